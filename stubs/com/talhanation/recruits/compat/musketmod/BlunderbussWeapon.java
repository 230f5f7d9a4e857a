// Stand-in for Villager Recruits' BlunderbussWeapon.
package com.talhanation.recruits.compat.musketmod;

public class BlunderbussWeapon implements IWeapon {
    @Override
    public int getWeaponLoadTime() {
        return 60;
    }

    @Override
    public float getProjectileSpeed() {
        return 4.0F;
    }
}
