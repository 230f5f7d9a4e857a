// Stand-in for Minecraft's CrossbowAttackMob: a mob that fires what its crossbow is charged with at its target.
package net.minecraft.world.entity.monster;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ChargedProjectiles;

public interface CrossbowAttackMob {
    void setChargingCrossbow(boolean charging);

    void onCrossbowAttackPerformed();

    LivingEntity getTarget();

    default void performCrossbowAttack(LivingEntity user, float velocity) {
        ItemStack crossbow = user.getMainHandItem();
        ChargedProjectiles charged = crossbow.get(DataComponents.CHARGED_PROJECTILES);
        LivingEntity target = getTarget();
        if (target == null || charged == null) {
            return;
        }
        for (ItemStack projectile : charged.getItems()) {
            AbstractArrow arrow = ProjectileUtil.getMobArrow(user, projectile, velocity, crossbow);
            // Every projectile flies the same way with inaccuracy 1, where Minecraft fans
            // multishot arrows out and sets the inaccuracy by difficulty.
            arrow.shoot(target.getX() - user.getX(), target.getY(0.3333333333333333) - arrow.getY(), target.getZ() - user.getZ(), velocity, 1.0F);
            user.level().addFreshEntity(arrow);
        }
        crossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
        onCrossbowAttackPerformed();
    }
}
