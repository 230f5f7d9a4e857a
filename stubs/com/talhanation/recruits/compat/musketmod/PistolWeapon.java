// Stand-in for Villager Recruits' PistolWeapon.
package com.talhanation.recruits.compat.musketmod;

/**
 * Fixed 40-tick load and projectile speed 4.
 */
public class PistolWeapon implements IWeapon {
    @Override
    public int getWeaponLoadTime() {
        return 40;
    }

    @Override
    public float getProjectileSpeed() {
        return 4.0F;
    }
}
