/*
 * Runs a mage's crossbow combat as an AI goal. canUse needs a live target, ranged mode, line of
 * sight, a distance of at least stopRange and an allowed move position; with no crossbow, bow or
 * musket in hand it swaps a crossbow into the main hand and declines until the next check. Each
 * tick first steers the mage by follow, hold-position or wander rules, then advances a state
 * machine through IDLE, RELOAD, AIMING and SHOOT back to IDLE. stop resets that state and empties
 * the crossbow's charge.
 */
package com.raldavik.entity.ai;

import com.raldavik.entity.MageEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.phys.Vec3;

public class MageRangedCrossbowAttackGoal extends Goal {
    private final MageEntity mage;
    /**
     * Walking speed passed to navigation whenever the target is far.
     */
    private final double speedModifier = 0.4;
    /**
     * Minimum target distance; closer targets make canUse, and so canContinueToUse, fail.
     */
    private final double stopRange;
    private LivingEntity target;
    /**
     * Consecutive ticks with line of sight; it also returns to 0 on each entry to AIMING.
     */
    private int seeTime;
    /**
     * Persists across ticks; start and stop both reset it to IDLE.
     */
    private State state = State.IDLE;

    public MageRangedCrossbowAttackGoal(MageEntity mage, double stopRange) {
        this.mage = mage;
        this.stopRange = stopRange;
        // Claims only LOOK, so goals using the MOVE flag are not excluded while tick steers
        // navigation.
        this.setFlags(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity living = this.mage.getTarget();
        if (living != null && living.isAlive() && mage.getShouldRanged()) {
            if (!MageRangedCrossbowAttackGoal.isHoldingCrossbow(this.mage)) {
                // A bow or musket in hand is left alone, so no swap happens.
                if (MageRangedBowAttackGoal.isHoldingBow(this.mage) || MageRangedMusketAttackGoal.isHoldingMusket(this.mage))
                    return false;

                // Returning false after the swap lets a later canUse call see the crossbow.
                this.mage.switchMainHandItem(MageRangedCrossbowAttackGoal::isCrossbow);
                return false;
            } else {
                this.target = living;
                // The target is stored before the sight check, so it is set even when sight fails.
                if (!mage.getSensing().hasLineOfSight(this.target))
                    return false;

                double distance = this.target.distanceTo(this.mage);
                return distance >= this.stopRange && !this.mage.needsToGetFood() && this.mage.canAttack(target) && this.mage.getState() != 3 && canAttackMovePos();
            }
        } else {
            return false;
        }
    }

    public boolean canContinueToUse() {
        // Rechecking canUse means any of its conditions failing, such as the target coming within
        // stopRange, ends the goal.
        return this.canUse() && MageRangedCrossbowAttackGoal.isHoldingCrossbow(mage);
    }

    @Override
    public void start() {
        super.start();
        mage.setAggressive(true);
        state = State.IDLE;
    }

    @Override
    public void stop() {
        super.stop();
        this.seeTime = 0;
        this.target = null;
        this.state = State.IDLE;
        this.mage.stopUsingItem();
        this.mage.setChargingCrossbow(false);
        this.mage.setAggressive(false);
        ItemStack stack = this.mage.getMainHandItem();
        // Emptying the charge makes the next activation start in RELOAD.
        if (stack.getItem() instanceof CrossbowItem) {
            setUncharged(stack);
        }
    }

    public static boolean isHoldingCrossbow(LivingEntity livingEntity) {
        return livingEntity.isHolding(MageRangedCrossbowAttackGoal::isCrossbow);
    }

    public static boolean isCrossbow(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return false;
        }
        return stack.is(Items.CROSSBOW) || stack.getItem() instanceof CrossbowItem;
    }

    /**
     * Per-tick updates keep seeTime and use ticks counting real game ticks.
     */
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    public void tick() {
        if(target != null && target.isAlive()) {
            double distanceSqr = target.distanceToSqr(mage);
            // Squared distances: 150 is about 12.2 blocks, 3500 about 59.2 and 4500 about 67.1.
            boolean isClose = distanceSqr <= 150d;
            boolean isFar = distanceSqr >= 3500d;
            boolean isTooFar = distanceSqr >= 4500d;
            // inRange and isFar are opposites, so stopping and approaching never both apply.
            boolean inRange = !isFar;
            boolean canSee = this.mage.getSensing().hasLineOfSight(target);
            this.seeTime = canSee ? this.seeTime + 1 : 0;

            // Past about 67 blocks the target is dropped and the goal stops itself before any
            // state work.
            if(isTooFar){
                mage.setTarget(null);
                stop();
                return;
            }

            if(this.mage.getShouldFollow() && this.mage.getOwner() != null) {
                handleFollow(this.mage.getOwner(), inRange, isFar, isClose);

            } else if(this.mage.getShouldHoldPos() && this.mage.getHoldPos() != null){
                handleHoldPos(this.mage.getHoldPos(), inRange);

            }else{
                handleWander(inRange, isFar, isClose);
            }
        }

        // The state machine runs even without a live target, so IDLE can still move an empty
        // crossbow to RELOAD.
        if (!MageRangedCrossbowAttackGoal.isHoldingCrossbow(mage)) {
            return;
        }

        ItemStack crossbow = mage.getMainHandItem();
        switch (state) {
            case IDLE -> {
                if (!CrossbowItem.isCharged(crossbow)) {
                    state = State.RELOAD;
                    return;
                }

                if (target != null && target.isAlive()) {
                    state = State.AIMING;
                    seeTime = 0;
                }
            }
            case RELOAD -> {
                if (!mage.isUsingItem()) {
                    mage.startUsingItem(InteractionHand.MAIN_HAND);
                    mage.setChargingCrossbow(true);
                }
                // Once the item has been in use for the charge duration CrossbowItem computes for
                // this stack and holder, the use is released.
                int useTicks = mage.getTicksUsingItem();
                int chargeDuration = CrossbowItem.getChargeDuration(crossbow, mage);
                if (useTicks >= chargeDuration) {
                    mage.releaseUsingItem();
                    mage.setChargingCrossbow(false);
                    // Loads an arrow in case releasing the use left the crossbow uncharged.
                    ensureCrossbowReady(mage.getMainHandItem());
                    // Pitch is 1 divided by a value from 0.8 to 1.2, roughly 0.83 to 1.25.
                    mage.playSound(SoundEvents.CROSSBOW_LOADING_END.value(), 1.0f, 1.0f / (mage.getRandom().nextFloat() * 0.4f + 0.8f));
                    state = State.AIMING;
                    seeTime = 0;
                }
            }
            case AIMING -> {
                if (target == null || !target.isAlive()) {
                    mage.setAggressive(false);
                    seeTime = 0;
                    state = State.IDLE;
                    return;
                }

                boolean canSee = mage.getSensing().hasLineOfSight(target);
                mage.setAggressive(true);
                mage.getLookControl().setLookAt(target, 30.0f, 30.0f);

                if (canSee) {
                    // Firing waits until the target has been in sight for the charge duration.
                    // The tick prelude counts seeTime and resets it when sight is lost.
                    if (seeTime >= CrossbowItem.getChargeDuration(crossbow, mage)) {
                        state = State.SHOOT;
                        seeTime = 0;
                    }
                }
            }
            case SHOOT -> {
                // If these checks fail no shot is fired, the crossbow stays charged, and IDLE goes
                // straight back to AIMING.
                if (target != null && target.isAlive() && mage.canAttack(target) && mage.getState() != 3) {
                    mage.getLookControl().setLookAt(target, 30.0f, 30.0f);
                    mage.performRangedAttack(target, 1.0f);
                    // Clearing the charge after firing forces a RELOAD on the next cycle.
                    setUncharged(mage.getMainHandItem());
                }
                state = State.IDLE;
            }
        }
    }

    /**
     * Does nothing to non-crossbows or to a crossbow that already holds a charge.
     */
    private static void ensureCrossbowReady(ItemStack crossbow) {
        if (crossbow.isEmpty() || !(crossbow.getItem() instanceof CrossbowItem)) {
            return;
        }
        if (!CrossbowItem.isCharged(crossbow)) {
            crossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(new ItemStack(Items.ARROW)));
        }
    }

    private static void setUncharged(ItemStack crossbow) {
        if (crossbow.isEmpty() || !(crossbow.getItem() instanceof CrossbowItem)) {
            return;
        }
        crossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
    }

    private boolean canAttackMovePos() {
        LivingEntity attackTarget = mage.getTarget();
        BlockPos pos = mage.getMovePos();
        if(attackTarget != null && pos != null && mage.getShouldMovePos()) {
            // 16 times 20 is 320 squared, about 17.9 blocks; 12 times 12.5 is 150 squared, about
            // 12.2 blocks.
            boolean targetIsFar = attackTarget.distanceToSqr(mage) >= 16d * 20d;
            boolean posIsClose = pos.distSqr(mage.getOnPos()) <= 12d * 12.5d;
            boolean posIsFar = pos.distSqr(mage.getOnPos()) > 12d * 12.5d;

            // Example: a move position 13 blocks away gives 169, above 150, so the attack is
            // refused; within 12 blocks it is refused only while the target is past about 17.9
            // blocks.
            if(posIsFar) return false;
            if(posIsClose && targetIsFar) return false;
        }
        return true;
    }

    private void handleFollow(LivingEntity owner, boolean inRange, boolean isFar, boolean isClose){
        // Owner within 10 blocks; otherwise nothing is steered here.
        boolean ownerClose = owner.distanceToSqr(mage) <= 10d * 10d;
        if(ownerClose) {
            if (inRange)
                mage.getNavigation().stop();
            if (isFar)
                mage.getNavigation().moveTo(target, speedModifier);
            if (isClose)
                mage.fleeEntity(this.target);
        }
    }

    private void handleHoldPos(Vec3 pos, boolean inRange){
        // 50 squared is about 7.1 blocks from the hold position.
        boolean posClose = pos.distanceToSqr(mage.position()) <= 50d;
        if(posClose && inRange)
            mage.getNavigation().stop();
    }

    /**
     * isClose implies inRange, so a close target first stops navigation and then triggers fleeing.
     */
    private void handleWander(boolean inRange, boolean isFar, boolean isClose){
        if(inRange)
            mage.getNavigation().stop();
        if(isFar)
            mage.getNavigation().moveTo(target, speedModifier);
        if (isClose)
            mage.fleeEntity(this.target);
    }

    private enum State {
        IDLE,
        RELOAD,
        AIMING,
        SHOOT
    }

}
