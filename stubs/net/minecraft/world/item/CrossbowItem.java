// Stand-in for Minecraft's CrossbowItem: charged when it holds projectiles; charging takes 25 ticks.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.ChargedProjectiles;

public class CrossbowItem extends ProjectileWeaponItem {
    private static final int CHARGE_DURATION_TICKS = 25;

    public CrossbowItem(Properties properties) {
        super(properties);
    }

    public static boolean isCharged(ItemStack crossbow) {
        ChargedProjectiles charged = crossbow.get(DataComponents.CHARGED_PROJECTILES);
        return charged != null && !charged.isEmpty();
    }

    public static int getChargeDuration(ItemStack crossbow, LivingEntity user) {
        // Ignores both arguments; Minecraft shortens this time with Quick Charge.
        return CHARGE_DURATION_TICKS;
    }
}
