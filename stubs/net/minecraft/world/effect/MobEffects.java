// Stand-in for Minecraft's MobEffects: the effects the mod's zones give.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect MOVEMENT_SLOWDOWN = new MobEffect("slowness");
    public static final MobEffect WEAKNESS = new MobEffect("weakness");
    public static final MobEffect LEVITATION = new MobEffect("levitation");
}
