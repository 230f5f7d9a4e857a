// Stand-in for Minecraft's ProjectileWeaponItem: a weapon that fires projectiles.
package net.minecraft.world.item;

public class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Properties properties) {
        super(properties);
    }
}
