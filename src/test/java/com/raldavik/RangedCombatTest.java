/*
 * Drives a Mage through bow, crossbow and musket combat by placing it and a zombie in a level from
 * Host and ticking that level. shotTicks counts shots as rises in the number of AbstractArrow
 * entities in the ALL box, so arrows and musket bullets are seen alike. The static block registers
 * the musket and cartridge once, before any test runs. musketMage sets Main.isMusketModLoaded only
 * while it creates the Mage. followOwnerAgainst must run before assertMovePosGate, whose first
 * assertion expects the attack to be running already.
 */
package com.raldavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldavik.entity.MageEntity;
import com.talhanation.recruits.Main;
import com.talhanation.recruits.config.RecruitsServerConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.junit.jupiter.api.Test;

/** Jobs 9 to 11: bow, crossbow and musket combat. */
class RangedCombatTest {
    /**
     * Spans x and z from -50 to 100 and y from 0 to 200, which covers every position the tests
     * use, from z -20.5 to z 70.5 at y 64.
     */
    private static final AABB ALL = new AABB(-50, 0, -50, 100, 200, 100);
    /**
     * The musket and cartridge are plain Items under the musketmod namespace; their holders only
     * have values after the static block below posts the RegisterEvent.
     */
    private static final DeferredRegister.Items MUSKET_MOD = DeferredRegister.createItems("musketmod");
    static final DeferredItem<Item> MUSKET = MUSKET_MOD.register("musket", () -> new Item(new Item.Properties()));
    static final DeferredItem<Item> CARTRIDGE = MUSKET_MOD.register("cartridge", () -> new Item(new Item.Properties()));

    static {
        // Registers the deferred register on a private bus, then posts RegisterEvent so that both
        // entries exist before any test calls get().
        IEventBus bus = BusBuilder.builder().build();
        MUSKET_MOD.register(bus);
        bus.post(new RegisterEvent());
    }

    private final ServerLevel level = Host.level();

    @Test
    void firesPacedArrowsFromABow() {
        MageEntity mage = Host.mage(level);
        mage.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
        Zombie zombie = Host.zombie(level, 25.5D);
        mage.setTarget(zombie);
        List<Integer> shots = shotTicks(150);
        assertTrue(shots.size() >= 3, shots.toString());
        for (int i = 1; i < shots.size(); i++) {
            int gap = shots.get(i) - shots.get(i - 1);
            // Every gap must lie between 30 and 41 ticks: a 20-tick draw plus a 10 to 20 tick
            // interval, with one tick of slack. For example, shots at ticks 21, 52 and 84 give
            // gaps of 31 and 32, which pass.
            assertTrue(gap >= 30 && gap <= 41, "draw of 20 plus an interval of 10 to 20: " + shots);
        }
        AbstractArrow arrow = level.getEntitiesOfClass(AbstractArrow.class, ALL).get(0);
        assertEquals(mage, arrow.getOwner());
        assertEquals(AbstractArrow.Pickup.DISALLOWED, arrow.pickup);
        assertTrue(arrow.getDeltaMovement().z > 1.5D, "shot toward the target");
    }

    @Test
    void bowGoalSwapsABowIntoTheHandAndShootsOnlyBeyondTheStopRangeAndWhenFed() {
        MageEntity mage = Host.mage(level);
        // The bow starts in inventory slot 3, not in a hand, so the two ticks below must let the
        // goal move it into the main hand.
        mage.getInventory().setItem(3, new ItemStack(Items.BOW));
        mage.setTarget(Host.zombie(level, 4.5D));
        Host.tick(level, 2);
        assertTrue(mage.getMainHandItem().is(Items.BOW));
        assertTrue(shotTicks(60).isEmpty(), "target within the stop range");
        mage.getTarget().moveTo(0.5D, 64.0D, 25.5D);
        // A hunger of 0 is below the recruit threshold of 10, so needsToGetFood is true and the
        // goal must not fire even at the far target.
        mage.setHunger(0.0F);
        assertTrue(shotTicks(60).isEmpty(), "a hungry Mage leaves the fight");
        mage.setHunger(100.0F);
        assertTrue(shotTicks(60).size() > 0);
    }

    @Test
    void crossbowReloadsAimsAndShoots() {
        MageEntity mage = Host.mage(level);
        ItemStack crossbow = new ItemStack(Items.CROSSBOW);
        mage.setItemInHand(InteractionHand.MAIN_HAND, crossbow);
        mage.setTarget(Host.zombie(level, 25.5D));
        // Five ticks in, the Mage must be charging. After 22 more ticks, 27 in all, the charge has
        // ended and the stack reports charged.
        Host.tick(level, 5);
        assertTrue(mage.isChargingCrossbow());
        Host.tick(level, 22);
        assertFalse(mage.isChargingCrossbow());
        assertTrue(CrossbowItem.isCharged(crossbow));
        // Exactly one shot is expected in the next 30 ticks, at tick 26, and it must clear the
        // charged state of the same stack object.
        List<Integer> shots = shotTicks(30);
        assertEquals(List.of(26), shots, "aims for the 25-tick charge duration, then shoots");
        assertFalse(CrossbowItem.isCharged(crossbow));
    }

    @Test
    void crossbowMageFleesWalksHoldsAndDropsFarTargetsThroughTheLevelTick() {
        MageEntity mage = Host.mage(level);
        mage.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.CROSSBOW));
        Zombie zombie = Host.zombie(level, 8.5D);
        mage.setTarget(zombie);
        Host.tick(level, 1);
        assertTrue(mage.getNavigation().getTargetPos().getZ() < 0, "flees from a close target");
        // 62.5 floors to block z 62, which is the navigation target expected once the Mage walks
        // toward the far zombie.
        zombie.moveTo(0.5D, 64.0D, 62.5D);
        Host.tick(level, 1);
        assertEquals(62, mage.getNavigation().getTargetPos().getZ(), "walks toward a far target");
        mage.setHoldPos(mage.position());
        zombie.moveTo(0.5D, 64.0D, 30.5D);
        Host.tick(level, 1);
        assertNull(mage.getNavigation().getTargetPos(), "holds its position while in range");
        zombie.discard();
        mage.setTarget(null);
        // The attacker is a player at z 70.5. After one tick the Mage must still have no target,
        // because a hit from that far is not answered.
        mage.hurt(new DamageSource(Host.player(level, 70.5D)), 1.0F);
        Host.tick(level, 1);
        assertNull(mage.getTarget(), "a hit from beyond about 67 blocks is not answered");
    }

    @Test
    void crossbowGoalKeepsToItsOwnerAndMovePosition() {
        MageEntity mage = Host.mage(level);
        mage.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.CROSSBOW));
        Zombie zombie = followOwnerAgainst(mage, 8.5D);
        assertTrue(mage.getNavigation().getTargetPos().getZ() < 0, "flees beside its owner");
        // The far move position is block z 13 and the near one is z 12; they are tried with the
        // target at z 20.5 and then at z 15.5.
        assertMovePosGate(mage, zombie, new BlockPos(0, 63, 13), new BlockPos(0, 63, 12), 20.5D, 15.5D);
    }

    @Test
    void musketGoalKeepsToItsOrdersAndShootsARidersMount() {
        MageEntity mage = musketMage();
        mage.getInventory().setItem(0, new ItemStack(CARTRIDGE.get(), 2));
        Zombie rider = followOwnerAgainst(mage, 62.5D);
        assertEquals(62, mage.getNavigation().getTargetPos().getZ(), "walks to a far target beside its owner");
        assertMovePosGate(mage, rider, new BlockPos(0, 64, 4), new BlockPos(0, 64, 3), 22.5D, 10.5D);
        mage.setShouldMount(true);
        Host.tick(level, 1);
        assertFalse(mage.isUsingItem(), "no attack while ordered to mount");
        Player horse = Host.player(level, 10.5D);
        horse.moveTo(12.5D, 64.0D, 10.5D);
        rider.startRiding(horse);
        mage.startRiding(new Player(level));
        mage.setShouldMount(false);
        List<Integer> shots = shotTicks(150);
        // While riding, the Mage must take more than 120 ticks to its first shot, which is twice
        // the musket's 60-tick load.
        assertTrue(shots.get(0) > 120, "loads twice as long while riding: " + shots);
        // The mount was moved to x 12.5, so an x velocity above 1 shows the bullet flew sideways
        // toward it.
        assertTrue(level.getEntitiesOfClass(AbstractArrow.class, ALL).get(0).getDeltaMovement().x > 1.0D, "shot at the mount");
    }

    /** A Mage ordered to follow leaves movement alone while its owner is far, then its owner comes near. */
    private Zombie followOwnerAgainst(MageEntity mage, double targetZ) {
        // The owner starts at z -20.5, too far for the goal to act, so one tick must leave
        // navigation without a target.
        Player owner = Host.player(level, -20.5D);
        mage.setOwnerUUID(owner.getUUID());
        mage.setShouldFollow(true);
        Zombie target = Host.zombie(level, targetZ);
        mage.setTarget(target);
        Host.tick(level, 1);
        assertNull(mage.getNavigation().getTargetPos(), "leaves movement alone away from its owner");
        owner.moveTo(0.5D, 64.0D, -5.5D);
        Host.tick(level, 1);
        return target;
    }

    /** A running goal stops at a far move position, and at a near one while the target is far. */
    private void assertMovePosGate(MageEntity mage, LivingEntity target, BlockPos far, BlockPos near, double farZ, double nearZ) {
        assertTrue(mage.isUsingItem());
        mage.setMovePos(far);
        Host.tick(level, 1);
        assertFalse(mage.isUsingItem(), "a far move position stops the attack");
        mage.setMovePos(near);
        target.moveTo(0.5D, 64.0D, farZ);
        Host.tick(level, 2);
        assertFalse(mage.isUsingItem(), "a near move position, but a far target");
        target.moveTo(0.5D, 64.0D, nearZ);
        Host.tick(level, 2);
        assertTrue(mage.isUsingItem());
    }

    @Test
    void musketReloadsWithACartridgeAndFires() {
        MageEntity mage = musketMage();
        ItemStack cartridges = new ItemStack(CARTRIDGE.get(), 2);
        mage.getInventory().setItem(0, cartridges);
        mage.setTarget(Host.zombie(level, 25.5D));
        List<Integer> shots = shotTicks(100);
        assertFalse(shots.isEmpty());
        assertTrue(shots.get(0) > 60, "after the musket's 60 ticks of loading");
        assertEquals(1, cartridges.getCount());
        assertEquals(AbstractArrow.Pickup.DISALLOWED, level.getEntitiesOfClass(AbstractArrow.class, ALL).get(0).pickup);
    }

    @Test
    void musketLoadsWithoutCartridgesOnlyWhenTheConfigAllows() {
        MageEntity mage = musketMage();
        mage.setTarget(Host.zombie(level, 25.5D));
        assertTrue(shotTicks(100).isEmpty());
        RecruitsServerConfig.RangedRecruitsNeedArrowsToShoot.set(false);
        // The config flag is a static shared by all tests, so the finally block sets it back to
        // true even when the assertion fails.
        try {
            assertFalse(shotTicks(100).isEmpty());
        } finally {
            RecruitsServerConfig.RangedRecruitsNeedArrowsToShoot.set(true);
        }
    }

    private MageEntity musketMage() {
        // The flag is true only while the Mage is created and armed. The finally block resets it
        // to false even if that throws, so it does not carry into other tests.
        Main.isMusketModLoaded = true;
        try {
            MageEntity mage = Host.mage(level);
            mage.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MUSKET.get()));
            return mage;
        } finally {
            Main.isMusketModLoaded = false;
        }
    }

    /** The ticks at which a new arrow or bullet appeared. */
    private List<Integer> shotTicks(int ticks) {
        List<Integer> shots = new ArrayList<>();
        int arrows = level.getEntitiesOfClass(AbstractArrow.class, ALL).size();
        for (int tick = 1; tick <= ticks; tick++) {
            level.tick();
            int now = level.getEntitiesOfClass(AbstractArrow.class, ALL).size();
            // A count above the baseline records this tick once and becomes the new baseline, so
            // arrows still in flight are not counted again.
            if (now > arrows) {
                shots.add(tick);
                arrows = now;
            }
        }
        return shots;
    }
}
