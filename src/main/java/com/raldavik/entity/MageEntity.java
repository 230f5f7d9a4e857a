package com.raldavik.entity;

import com.raldavik.entity.ai.MageRangedBowAttackGoal;
import com.raldavik.entity.ai.MageRangedCrossbowAttackGoal;
import com.raldavik.entity.ai.MageRangedMusketAttackGoal;
import com.raldavik.entity.ai.MageSpellGoal;
import com.talhanation.recruits.Main;
import com.talhanation.recruits.entities.AbstractRecruitEntity;
import com.talhanation.recruits.entities.IRangedRecruit;
import com.talhanation.recruits.entities.ai.RecruitMoveTowardsTargetGoal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForgeMod;

import org.jetbrains.annotations.NotNull;

/**
 * Hireable recruit that casts spells and fires bows, crossbows or muskets. Aggro state 3 is
 * passive and clears all combat state.
 */
public class MageEntity extends AbstractRecruitEntity implements IRangedRecruit, CrossbowAttackMob {

    // Hire cost in emeralds.
    public static final int HIRE_COST_EMERALDS = 32;

    /**
     * Synced so clients see the charge state. Also saved under "isChargingCrossbow".
     */
    private static final EntityDataAccessor<Boolean> DATA_IS_CHARGING_CROSSBOW =
            SynchedEntityData.defineId(MageEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * An item is picked up only when its pickup delay is over, it fits the inventory and
     * wantsToPickUp accepts it.
     */
    private final Predicate<ItemEntity> allowedItems = item -> !item.hasPickUpDelay()
            && item.isAlive()
            && this.getInventory().canAddItem(item.getItem())
            && this.wantsToPickUp(item.getItem());

    /**
     * Held in memory only, not written to save data, so zones end when the entity unloads.
     */
    private final List<SpellZone> activeZones = new ArrayList<>();

    /**
     * UUID of the Player or recruit that most recently attacked this unowned Mage. While this
     * matches and {@link #stickyRetaliationTicks} > 0, the Mage may attack that entity even
     * though Players and AbstractRecruitEntities are otherwise off-limits.
     * Cleared when the sticky timer expires or the Mage turns passive.
     */
    @Nullable
    private UUID stickyRetaliationId;
    /**
     * Zero means no active window. tick counts it down to 0 and then clears the id.
     */
    private int stickyRetaliationTicks;
    private static final int RETALIATION_DURATION_TICKS = 800; // 40 seconds at 20 TPS

    public MageEntity(EntityType<? extends AbstractRecruitEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Natural spawn placement predicate: the Mage is never spawned naturally.
     */
    public static boolean checkNaturalSpawn(EntityType<MageEntity> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return false;
    }

    @Override
    public boolean checkSpawnRules(LevelAccessor level, MobSpawnType spawnType) {
        // Blocks these world-driven reasons even when the placement predicate is bypassed. Spawn
        // eggs, commands and other reasons still go to super.
        if (spawnType == MobSpawnType.NATURAL
                || spawnType == MobSpawnType.CHUNK_GENERATION
                || spawnType == MobSpawnType.PATROL
                || spawnType == MobSpawnType.REINFORCEMENT) {
            return false;
        }
        return super.checkSpawnRules(level, spawnType);
    }

    /**
     * Attributes for the Mage, built on the vanilla mob attributes.
     */
    public static AttributeSupplier.Builder createAttributes() {
        // Zero attack damage and interaction range, so melee hits do no harm and damage comes from
        // spells and projectiles.
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 16)
                .add(Attributes.MOVEMENT_SPEED, 0.30D)
                // NeoForge swim speed, matching the movement speed.
                .add(NeoForgeMod.SWIM_SPEED, 0.30D)
                .add(Attributes.ATTACK_DAMAGE, 0.0D)
                .add(Attributes.ATTACK_SPEED, 4.0D)
                .add(Attributes.FOLLOW_RANGE, 64.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.0D)
                .add(Attributes.ENTITY_INTERACTION_RANGE, 0.0D);
    }

    /**
     * Range handed to the ranged attack goals and the move-towards-target goal.
     */
    public double getMeleeStartRange() {
        // One value feeds all three ranged goals and the move goal. Change it here to keep them in
        // step.
        return 5.0D;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_IS_CHARGING_CROSSBOW, false);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("isChargingCrossbow", this.isChargingCrossbow());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing key reads as false, so saves without it load as not charging.
        this.setChargingCrossbow(tag.getBoolean("isChargingCrossbow"));
    }

    /**
     * Register AI goals. Standard recruit baseline plus the mage spell and ranged goals.
     */
    @Override
    protected void registerGoals() {
        // Base recruit goals go first. Lower numbers win, so spells beat weapons, and musket beats
        // crossbow beats bow.
        super.registerGoals();

        // Spell casting has the highest priority.
        this.goalSelector.addGoal(1, new MageSpellGoal(this));

        // Only register the Musket goal when the Musket Mod is installed; without it,
        // MageRangedMusketAttackGoal can never produce a usable shot and just wastes tick time.
        if (Main.isMusketModLoaded) {
            this.goalSelector.addGoal(2, new MageRangedMusketAttackGoal(this, this.getMeleeStartRange()));
        }
        this.goalSelector.addGoal(3, new MageRangedCrossbowAttackGoal(this, this.getMeleeStartRange()));
        this.goalSelector.addGoal(4, new MageRangedBowAttackGoal(this, 1.15, 10, 20, 44, this.getMeleeStartRange()));

        // Priority 8 puts approaching below every attack goal.
        this.goalSelector.addGoal(8, new RecruitMoveTowardsTargetGoal(this, 1.15, (float) this.getMeleeStartRange()));

        // Target enemies, and mobs that target this Mage or its owner, as far as shouldAttack allows.
        this.targetSelector.addGoal(5, new NearestAttackableTargetGoal<>(
                this,
                LivingEntity.class,
                10,
                true,
                false,
                (living) -> living instanceof Enemy && this.shouldAttack(living)));
        // Picks mobs whose current target is this Mage or its owner. With no owner, only the first
        // case can match. Each selector looks roughly once per 10 ticks and needs line of sight
        // but not a reachable path.
        this.targetSelector.addGoal(6, new NearestAttackableTargetGoal<>(
                this,
                Mob.class,
                10,
                true,
                false,
                (living) -> {
                    if (living instanceof Mob mobInstance) {
                        LivingEntity theirTarget = mobInstance.getTarget();
                        if (theirTarget == null) return false;
                        LivingEntity owner = this.getOwner();
                        return (theirTarget == this || (owner != null && theirTarget == owner))
                                && this.shouldAttack(living);
                    }
                    return false;
                }));
    }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData data) {
        SpawnGroupData result = super.finalizeSpawn(world, difficulty, reason, data);
        // initSpawn runs after super, so its defaults override anything the base spawn setup
        // assigned.
        initSpawn();
        return result;
    }

    /**
     * Apply spawn-time defaults. Called from {@link #finalizeSpawn} when the entity is spawned.
     */
    public void initSpawn(){
        // A non-empty existing name is kept. Only a missing or blank name becomes "Mage".
        if (this.getCustomName() == null || this.getCustomName().getString().isBlank()){
            this.setCustomName(Component.literal("Mage"));
        }
        this.setCost(HIRE_COST_EMERALDS);
        this.setShouldRanged(true);
        // Start in aggro state 1.
        this.setAggroState(1);
        // Hired units must not despawn.
        this.setPersistenceRequired();
        AbstractRecruitEntity.applySpawnValues(this);
    }

    @Override
    public void tick() {
        super.tick();
        // Zones, retaliation timers and target search are server state only.
        if (!this.level().isClientSide) {
            this.tickSpellZones();
            // Counts the sticky-retaliation window down each tick. When it expires, we forget
            // the previous attacker.
            if (this.stickyRetaliationTicks > 0) {
                this.stickyRetaliationTicks--;
                if (this.stickyRetaliationTicks == 0) {
                    this.stickyRetaliationId = null;
                }
            }
            // An idle, non-passive Mage searches on its own once every 20 ticks, about once a
            // second.
            if (this.getState() != 3 && this.getTarget() == null && this.tickCount % 20 == 0) {
                this.searchForTargets();
            }
        }
    }

    /**
     * Effects apply at once, then every 10 ticks. Example: duration 60 applies now, then at 50,
     * 40, 30, 20 and 10, and the zone is removed at 0.
     */
    public void addSpellZone(Vec3 center, float radius, int durationTicks, List<MobEffectInstance> effects) {
        SpellZone zone = new SpellZone(center, radius, durationTicks, effects);
        this.activeZones.add(zone);
        this.applyZoneEffects(zone);
    }

    /**
     * In passive state all zones are dropped instead of ticked.
     */
    private void tickSpellZones() {
        if (this.getState() == 3) {
            this.activeZones.clear();
            return;
        }
        if (this.activeZones.isEmpty()) return;
        Iterator<SpellZone> it = this.activeZones.iterator();
        while (it.hasNext()) {
            SpellZone zone = it.next();
            zone.ticksRemaining--;
            // A zone with durationTicks of 1 or less is removed on its first tick and only gets
            // the initial application.
            if (zone.ticksRemaining <= 0) {
                it.remove();
                continue;
            }
            // Re-apply effects every 10 ticks (effects last longer than tick interval, so this keeps them refreshed)
            if (zone.ticksRemaining % 10 == 0) {
                this.applyZoneEffects(zone);
            }
        }
    }

    private void applyZoneEffects(SpellZone zone) {
        // The box runs from 1 below to 2 above the center. The radius check below is horizontal
        // only, so the zone is a cylinder, and box corners beyond the radius are skipped.
        AABB box = new AABB(
                zone.center.x - zone.radius, zone.center.y - 1.0, zone.center.z - zone.radius,
                zone.center.x + zone.radius, zone.center.y + 2.0, zone.center.z + zone.radius
        );
        double r2 = zone.radius * zone.radius;
        for (LivingEntity living : this.level().getEntitiesOfClass(LivingEntity.class, box)) {
            if (living == this || !living.isAlive()) continue;
            double dx = living.getX() - zone.center.x;
            double dz = living.getZ() - zone.center.z;
            if (dx * dx + dz * dz > r2) continue;
            // Only apply zone effects to hostile targets (don't buff/debuff our own side)
            if (!this.canAttack(living)) continue;
            for (MobEffectInstance template : zone.effects) {
                // A fresh copy per target, because each instance tracks its own remaining
                // duration.
                living.addEffect(new MobEffectInstance(template), this);
            }
        }
    }

    /**
     * Null, dead, self, or any target while passive gives false.
     */
    public boolean isHostileSpellTarget(@Nullable LivingEntity living) {
        return living != null
                && living.isAlive()
                && living != this
                && this.getState() != 3
                && this.canAttack(living);
    }

    /**
     * An unowned Mage may attack Players and AbstractRecruitEntity instances only while
     * retaliating against them (see {@link #isRetaliatingAgainst}); otherwise defers to the
     * recruit base check.
     */
    @Override
    public boolean canAttack(@NotNull LivingEntity target) {
        // The retaliation exception applies only while unowned. An owned Mage goes straight to
        // super.
        if (!this.isOwned() && (target instanceof Player || target instanceof AbstractRecruitEntity)
                && !isRetaliatingAgainst(target)) {
            return false;
        }
        return super.canAttack(target);
    }

    /**
     * Same Player/recruit restriction as {@link #canAttack}, applied to the recruit target selectors.
     */
    @Override
    public boolean shouldAttack(LivingEntity target) {
        // Must stay identical to canAttack so target selection and attack checks agree.
        if (!this.isOwned() && (target instanceof Player || target instanceof AbstractRecruitEntity)
                && !isRetaliatingAgainst(target)) {
            return false;
        }
        return super.shouldAttack(target);
    }

    /**
     * Passive state (3) is a complete stop for retaliation, spell zones, and ranged attacks.
     */
    @Override
    public void setAggroState(int state) {
        super.setAggroState(state);
        // Clients only forward the state. The server clears zones, retaliation, item use and
        // target.
        if (state == 3 && !this.level().isClientSide) {
            this.stickyRetaliationId = null;
            this.stickyRetaliationTicks = 0;
            this.activeZones.clear();
            this.stopUsingItem();
            this.setChargingCrossbow(false);
            this.setTarget(null);
        }
    }

    @Override
    public void setTarget(@Nullable LivingEntity target) {
        // While passive, any non-null target becomes null. Clearing the target still goes through.
        if (target != null && this.getState() == 3) {
            super.setTarget(null);
            return;
        }
        super.setTarget(target);
    }

    /**
     * Records the attacker so {@link #isRetaliatingAgainst} can whitelist them for the next
     * {@link #RETALIATION_DURATION_TICKS} even if their entity type is normally excluded.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        boolean hurt = super.hurt(source, amount);
        // A passive Mage forgets its attacker and does not retaliate.
        if (hurt && !this.level().isClientSide && this.getState() == 3) {
            this.stickyRetaliationId = null;
            this.stickyRetaliationTicks = 0;
            this.setTarget(null);
            return hurt;
        }
        if (hurt && !this.level().isClientSide && !this.isOwned()) {
            Entity attacker = source.getEntity();
            // Only these types need the window, since other attackers never hit the Player/recruit
            // restriction.
            if (attacker instanceof Player || attacker instanceof AbstractRecruitEntity) {
                // A hit from another attacker replaces the previous one and restarts the 800-tick
                // window.
                this.stickyRetaliationId = attacker.getUUID();
                this.stickyRetaliationTicks = RETALIATION_DURATION_TICKS;
                // Seed the target so the next ranged/spell goal tick aims at the attacker without
                // waiting for the targeting selectors.
                if (attacker instanceof LivingEntity living && this.getTarget() == null) {
                    this.setTarget(living);
                }
            }
        }
        return hurt;
    }

    private boolean isRetaliatingAgainst(LivingEntity target) {
        if (this.stickyRetaliationId != null && this.stickyRetaliationTicks > 0
                && this.stickyRetaliationId.equals(target.getUUID())) {
            return true;
        }
        // The last attacker and any mob currently targeting this Mage also count, even after the
        // sticky window ends.
        if (this.getLastHurtByMob() == target) {
            return true;
        }
        return target instanceof Mob mob && mob.getTarget() == this;
    }

    /**
     * The Mage can hold any item.
     */
    public boolean canHoldItem(ItemStack itemStack) {
        return true;
    }

    /**
     * Never pick up arrows; pick up cartridges and ranged weapons when allowed; otherwise defer
     * to the recruit-base behavior.
     */
    @Override
    public boolean wantsToPickUp(@NotNull ItemStack itemStack) {
        // Arrows are never taken, because getProjectile always supplies its own.
        if (itemStack.is(Items.ARROW) || itemStack.is(Items.TIPPED_ARROW) || itemStack.is(Items.SPECTRAL_ARROW) || itemStack.is(ItemTags.ARROWS)) {
            return false;
        }
        // Cartridges skip the weapon and duplicate checks below.
        if (Main.isMusketModLoaded && MageRangedMusketAttackGoal.isCartridge(itemStack)) {
            return true;
        }
        // Only pick up a ranged weapon when the main hand holds none.
        boolean isRangedWeapon = itemStack.getItem() instanceof BowItem
                || itemStack.getItem() instanceof CrossbowItem
                || MageRangedBowAttackGoal.isBow(itemStack)
                || MageRangedCrossbowAttackGoal.isCrossbow(itemStack)
                || (Main.isMusketModLoaded && MageRangedMusketAttackGoal.isMusket(itemStack));
        if (isRangedWeapon) {
            ItemStack main = this.getMainHandItem();
            boolean mainIsRanged = !main.isEmpty() && (
                    MageRangedBowAttackGoal.isBow(main)
                            || MageRangedCrossbowAttackGoal.isCrossbow(main)
                            || MageRangedMusketAttackGoal.isMusket(main));
            // Never picks up a second ranged weapon while one is in the main hand.
            if (mainIsRanged) return false;
            // Skip pickup if the inventory already contains the same type of item.
            if (this.hasSameTypeOfItem(itemStack)) return false;
            return true;
        }
        return super.wantsToPickUp(itemStack);
    }

    public boolean canFireProjectileWeapon(ProjectileWeaponItem weapon) {
        // True only for bow and crossbow classes and their subclasses.
        return weapon instanceof BowItem || weapon instanceof CrossbowItem;
    }

    public Predicate<ItemStack> getWeaponType() {
        return (stack) -> {
            return stack.getItem() instanceof BowItem
                    || stack.getItem() instanceof CrossbowItem
                    || (Main.isMusketModLoaded && MageRangedMusketAttackGoal.isMusket(stack));
        };
    }

    @Override
    public ItemStack getProjectile(ItemStack weaponStack) {
        // Every ProjectileWeaponItem gets a new arrow, so arrows in the inventory are never used
        // up.
        if (weaponStack.getItem() instanceof ProjectileWeaponItem) {
            // Always supply a fresh arrow for projectile weapons.
            return new ItemStack(Items.ARROW);
        }
        return super.getProjectile(weaponStack);
    }

    public boolean isChargingCrossbow() {
        return this.entityData.get(DATA_IS_CHARGING_CROSSBOW);
    }

    public void setChargingCrossbow(boolean charging) {
        this.entityData.set(DATA_IS_CHARGING_CROSSBOW, charging);
    }

    public void onCrossbowAttackPerformed() {
        // Resets the idle counter after each crossbow shot.
        this.noActionTime = 0;
    }

    public void performRangedAttack(@NotNull LivingEntity target, float charge) {
        // Projectiles are spawned only on the server.
        if (this.level().isClientSide()) {
            return;
        }

        ItemStack main = this.getMainHandItem();
        if (main.getItem() instanceof CrossbowItem) {
            performCrossbowAttack(this, 1.6F);
            return;
        }
        if (main.getItem() instanceof BowItem bow) {
            ItemStack arrowStack = new ItemStack(Items.ARROW);
            AbstractArrow arrow = ProjectileUtil.getMobArrow(
                    this, arrowStack, charge, main);
            arrow = bow.customArrow(arrow, arrowStack, main);
            // Arrows can't be picked up, so the endless ammo can't be farmed.
            arrow.pickup = AbstractArrow.Pickup.DISALLOWED;

            double dx = target.getX() - this.getX();
            // Aims at one third of the target's height. The horizontalDistance * 0.2 lift offsets
            // gravity, so a target 20 blocks away adds 4 to the vertical component.
            double dy = target.getY(0.3333333333333333) - arrow.getY();
            double dz = target.getZ() - this.getZ();
            double horizontalDistance = Mth.sqrt((float) (dx * dx + dz * dz));
            // Fixed velocity 1.6 (not charge-based),
            // inaccuracy tied to difficulty (14 - difficulty.getId() * 4 → 14/10/6/2 across P/E/N/H).
            float velocity = 1.6F;
            float inaccuracy = 14 - this.level().getDifficulty().getId() * 4;
            arrow.shoot(dx, dy + horizontalDistance * 0.2F, dz, velocity, inaccuracy);
            // Pitch varies from about 0.83 to 1.25.
            this.playSound(SoundEvents.ARROW_SHOOT, 1.0F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));

            this.level().addFreshEntity(arrow);
        }
    }

    public void fleeEntity(LivingEntity target) {
        // A null target is ignored.
        if (target == null) return;

        double fleeDistance = 10.0D;          // escape distance
        double inaccuracy = 1.2D;             // random factor

        Vec3 vecTarget = target.position();
        Vec3 vecSelf = this.position();

        // vector away from the threat
        Vec3 fleeDir = vecSelf.subtract(vecTarget).normalize();

        // One Gaussian draw is added to both x and z, so the jitter lies along a diagonal.
        double rnd = this.getRandom().nextGaussian() * inaccuracy;

        Vec3 fleePos = new Vec3(
                vecSelf.x + rnd + fleeDir.x * fleeDistance,
                vecSelf.y + fleeDir.y * fleeDistance,
                vecSelf.z + rnd + fleeDir.z * fleeDistance
        );

        // Run away at 1.1x speed
        this.getNavigation().moveTo(fleePos.x, fleePos.y, fleePos.z, 1.1D);
    }

    public void consumeArrow() {
        // Mage has infinite arrows; never decrement
    }

    public Predicate<ItemEntity> getAllowedItems() {
        return this.allowedItems;
    }

    /**
     * ticksRemaining is the only mutable field, counted down by tickSpellZones. The effect list is
     * stored as given.
     */
    private static final class SpellZone {
        final Vec3 center;
        final float radius;
        int ticksRemaining;
        final List<MobEffectInstance> effects;

        SpellZone(Vec3 center, float radius, int durationTicks, List<MobEffectInstance> effects) {
            this.center = center;
            this.radius = radius;
            this.ticksRemaining = durationTicks;
            this.effects = effects;
        }
    }
}
