// Stand-in for Villager Recruits' Musket Mod weapon: loaded state on the stack, load time, and firing a bullet into the level.
package com.talhanation.recruits.compat.musketmod;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;

public interface IWeapon {
    DataComponentType<Boolean> LOADED = new DataComponentType<>();
    SoundEvent LOAD_SOUND = new SoundEvent(ResourceLocation.fromNamespaceAndPath("musketmod", "musket_ready"));

    int getWeaponLoadTime();

    float getProjectileSpeed();

    default double getMoveSpeedAmp() {
        return 0.4D;
    }

    default SoundEvent getLoadSound() {
        return LOAD_SOUND;
    }

    default boolean isLoaded(ItemStack stack) {
        return Boolean.TRUE.equals(stack.get(LOADED));
    }

    default void setLoaded(ItemStack stack, boolean loaded) {
        stack.set(LOADED, loaded);
    }

    /** Fires one bullet from the shooter toward (x, y, z). */
    default void performRangedAttackIWeapon(LivingEntity shooter, double x, double y, double z, float speed) {
        AbstractArrow bullet = new AbstractArrow(shooter.level(), shooter, ItemStack.EMPTY);
        bullet.pickup = AbstractArrow.Pickup.DISALLOWED;
        bullet.shoot(x - shooter.getX(), y - bullet.getY(), z - shooter.getZ(), speed, 1.0F);
        shooter.level().addFreshEntity(bullet);
    }
}
