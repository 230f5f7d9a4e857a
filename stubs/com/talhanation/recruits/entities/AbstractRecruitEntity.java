// Stand-in for Villager Recruits' AbstractRecruitEntity: owner, aggro state, cost, orders, inventory, targeting and item pickup.
package com.talhanation.recruits.entities;

import java.util.Comparator;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps the owner, aggro state, cost, orders, hunger and a 15-slot inventory as plain fields,
 * written to and read from NBT. canAttack refuses the owner, resolved by UUID in a server level,
 * and any recruit with the same owner, then defers to Mob. shouldAttack adds the aggro rules on
 * top of canAttack. searchForTargets takes the nearest visible living entity within follow range
 * that passes shouldAttack. Each server tick, item entities within one block that are allowed are
 * moved into the inventory and discarded.
 */
public abstract class AbstractRecruitEntity extends Mob {
    /** Below this much food a recruit leaves the fight to eat. */
    private static final float HUNGRY = 10.0F;

    private final SimpleContainer inventory = new SimpleContainer(15);
    @Nullable
    private UUID ownerUUID;
    /** 0 neutral, 1 aggressive, 2 raid (attacks anything it may), 3 passive. */
    private int aggroState;
    private int cost;
    private float hunger = 100.0F;
    private boolean shouldRanged;
    @Nullable
    private Vec3 holdPos;
    private boolean shouldFollow;
    @Nullable
    private BlockPos movePos;
    private boolean shouldMount;

    protected AbstractRecruitEntity(EntityType<? extends AbstractRecruitEntity> type, Level level) {
        super(type, level);
    }

    public int getState() {
        return aggroState;
    }

    public void setAggroState(int state) {
        this.aggroState = state;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public boolean getShouldRanged() {
        return shouldRanged;
    }

    public void setShouldRanged(boolean shouldRanged) {
        this.shouldRanged = shouldRanged;
    }

    public boolean isOwned() {
        return ownerUUID != null;
    }

    public void setOwnerUUID(@Nullable UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    @Nullable
    public LivingEntity getOwner() {
        return ownerUUID != null && level() instanceof ServerLevel server
                && server.getEntity(ownerUUID) instanceof LivingEntity owner ? owner : null;
    }

    public boolean getShouldFollow() {
        return shouldFollow;
    }

    public void setShouldFollow(boolean shouldFollow) {
        this.shouldFollow = shouldFollow;
    }

    public boolean getShouldHoldPos() {
        return holdPos != null;
    }

    @Nullable
    public Vec3 getHoldPos() {
        return holdPos;
    }

    public void setHoldPos(@Nullable Vec3 holdPos) {
        this.holdPos = holdPos;
    }

    public boolean getShouldMovePos() {
        return movePos != null;
    }

    @Nullable
    public BlockPos getMovePos() {
        return movePos;
    }

    public void setMovePos(@Nullable BlockPos movePos) {
        this.movePos = movePos;
    }

    public boolean getShouldMount() {
        return shouldMount;
    }

    public void setShouldMount(boolean shouldMount) {
        this.shouldMount = shouldMount;
    }

    public void setHunger(float hunger) {
        this.hunger = hunger;
    }

    public boolean needsToGetFood() {
        return hunger < HUNGRY;
    }

    public SimpleContainer getInventory() {
        return inventory;
    }

    /** Moves the first inventory stack that matches into the main hand, and the held stack into its slot. */
    public void switchMainHandItem(Predicate<ItemStack> predicate) {
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (predicate.test(stack)) {
                inventory.setItem(i, getMainHandItem());
                setItemInHand(InteractionHand.MAIN_HAND, stack);
                return;
            }
        }
    }

    public boolean hasSameTypeOfItem(ItemStack stack) {
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack held = inventory.getItem(i);
            if (!held.isEmpty() && held.getItem().getClass() == stack.getItem().getClass()) {
                return true;
            }
        }
        return false;
    }

    public boolean wantsToPickUp(ItemStack stack) {
        return inventory.canAddItem(stack);
    }

    public Predicate<ItemEntity> getAllowedItems() {
        return item -> !item.hasPickUpDelay() && wantsToPickUp(item.getItem());
    }

    public static void applySpawnValues(AbstractRecruitEntity recruit) {
        recruit.setHealth(recruit.getMaxHealth());
    }

    /** Never its owner nor a recruit of the same owner. */
    @Override
    public boolean canAttack(LivingEntity target) {
        if (target == getOwner() || (isOwned() && target instanceof AbstractRecruitEntity recruit
                && ownerUUID.equals(recruit.ownerUUID))) {
            return false;
        }
        return super.canAttack(target);
    }

    /** Passive attacks nothing, raid anything it may; otherwise enemies, its last attacker and mobs that target it. */
    public boolean shouldAttack(LivingEntity target) {
        return getState() != 3 && canAttack(target) && (getState() == 2 || target instanceof Enemy
                || target == getLastHurtByMob() || target instanceof Mob mob && mob.getTarget() == this);
    }

    public void searchForTargets() {
        double range = getAttributeValue(Attributes.FOLLOW_RANGE);
        level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(range)).stream()
                .filter(living -> living != this && living.isAlive() && shouldAttack(living) && getSensing().hasLineOfSight(living))
                .min(Comparator.comparingDouble(this::distanceToSqr))
                .ifPresent(this::setTarget);
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide && isAlive()) {
            for (ItemEntity item : level().getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1.0D))) {
                if (getAllowedItems().test(item)) {
                    inventory.addItem(item.getItem());
                    item.discard();
                }
            }
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("AggroState", aggroState);
        tag.putInt("Cost", cost);
        tag.putDouble("Hunger", hunger);
        tag.putBoolean("ShouldRanged", shouldRanged);
        tag.putBoolean("ShouldFollow", shouldFollow);
        tag.putBoolean("ShouldMount", shouldMount);
        if (ownerUUID != null) {
            tag.putUUID("Owner", ownerUUID);
        }
        if (holdPos != null) {
            tag.putDouble("HoldPosX", holdPos.x);
            tag.putDouble("HoldPosY", holdPos.y);
            tag.putDouble("HoldPosZ", holdPos.z);
        }
        if (movePos != null) {
            tag.putIntArray("MovePos", new int[]{movePos.getX(), movePos.getY(), movePos.getZ()});
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        aggroState = tag.getInt("AggroState");
        cost = tag.getInt("Cost");
        hunger = (float) tag.getDouble("Hunger");
        shouldRanged = tag.getBoolean("ShouldRanged");
        shouldFollow = tag.getBoolean("ShouldFollow");
        shouldMount = tag.getBoolean("ShouldMount");
        ownerUUID = tag.contains("Owner") ? tag.getUUID("Owner") : null;
        holdPos = tag.contains("HoldPosX") ? new Vec3(tag.getDouble("HoldPosX"), tag.getDouble("HoldPosY"), tag.getDouble("HoldPosZ")) : null;
        int[] move = tag.getIntArray("MovePos");
        movePos = move.length == 3 ? new BlockPos(move[0], move[1], move[2]) : null;
    }
}
