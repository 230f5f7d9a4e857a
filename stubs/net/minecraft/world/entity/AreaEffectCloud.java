// Stand-in for Minecraft's AreaEffectCloud: keeps its radius, duration and particle; gone when the duration ends.
package net.minecraft.world.entity;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private float radius;
    private float radiusPerTick;
    private int duration;
    private int waitTime;
    private ParticleOptions particle;

    public AreaEffectCloud(Level level, double x, double y, double z) {
        super(EntityType.AREA_EFFECT_CLOUD, level);
        setPos(x, y, z);
    }

    /** The owner only takes the blame for the cloud's effects, which the stand-in cloud does not give. */
    public void setOwner(LivingEntity owner) {
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setRadiusPerTick(float radiusPerTick) {
        this.radiusPerTick = radiusPerTick;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public ParticleOptions getParticle() {
        return particle;
    }

    public void setParticle(ParticleOptions particle) {
        this.particle = particle;
    }

    @Override
    public void tick() {
        super.tick();
        if (tickCount > waitTime) {
            radius += radiusPerTick;
        }
        if (tickCount >= waitTime + duration) {
            discard();
        }
    }
}
