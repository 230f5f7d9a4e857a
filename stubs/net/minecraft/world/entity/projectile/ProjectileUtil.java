// Stand-in for Minecraft's ProjectileUtil: makes the arrow a mob shoots.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class ProjectileUtil {
    public static AbstractArrow getMobArrow(LivingEntity shooter, ItemStack arrow, float velocity, ItemStack weapon) {
        return new AbstractArrow(shooter.level(), shooter, arrow);
    }
}
