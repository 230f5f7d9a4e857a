/*
 * Checks how a Mage picks and keeps targets. It searches for enemies and defends its owner. When
 * unowned it strikes back at players and recruits; when owned it spares its owner. It drops
 * everything in passive aggro state 3. Each test builds a Mage in a Host level and either calls
 * canAttack and shouldAttack directly or ticks the level so the goals act.
 */
package com.raldavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldavik.entity.MageEntity;
import com.raldavik.init.ModEntityTypes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Job 8: targeting, retaliation of an unowned Mage, and the passive state. */
class TargetingTest {
    private final ServerLevel level = Host.level();
    private final MageEntity mage = Host.mage(level);

    @Test
    void targetsANearbyEnemyButNoPlayer() {
        // The player stands much closer than the zombie at z 30.5, so choosing the zombie shows
        // that players are skipped.
        Host.player(level, 4.5D);
        Zombie zombie = Host.zombie(level, 30.5D);
        Host.tick(level, 40);
        assertEquals(zombie, mage.getTarget());
    }

    @Test
    void targetsAMobThatTargetsItsOwner() {
        Player owner = Host.player(level, 4.5D);
        mage.setOwnerUUID(owner.getUUID());
        // Aggro state 0 is neutral; the zombie targets the owner, which the next assertion shows
        // the Mage will not attack.
        mage.setAggroState(0);
        Zombie zombie = Host.zombie(level, 30.5D);
        zombie.setTarget(owner);
        assertFalse(mage.shouldAttack(owner));
        Host.tick(level, 40);
        assertEquals(zombie, mage.getTarget());
    }

    @Test
    void unownedMageFightsAPlayerOnlyWhileRetaliating() {
        Player player = Host.player(level, 8.5D);
        assertFalse(mage.canAttack(player));
        assertFalse(mage.shouldAttack(player));
        mage.hurt(new DamageSource(player), 1.0F);
        assertEquals(player, mage.getTarget());
        assertTrue(mage.canAttack(player) && mage.shouldAttack(player));
        mage.setTarget(null);
        // 790 ticks keep the hit inside the 800-tick window; 20 more make 810 ticks, which is past
        // it.
        Host.tick(level, 790);
        assertTrue(mage.canAttack(player), "still within the 800-tick window");
        Host.tick(level, 20);
        assertFalse(mage.canAttack(player), "window over and the hit forgotten");
    }

    @Test
    void unownedMageFightsARecruitTargetingIt() {
        MageEntity other = ModEntityTypes.MAGE.get().create(level);
        assertFalse(mage.canAttack(other));
        // Once the other Mage targets this one, it becomes attackable.
        other.setTarget(mage);
        assertTrue(mage.canAttack(other));
    }

    @Test
    void ownedMageSparesItsOwnerAndFightsOtherPlayers() {
        Player owner = Host.player(level, 8.5D);
        Player stranger = Host.player(level, 9.5D);
        mage.setOwnerUUID(owner.getUUID());
        assertFalse(mage.canAttack(owner));
        assertTrue(mage.canAttack(stranger));
    }

    @Test
    void passiveStateClearsTargetItemUseAndRetaliation() {
        Player player = Host.player(level, 8.5D);
        Zombie zombie = Host.zombie(level, 10.5D);
        mage.hurt(new DamageSource(player), 1.0F);
        mage.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.CROSSBOW));
        mage.startUsingItem(InteractionHand.MAIN_HAND);
        mage.setChargingCrossbow(true);
        mage.setAggroState(3);
        assertNull(mage.getTarget());
        assertFalse(mage.isUsingItem() || mage.isChargingCrossbow());
        mage.setTarget(zombie);
        // While the Mage is passive, setting a target is ignored.
        assertNull(mage.getTarget());
        assertFalse(mage.isHostileSpellTarget(zombie));
        mage.setAggroState(1);
        Host.tick(level, 101);
        assertFalse(mage.canAttack(player), "retaliation was forgotten");
    }

    @Test
    void passiveMageDoesNotRetaliate() {
        Player player = Host.player(level, 8.5D);
        mage.setAggroState(3);
        // A hit taken while passive must leave no target, even after switching back to aggressive.
        mage.hurt(new DamageSource(player), 1.0F);
        mage.setAggroState(1);
        assertNull(mage.getTarget());
    }
}
