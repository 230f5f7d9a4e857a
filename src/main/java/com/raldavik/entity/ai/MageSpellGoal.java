/*
 * Makes a mage cast one randomly chosen spell at a hostile target within 20 blocks, then wait out
 * a cooldown before casting again. The goal claims no control flags, so it runs alongside movement
 * and attack goals. canContinueToUse always returns false, so each activation does all its work in
 * start. For the two area spells, a cloud provides the visuals, while the status effects are
 * handed to mage.addSpellZone rather than put on the cloud.
 */
package com.raldavik.entity.ai;

import com.raldavik.entity.MageEntity;
import com.raldavik.entity.MageLightning;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.phys.Vec3;

public class MageSpellGoal extends Goal {
    
    /**
     * 100 ticks, counted down inside canUse.
     */
    private static final int COOLDOWN_TICKS = 100;
    /**
     * Compared with distanceTo, so this is 20 blocks, not squared.
     */
    private static final double RANGE = 20.0;
    
    private final MageEntity mage;
    private int cooldown;

    public MageSpellGoal(MageEntity mage) {
        this.mage = mage;
        // An empty flag set means this goal never blocks or is blocked by move, look or target
        // goals.
        this.setFlags(EnumSet.noneOf(Goal.Flag.class));
    }

    @Override
    public boolean canUse() {
        // The countdown advances only when the selector polls canUse. Reaching zero still returns
        // false, so casting can resume on the following poll.
        if (cooldown > 0) {
            cooldown--;
            return false;
        }

        if (mage.getState() == 3) return false;

        LivingEntity target = mage.getTarget();
        // The distance check below runs only after this target check passes.
        if (!mage.isHostileSpellTarget(target)) return false;
        
        return mage.distanceTo(target) <= RANGE;
    }

    @Override
    public boolean canContinueToUse() {
        return false;
    }

    @Override
    public void start() {
        LivingEntity target = mage.getTarget();
        // Conditions are checked again here; on the client side nothing is spawned.
        if (target == null || mage.level().isClientSide || mage.getState() == 3 || !mage.isHostileSpellTarget(target)) {
            return;
        }

        mage.getLookControl().setLookAt(target, 30.0F, 30.0F);

        // nextInt(4) gives 0 to 3 with equal chance, and the default branch takes 3.
        switch (mage.getRandom().nextInt(4)) {
            case 0 -> castFireball(target);
            case 1 -> castLightning(target);
            case 2 -> castFrostZone(target);
            default -> castLevitationZone(target);
        }
        
        // The cooldown is only set after a cast; an early return above leaves it at zero.
        cooldown = COOLDOWN_TICKS;
    }

    private void castFireball(LivingEntity target) {
        Vec3 from = mage.getEyePosition();
        double dx = target.getX() - from.x;
        // Aims at the target's mid-height, with getY(0.5), rather than at its feet.
        double dy = target.getY(0.5) - from.y;
        double dz = target.getZ() - from.z;
        
        SmallFireball fireball =
                new SmallFireball(mage.level(), mage,
                        new Vec3(dx, dy, dz).normalize());
        // The fireball starts at the mage's eye, the same point the direction was measured from.
        fireball.setPos(from.x, from.y, from.z);
        mage.level().addFreshEntity(fireball);

        mage.level().playSound(null, mage.blockPosition(),
                SoundEvents.BLAZE_SHOOT,
                SoundSource.NEUTRAL, 1.0F, 1.0F);
    }

    private void castLightning(LivingEntity target) {
        // Creating the bolt needs a ServerLevel; otherwise the method returns before the sound as
        // well.
        if (!(mage.level() instanceof ServerLevel server)) return;

        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(server);
        if (bolt != null) {
            bolt.moveTo(target.getX(), target.getY(), target.getZ());
            // The bolt is tagged with the caster before it is added to the world.
            MageLightning.tagBolt(bolt, mage);
            server.addFreshEntity(bolt);
        }

        // This sound still plays when create returns null.
        mage.level().playSound(null, target.blockPosition(),
                SoundEvents.TRIDENT_THUNDER.value(),
                SoundSource.WEATHER, 1.0F, 1.0F);
    }

    private void castFrostZone(LivingEntity target) {
        AreaEffectCloud cloud =
                new AreaEffectCloud(mage.level(), target.getX(), target.getY(), target.getZ());
        cloud.setOwner(mage);
        cloud.setRadius(3.0F);
        cloud.setDuration(80);
        cloud.setWaitTime(0);
        // A zero wait time makes the cloud appear at once, and a zero radius per tick keeps it at
        // a fixed 3 blocks for 80 ticks.
        cloud.setRadiusPerTick(0.0F);
        cloud.setParticle(ParticleTypes.SNOWFLAKE);
        mage.level().addFreshEntity(cloud);

        // The zone matches the cloud's radius and lifetime. Amplifier 3 is Slowness IV; both
        // effects last 40 ticks.
        mage.addSpellZone(target.position(), 3.0F, 80,
                List.of(
                        new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 3),
                        new MobEffectInstance(MobEffects.WEAKNESS, 40, 0)
                )
        );

        mage.level().playSound(null, target.blockPosition(),
                SoundEvents.PLAYER_HURT_FREEZE,
                SoundSource.NEUTRAL, 1.0F, 0.8F);
    }

    private void castLevitationZone(LivingEntity target) {
        AreaEffectCloud cloud =
                new AreaEffectCloud(mage.level(), target.getX(), target.getY(), target.getZ());
        cloud.setOwner(mage);
        cloud.setRadius(2.5F);
        cloud.setDuration(100);
        cloud.setWaitTime(0);
        cloud.setRadiusPerTick(0.0F);
        cloud.setParticle(ParticleTypes.CLOUD);
        mage.level().addFreshEntity(cloud);

        mage.addSpellZone(target.position(), 2.5F, 100,
                List.of(new MobEffectInstance(MobEffects.LEVITATION, 40, 0))
        );

        mage.level().playSound(null, target.blockPosition(),
                SoundEvents.EVOKER_CAST_SPELL,
                SoundSource.NEUTRAL, 1.0F, 1.2F);
    }
}
