// Stand-in for Minecraft's ParticleTypes: the particles the mod's clouds show, as plain constants.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions SNOWFLAKE = new ParticleOptions() { };
    public static final ParticleOptions CLOUD = new ParticleOptions() { };
}
