/*
 * An AI goal that runs a MageEntity's bow combat. canUse requires a living target, ranged mode,
 * line of sight, enough distance, no need for food and a state other than 3. When no bow is held,
 * canUse instead asks the mage to switch to one, unless a crossbow or musket goal owns the weapon.
 * canUse also stores the target that tick reads. tick moves or halts the mage, draws the bow and
 * fires once it is fully drawn, then sets the cooldown; stop clears the target and drops any
 * half-drawn bow.
 */
package com.raldavik.entity.ai;

import com.raldavik.entity.MageEntity;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Bow attack: keeps the target within the attack radius, draws the bow, fires once it is fully
 * drawn, then waits a random interval between attackIntervalMin and attackIntervalMax ticks.
 */
public class MageRangedBowAttackGoal extends Goal {
    // A bow is fully drawn after 20 ticks of use.
    private static final int FULL_DRAW_TICKS = 20;

    private final MageEntity mage;
    private final double speedModifier;
    private final int attackIntervalMin;
    private final int attackIntervalMax;
    /**
     * Squared once here so tick can compare against distanceToSqr; for example, a radius of 15 is
     * stored as 225.
     */
    private final float attackRadiusSqr;
    /**
     * Unlike the radius, this is compared unsquared against distanceTo in canUse, which refuses
     * targets nearer than it.
     */
    private final double stopRange;
    private LivingEntity target;
    /**
     * Counts down in tick only while the bow is not being drawn; start sets it to 0.
     */
    private int attackCooldown;

    public MageRangedBowAttackGoal(MageEntity mage, double speedModifier, int attackIntervalMin, int attackIntervalMax, float attackRadius, double stopRange) {
        this.mage = mage;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        this.attackIntervalMax = attackIntervalMax;
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.stopRange = stopRange;
        // Claiming MOVE and LOOK keeps the goal selector from running this goal alongside others
        // that claim the same controls.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity living = this.mage.getTarget();
        if (living != null && living.isAlive() && mage.getShouldRanged()) {
            if (!MageRangedBowAttackGoal.isHoldingBow(this.mage)) {
                // A crossbow or musket in hand is left to those goals, so no bow swap is
                // requested.
                if (MageRangedCrossbowAttackGoal.isHoldingCrossbow(this.mage) || MageRangedMusketAttackGoal.isHoldingMusket(this.mage))
                    return false;

                // As in the crossbow goal, the swap shows up only on a later check.
                this.mage.switchMainHandItem(MageRangedBowAttackGoal::isBow);
                return false;
            } else {
                // The target is stored before the sight check, so it is set even when this call
                // returns false.
                this.target = living;
                if (!mage.getSensing().hasLineOfSight(this.target))
                    return false;

                double distance = this.target.distanceTo(this.mage);
                return distance >= this.stopRange && !this.mage.needsToGetFood() && this.mage.canAttack(target) && this.mage.getState() != 3;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean canContinueToUse() {
        return this.canUse() && MageRangedBowAttackGoal.isHoldingBow(mage);
    }

    @Override
    public void start() {
        super.start();
        mage.setAggressive(true);
        // With 0 here, the pre-decrement in the first tick gives -1, so drawing can begin at once
        // if the target is visible.
        this.attackCooldown = 0;
    }

    @Override
    public void stop() {
        super.stop();
        this.target = null;
        // Ends the draw, so a half-drawn bow is not still in use when another goal takes over.
        this.mage.stopUsingItem();
        this.mage.setAggressive(false);
    }

    public static boolean isHoldingBow(LivingEntity livingEntity) {
        return livingEntity.getMainHandItem().getItem() instanceof BowItem;
    }

    /**
     * Serves as the predicate for switchMainHandItem in canUse; null and empty stacks never match.
     */
    public static boolean isBow(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return false;
        }
        return stack.is(Items.BOW) || stack.getItem() instanceof BowItem;
    }

    @Override
    public void tick() {
        // Guards against a target that died or was cleared between the goal's checks and this
        // tick.
        if (target == null || !target.isAlive()) {
            return;
        }
        boolean canSee = this.mage.getSensing().hasLineOfSight(target);
        // Walks in while out of the attack radius or out of sight, otherwise holds still to shoot.
        if (canSee && this.mage.distanceToSqr(target) <= this.attackRadiusSqr) {
            this.mage.getNavigation().stop();
        } else {
            this.mage.getNavigation().moveTo(target, this.speedModifier);
        }
        this.mage.getLookControl().setLookAt(target, 30.0F, 30.0F);

        if (this.mage.isUsingItem()) {
            // A drawn bow is held until the target is in sight.
            if (canSee && this.mage.getTicksUsingItem() >= FULL_DRAW_TICKS) {
                this.mage.releaseUsingItem();
                this.mage.performRangedAttack(target, 1.0F);
                // nextInt(max - min + 1) yields 0 to max - min, so the wait spans min to max
                // inclusive; for example, min 20 and max 40 gives nextInt(21), a wait of 20 to 40
                // ticks.
                this.attackCooldown = this.attackIntervalMin + this.mage.getRandom().nextInt(this.attackIntervalMax - this.attackIntervalMin + 1);
            }
        } else if (--this.attackCooldown <= 0 && canSee) {
            this.mage.startUsingItem(InteractionHand.MAIN_HAND);
        }
    }
}
