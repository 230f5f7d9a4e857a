// Stand-in for Minecraft's SoundEvents: the sounds the mod plays, as plain constants.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent ARROW_SHOOT = create("entity.arrow.shoot");
    public static final SoundEvent BLAZE_SHOOT = create("entity.blaze.shoot");
    public static final SoundEvent PLAYER_HURT_FREEZE = create("entity.player.hurt_freeze");
    public static final SoundEvent EVOKER_CAST_SPELL = create("entity.evoker.cast_spell");
    /**
     * These holders carry no registry key or tags, so is(...) on them gives false, unlike
     * Minecraft's registered sound holders.
     */
    public static final Holder<SoundEvent> TRIDENT_THUNDER = Holder.direct(create("item.trident.thunder"));
    public static final Holder<SoundEvent> CROSSBOW_LOADING_END = Holder.direct(create("item.crossbow.loading_end"));

    private static SoundEvent create(String name) {
        return new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }
}
