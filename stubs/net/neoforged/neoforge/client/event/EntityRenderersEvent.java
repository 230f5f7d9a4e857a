// Stand-in for NeoForge's EntityRenderersEvent: RegisterRenderers keeps each entity type's renderer provider.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;

/**
 * Providers stay in this map, whereas NeoForge hands each one to the game's renderer registry.
 */
public abstract class EntityRenderersEvent extends Event {

    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new HashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            renderers.put(type, provider);
        }

        public EntityRendererProvider<?> getRenderer(EntityType<?> type) {
            return renderers.get(type);
        }
    }
}
