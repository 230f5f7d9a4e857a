// Stand-in for Minecraft's LivingEntity: attributes, health, hurt, effects, hands and item use.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    /** The last attacker is forgotten this many ticks after its hit. */
    private static final int LAST_HURT_MEMORY_TICKS = 100;

    private final AttributeSupplier attributes;
    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemTicks;
    protected int noActionTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes registered for " + type);
        }
        this.attributes = supplier;
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH, 20.0D).add(Attributes.MOVEMENT_SPEED, 0.7D);
    }

    public double getAttributeValue(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    /** Takes the damage, remembers a living attacker, and dies at zero health. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive() || level().isClientSide) {
            return false;
        }
        // Armor doesn't reduce the damage here, and no hurt invulnerability blocks repeated hits
        // as it does in Minecraft.
        setHealth(health - amount);
        if (source.getEntity() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
        }
        if (health <= 0.0F) {
            // Removed at once at zero health, unlike Minecraft, which plays a death and keeps the
            // body for a few ticks first.
            discard();
        }
        return true;
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public void setLastHurtByMob(@Nullable LivingEntity attacker) {
        this.lastHurtByMob = attacker;
        this.lastHurtByMobTimestamp = tickCount;
    }

    public boolean canAttack(LivingEntity target) {
        return target.isAlive();
    }

    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        // Replaces any instance of the same effect, while Minecraft merges the new one into it and
        // lets the entity refuse effects.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public boolean isHolding(Predicate<ItemStack> predicate) {
        return predicate.test(mainHand) || predicate.test(offHand);
    }

    /** Starts using the item in the hand, unless an item is already in use. */
    public void startUsingItem(InteractionHand hand) {
        if (!isUsingItem() && !getItemInHand(hand).isEmpty()) {
            useItem = getItemInHand(hand);
            useItemTicks = 0;
        }
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public int getTicksUsingItem() {
        return isUsingItem() ? useItemTicks : 0;
    }

    public void releaseUsingItem() {
        // Only stops here, whereas Minecraft first lets the item react to the release, which is
        // how a bow fires.
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemTicks = 0;
    }

    /** What a ranged weapon fires; a plain living entity carries no ammunition. */
    public ItemStack getProjectile(ItemStack weapon) {
        return ItemStack.EMPTY;
    }

    @Override
    public void tick() {
        super.tick();
        if (lastHurtByMob != null && tickCount - lastHurtByMobTimestamp > LAST_HURT_MEMORY_TICKS) {
            lastHurtByMob = null;
        }
        effects.values().removeIf(effect -> !effect.tick());
        if (isUsingItem()) {
            useItemTicks++;
        }
        noActionTime++;
    }
}
