/*
 * Drives a mage that holds a musket-mod firearm through a reload, aim and fire cycle, while
 * deciding whether it should walk toward or stop near its target. canUse decides whether the goal
 * runs at all, and when no firearm, bow or crossbow is held it swaps a firearm into the main hand.
 * isWeaponInHand checks the held item's description id and also replaces the weapon field with the
 * matching weapon type, so later code must call it before using weapon. Each tick first handles
 * movement by follow, hold-position or wander rules using squared distances, then advances a
 * four-state machine: IDLE, RELOAD, AIMING and SHOOT.
 */
package com.raldavik.entity.ai;

import com.raldavik.entity.MageEntity;
import com.talhanation.recruits.compat.musketmod.BlunderbussWeapon;
import com.talhanation.recruits.compat.musketmod.IWeapon;
import com.talhanation.recruits.compat.musketmod.MusketBayonetWeapon;
import com.talhanation.recruits.compat.musketmod.MusketScopeWeapon;
import com.talhanation.recruits.compat.musketmod.MusketWeapon;
import com.talhanation.recruits.compat.musketmod.PistolWeapon;
import com.talhanation.recruits.config.RecruitsServerConfig;
import com.talhanation.recruits.util.AttackUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class MageRangedMusketAttackGoal extends Goal {
    private final MageEntity mage;
    /**
     * Set once in the constructor from the default MusketWeapon, so later weapon swaps in
     * isWeaponInHand leave it unchanged.
     */
    private final double speedModifier;
    /**
     * Measured in blocks with distanceTo; canUse returns false while the target is closer than
     * this.
     */
    private final double stopRange;
    /**
     * Counts consecutive ticks with line of sight during AIMING. It is reset on losing sight, on
     * reaching SHOOT, and in stop.
     */
    private int seeTime;
    private enum State {IDLE, RELOAD, AIMING, SHOOT}

    private State state = State.IDLE;
    private LivingEntity target;
    private IWeapon weapon = new MusketWeapon();
    /**
     * Compared with getTicksUsingItem in RELOAD; it is set in start and zeroed in stop.
     */
    private int weaponLoadTime;

    public MageRangedMusketAttackGoal(MageEntity mage, double stopRange) {
        this.mage = mage;
        this.speedModifier = this.weapon.getMoveSpeedAmp();
        this.stopRange = stopRange;
    }

    public boolean canUse() {
        LivingEntity living = this.mage.getTarget();
        boolean shouldRanged = this.mage.getShouldRanged();

        // With no live target, ranged mode off, or mage state 3, the goal stays active only to
        // finish loading an unloaded firearm in hand. isWeaponInHand runs first, so weapon matches
        // the held item before isLoaded is asked.
        if (living == null || !living.isAlive() || !shouldRanged || this.mage.getState() == 3) {
            return isWeaponInHand() && weapon != null && !weapon.isLoaded(mage.getMainHandItem());
        }

        if (!this.isWeaponInHand()) {
            if (!MageRangedBowAttackGoal.isHoldingBow(mage) &&
                    !MageRangedCrossbowAttackGoal.isHoldingCrossbow(mage)) {
                // The swap happens this tick but false is returned anyway, so the new item is
                // checked on the next poll.
                this.mage.switchMainHandItem(MageRangedMusketAttackGoal::isMusket);
            }
            return false;
        }else {
            // Example: with stopRange 5 and the target 4 blocks away this is false, and the goal
            // stops or is not started.
            return living.distanceTo(this.mage) >= this.stopRange && canAttackMovePos() && !this.mage.needsToGetFood() && !this.mage.getShouldMount();
        }
    }

    public boolean canContinueToUse() {
        return canUse();
    }

    public void start() {
        super.start();
        this.mage.setAggressive(true);
        this.state = State.IDLE;
        // Riding doubles the reload, so a load time of 30 becomes 60 ticks.
        weaponLoadTime = mage.isPassenger() ? weapon.getWeaponLoadTime() * 2 : weapon.getWeaponLoadTime();
    }

    public void stop() {
        super.stop();
        this.seeTime = 0;
        this.weaponLoadTime = 0;
        this.mage.stopUsingItem();
        this.mage.setAggressive(false);
    }

    public boolean requiresUpdateEveryTick() {
        return true;
    }

    /**
     * This is not a pure check: on a match it replaces weapon with a new instance of the matching
     * type. On no match the previous weapon is kept.
     */
    protected boolean isWeaponInHand() {
        ItemStack itemStack = this.mage.getMainHandItem();
        String id = itemStack.getDescriptionId();
        if (ID_MUSKET.equals(id)) {
            this.weapon = new MusketWeapon();
            return true;
        }if (ID_BAYONET.equals(id)) {
            this.weapon = new MusketBayonetWeapon();
            return true;
        }
        if (ID_SCOPE.equals(id)) {
            this.weapon = new MusketScopeWeapon();
            return true;
        }
        if (ID_BLUNDERBUSS.equals(id)) {
            this.weapon = new BlunderbussWeapon();
            return true;
        }
        if (ID_PISTOL.equals(id)) {
            this.weapon = new PistolWeapon();
            return true;
        }

        return false;
    }

    public static boolean isHoldingMusket(LivingEntity mob) {
        return mob.isHolding(MageRangedMusketAttackGoal::isMusket);
    }

    /**
     * Null and empty stacks are rejected before their id is read.
     */
    public static boolean isMusket(ItemStack itemStack) {
        if (itemStack == null || itemStack.isEmpty()) return false;
        String id = itemStack.getDescriptionId();
        return ID_MUSKET.equals(id) || ID_BAYONET.equals(id) || ID_SCOPE.equals(id)
                || ID_BLUNDERBUSS.equals(id) || ID_PISTOL.equals(id);
    }

    /**
     * These are compared against ItemStack.getDescriptionId, so they must match the mod's item
     * translation keys exactly.
     */
    private static final String ID_MUSKET = "item.musketmod.musket";
    private static final String ID_BAYONET = "item.musketmod.musket_with_bayonet";
    private static final String ID_SCOPE = "item.musketmod.musket_with_scope";
    private static final String ID_BLUNDERBUSS = "item.musketmod.blunderbuss";
    private static final String ID_PISTOL = "item.musketmod.pistol";
    private static final String ID_CARTRIDGE = "item.musketmod.cartridge";

    public static boolean isCartridge(ItemStack itemStack) {
        return itemStack != null && !itemStack.isEmpty() && ID_CARTRIDGE.equals(itemStack.getDescriptionId());
    }

    public static boolean isMusketModItem(ItemStack itemStack) {
        return isMusket(itemStack) || isCartridge(itemStack);
    }

    public void tick() {
        this.target = this.mage.getTarget();

        if (this.target != null && target.isAlive()) {
            double distanceSqr = this.target.distanceToSqr(this.mage);
            // The thresholds are squared: 150 is about 12.2 blocks, 3500 about 59.2 blocks and
            // 4500 about 67.1 blocks.
            boolean isClose = distanceSqr <= 150.0D;
            boolean isFar = distanceSqr >= 3500.0D;
            boolean isTooFar = distanceSqr >= 4500.0D;
            boolean inRange = !isFar;

            // Beyond about 67 blocks the target is dropped and stop resets the counters directly,
            // skipping the state machine for this tick.
            if (isTooFar) {
                this.mage.setTarget(null);
                this.stop();
                return;
            }

            // Following the owner takes priority over holding a position; wandering is the
            // fallback.
            if (this.mage.getShouldFollow() && this.mage.getOwner() != null) {
                handleFollow(this.mage.getOwner(), inRange, isFar);

            } else if (this.mage.getShouldHoldPos() && this.mage.getHoldPos() != null) {
                handleHoldPos(this.mage.getHoldPos(), inRange);

            } else {
                handleWander(inRange, isFar, isClose);
            }
        }

        // This refreshes weapon before the state machine reads it. The machine still runs without
        // a target, so an unloaded firearm keeps getting reloaded.
        if (!isWeaponInHand()) {
            return;
        }

        switch (this.state) {
            case IDLE -> {
                this.mage.setAggressive(false);
                if (!weapon.isLoaded(mage.getMainHandItem())) {
                    // Without ammo (see canLoad) the mage just stays IDLE and re-checks each tick.
                    this.state = canLoad() ? State.RELOAD : State.IDLE;
                } else {
                    this.state = (this.target != null && target.isAlive()) ? State.AIMING : State.IDLE;
                }
            }

            case RELOAD -> {
                this.mage.startUsingItem(InteractionHand.MAIN_HAND);
                // The item is held in use until the use ticks reach weaponLoadTime; only then is
                // the weapon marked loaded.
                if (this.mage.getTicksUsingItem() >= this.weaponLoadTime) {
                    this.mage.releaseUsingItem();
                    // The pitch is 1 divided by a value in 0.8 to 1.2, so it falls between about
                    // 0.83 and 1.25.
                    mage.playSound(weapon.getLoadSound(), 1.0F, 1.0F / (this.mage.getRandom().nextFloat() * 0.4F + 0.8F));
                    weapon.setLoaded(mage.getMainHandItem(), true);
                    // This runs whatever the config says; when no cartridge exists, nothing is
                    // removed.
                    consumeAmmo();
                    this.state = (this.target != null && target.isAlive()) ? State.AIMING : State.IDLE;
                }
            }

            case AIMING -> {
                boolean canSee = this.target != null && this.mage.getSensing().hasLineOfSight(this.target) && target.isAlive();

                if (canSee) {
                    this.mage.getLookControl().setLookAt(this.target);
                    this.mage.setAggressive(true);
                    this.seeTime++;
                    // The threshold is drawn again every tick, so the shot comes after roughly 10
                    // to 17 ticks of unbroken sight.
                    if (this.seeTime >= 10 + this.mage.getRandom().nextInt(8)) {
                        this.state = State.SHOOT;
                        this.seeTime = 0;
                    }
                } else {
                    this.mage.setAggressive(false);
                    this.seeTime = 0;
                    this.state = State.IDLE;
                }
            }

            case SHOOT -> {
                LivingEntity savedTarget = null;

                // If any check fails no shot is fired and the weapon stays loaded, but the state
                // still moves to RELOAD or IDLE below.
                if (this.target != null && this.target.isAlive() && this.mage.canAttack(this.target) && this.mage.getState() != 3) {
                    this.mage.getLookControl().setLookAt(this.target);

                    // When a horse attack is allowed and the target is mounted, the shot goes at
                    // the mount. The rider is then restored as the target.
                    if (AttackUtil.canPerformHorseAttack(this.mage, this.target) &&
                            this.target.getVehicle() instanceof LivingEntity) {
                        savedTarget = this.target;
                        this.target = (LivingEntity) this.target.getVehicle();
                    }

                    weapon.performRangedAttackIWeapon(this.mage, this.target.getX(), this.target.getY(), this.target.getZ(), weapon.getProjectileSpeed());

                    if (savedTarget != null) {
                        this.target = savedTarget;
                    }

                    weapon.setLoaded(mage.getMainHandItem(), false);
                }

                // After firing, the state goes to RELOAD when ammo is available, otherwise IDLE,
                // where it waits until loading becomes possible.
                this.state = canLoad() ? State.RELOAD : State.IDLE;
            }
        }
    }

    /**
     * Removes one cartridge from the first slot holding any, scanning from slot 0.
     */
    private void consumeAmmo() {
        for (int i = 0; i < this.mage.getInventory().getContainerSize(); i++) {
            ItemStack stack = this.mage.getInventory().getItem(i);
            if (isCartridge(stack)) {
                stack.shrink(1);
                break;
            }
        }
    }

    /**
     * When the config does not require ammo, loading is always allowed; otherwise at least one
     * cartridge must be in the inventory.
     */
    private boolean canLoad() {
        if (Boolean.TRUE.equals(RecruitsServerConfig.RangedRecruitsNeedArrowsToShoot.get())) {
            for (int i = 0; i < this.mage.getInventory().getContainerSize(); i++) {
                if (isCartridge(this.mage.getInventory().getItem(i))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Applies only under a move-position order. It returns false when the position is more than
     * about 3.9 blocks away (squared 15), or when it is near but the target is at least 21.5
     * blocks away. Otherwise it returns true.
     */
    private boolean canAttackMovePos() {
        LivingEntity attackTarget = this.mage.getTarget();
        BlockPos pos = this.mage.getMovePos();
        if(attackTarget != null && pos != null && this.mage.getShouldMovePos()){
            boolean targetIsFar = attackTarget.distanceTo(this.mage) >= 21.5;
            boolean posIsClose = pos.distSqr(this.mage.blockPosition()) <= 15.0;
            boolean posIsFar = pos.distSqr(this.mage.blockPosition()) > 15.0;

            if(posIsFar){
                return false;
            }
            if(posIsClose && targetIsFar){
                return false;
            }
        }
        return true;
    }

    private void handleFollow(@NotNull LivingEntity owner, boolean inRange, boolean isFar) {
        // Squared 100 means within 10 blocks of the owner; farther away, this method gives no
        // navigation orders.
        boolean ownerClose = owner.distanceToSqr(this.mage) <= 100.0D;
        if (ownerClose) {
            if (inRange) {
                this.mage.getNavigation().stop();
            }
            // isFar is the negation of inRange, so at most one of these two branches runs.
            if (isFar) {
                this.mage.getNavigation().moveTo(this.target, this.speedModifier);
            }
        }
    }

    private void handleHoldPos(@NotNull Vec3 pos, boolean inRange) {
        // Squared 50 is about 7.1 blocks from the held position.
        boolean posClose = pos.distanceToSqr(this.mage.position()) <= 50.0D;
        if (posClose && inRange) {
            this.mage.getNavigation().stop();
        }
    }

    private void handleWander(boolean inRange, boolean isFar, boolean isClose) {
        if (inRange) {
            this.mage.getNavigation().stop();
        }
        if (isFar && this.target != null) {
            this.mage.getNavigation().moveTo(this.target, this.speedModifier);
        }
    }
}
