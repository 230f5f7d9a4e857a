// Stand-in for Villager Recruits' MusketWeapon.
package com.talhanation.recruits.compat.musketmod;

/**
 * Fixed 60-tick load and projectile speed 5.
 */
public class MusketWeapon implements IWeapon {
    @Override
    public int getWeaponLoadTime() {
        return 60;
    }

    @Override
    public float getProjectileSpeed() {
        return 5.0F;
    }
}
