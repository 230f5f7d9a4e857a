/*
 * Checks the Mage's spell goal, its spell zones and lightning tagged with its caster, in a level
 * from Host, with zombies as enemies and players as bystanders. The spell tests call canUse and
 * start directly instead of ticking. The zone and lightning tests tick the level so that zone
 * pulses and bolt strikes happen. strike tags a bolt with its caster when one is given, then ticks
 * once so the bolt takes effect.
 */
package com.raldavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldavik.entity.MageEntity;
import com.raldavik.entity.MageLightning;
import com.raldavik.entity.ai.MageSpellGoal;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Jobs 6 and 7: the four spells, spell zones, and lightning that spares the Mage's allies. */
class SpellAndLightningTest {
    private static final AABB ALL = new AABB(-50, 0, -50, 100, 200, 100);
    private final ServerLevel level = Host.level();
    private final MageEntity mage = Host.mage(level);

    @Test
    void castsEachOfTheFourSpellsAtAHostileTarget() {
        Zombie zombie = Host.zombie(level, 10.5D);
        mage.setTarget(zombie);
        MageSpellGoal goal = new MageSpellGoal(mage);
        assertTrue(goal.canUse());
        // Thirty casts in a row, with no tick between them, are expected to include each of the
        // four spells, and the assertions below look for the mark each one leaves.
        for (int i = 0; i < 30; i++) {
            goal.start();
        }
        SmallFireball fireball = level.getEntitiesOfClass(SmallFireball.class, ALL).get(0);
        assertEquals(mage.getEyeY(), fireball.getY(), 1.0E-9);
        // The fireball's motion must equal the unit vector from the Mage's eyes to the zombie's
        // mid-height, to within 1e-9.
        Vec3 aim = new Vec3(zombie.getX(), zombie.getY(0.5D), zombie.getZ()).subtract(mage.getEyePosition()).normalize();
        assertEquals(0.0D, fireball.getDeltaMovement().distanceToSqr(aim), 1.0E-9);
        assertTrue(level.getEntitiesOfClass(LightningBolt.class, ALL).get(0).getTags().contains(MageLightning.CASTER_TAG_PREFIX + mage.getUUID()));
        List<AreaEffectCloud> clouds = level.getEntitiesOfClass(AreaEffectCloud.class, ALL);
        assertTrue(clouds.stream().anyMatch(c -> c.getParticle() == ParticleTypes.SNOWFLAKE && c.getRadius() == 3.0F && c.getDuration() == 80));
        assertTrue(clouds.stream().anyMatch(c -> c.getParticle() == ParticleTypes.CLOUD && c.getRadius() == 2.5F && c.getDuration() == 100));
        assertEquals(3, zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertTrue(zombie.hasEffect(MobEffects.WEAKNESS) && zombie.hasEffect(MobEffects.LEVITATION));
    }

    @Test
    void spellsNeedAHostileTargetWithinRangeAndWaitOutTheCooldown() {
        Player player = Host.player(level, 5.5D);
        mage.setTarget(player);
        MageSpellGoal goal = new MageSpellGoal(mage);
        assertFalse(goal.canUse(), "an unowned Mage spares players");
        Zombie far = Host.zombie(level, 21.5D);
        mage.setTarget(far);
        assertFalse(goal.canUse(), "beyond 20 blocks");
        far.moveTo(0.5D, 64.0D, 19.5D);
        assertTrue(goal.canUse());
        goal.start();
        // No tick happens between these checks, so the cooldown must run down with canUse calls: a
        // hundred calls return false and the next one returns true.
        for (int check = 0; check < 100; check++) {
            assertFalse(goal.canUse());
        }
        assertTrue(goal.canUse());
    }

    @Test
    void zonesHitOnlyEnemiesInTheirRadiusEveryTenTicksUntilTheyExpire() {
        Zombie inside = Host.zombie(level, 10.5D);
        Zombie corner = Host.zombie(level, 12.7D);
        // At x 2.7, z 12.7 the corner zombie is 2.2 blocks off the zone centre on both axes, a
        // distance of about 3.11. It lies inside the radius-3 box but outside the circle.
        corner.moveTo(2.7D, 64.0D, 12.7D);
        // A player inside the radius must not be affected.
        Player player = Host.player(level, 10.0D);
        mage.addSpellZone(new Vec3(0.5D, 64.0D, 10.5D), 3.0F, 30, List.of(new MobEffectInstance(MobEffects.LEVITATION, 5, 0)));
        assertTrue(inside.hasEffect(MobEffects.LEVITATION));
        assertFalse(corner.hasEffect(MobEffects.LEVITATION), "inside the box but outside the radius");
        assertFalse(player.hasEffect(MobEffects.LEVITATION));
        // The five-tick levitation from the first pulse is gone after six ticks and returns at the
        // tenth tick. Later the 30-tick zone expires and the last effect wears off.
        Host.tick(level, 6);
        assertFalse(inside.hasEffect(MobEffects.LEVITATION));
        Host.tick(level, 4);
        assertTrue(inside.hasEffect(MobEffects.LEVITATION), "re-applied at the tenth tick");
        Host.tick(level, 30);
        assertFalse(inside.hasEffect(MobEffects.LEVITATION), "the zone expired");
    }

    @Test
    void passiveMageDropsItsZones() {
        Zombie zombie = Host.zombie(level, 10.5D);
        mage.addSpellZone(zombie.position(), 3.0F, 100, List.of(new MobEffectInstance(MobEffects.LEVITATION, 5, 0)));
        mage.setAggroState(3);
        // Twelve ticks pass the tenth-tick pulse. A passive Mage must have dropped the zone, so
        // the first five-tick effect has worn off and is not renewed.
        Host.tick(level, 12);
        assertFalse(zombie.hasEffect(MobEffects.LEVITATION));
    }

    @Test
    void lightningSparesTheCasterAndItsOwnerButStrikesEnemies() {
        Player owner = Host.player(level, 11.0D);
        mage.setOwnerUUID(owner.getUUID());
        Zombie zombie = Host.zombie(level, 10.5D);
        mage.moveTo(1.5D, 64.0D, 10.5D);
        owner.setRemainingFireTicks(100);
        Host.tick(level, 1);
        // The bolt lands at x 0.5, z 10.5, beside the Mage, its owner and the zombie. Only the
        // zombie loses the 5 points a vanilla bolt deals, falling from 20 to 15.
        strike(mage);
        assertEquals(20.0F, owner.getHealth());
        assertEquals(0, owner.getRemainingFireTicks());
        assertEquals(16.0F, mage.getHealth());
        assertEquals(15.0F, zombie.getHealth());
        assertTrue(zombie.getRemainingFireTicks() > 0);
        // No fire block may appear in the 3 by 3 by 3 blocks around the strike.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-1, 63, 9), new BlockPos(1, 65, 11))) {
            assertFalse(level.getBlockState(pos).is(Blocks.FIRE), pos.toString());
        }
    }

    @Test
    void onlyABoltWithAReadableCasterTagSparesAnyone() {
        Player player = Host.player(level, 10.5D);
        strike(null);
        assertEquals(15.0F, player.getHealth());
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
        bolt.moveTo(0.5D, 64.0D, 10.5D);
        bolt.addTag(MageLightning.CASTER_TAG_PREFIX + "not-a-uuid");
        level.addFreshEntity(bolt);
        Host.tick(level, 1);
        // A caster tag whose remainder is not a UUID spares nobody, so the second bolt takes the
        // player from 15 to 10.
        assertEquals(10.0F, player.getHealth());
    }

    private void strike(MageEntity caster) {
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
        bolt.moveTo(0.5D, 64.0D, 10.5D);
        if (caster != null) {
            MageLightning.tagBolt(bolt, caster);
        }
        level.addFreshEntity(bolt);
        Host.tick(level, 1);
    }
}
