package com.raldavik.client;

import com.raldavik.init.ModEntityTypes;
import com.talhanation.recruits.config.RecruitsClientConfig;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@OnlyIn(Dist.CLIENT)
public class ClientSetup {

    /**
     * Called only on the client dist, from the mod constructor.
     */
    public static void register(IEventBus bus) {
        bus.addListener(ClientSetup::onRegisterRenderers);
    }

    private static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Pick the renderer to mirror Villager Recruits' "Recruits Look Like Villagers"
        // config. Versions lacking the key are treated as true.
        boolean villagerLook = true;
        // Catching Throwable also covers linkage errors and a value that can't be read yet.
        try {
            villagerLook = RecruitsClientConfig.RecruitsLookLikeVillagers.get();
        } catch (Throwable ignored) {
            // config field not present, default to villager rendering
        }
        // The choice is made once at registration, so a later config change takes effect only
        // after a restart.
        if (villagerLook) {
            event.registerEntityRenderer(ModEntityTypes.MAGE.get(), MageVillagerRenderer::new);
        } else {
            event.registerEntityRenderer(ModEntityTypes.MAGE.get(), MageHumanRenderer::new);
        }
    }
}
