// Stand-in for Villager Recruits' BlunderbussWeapon: loads as the musket, fires slower.
package com.talhanation.recruits.compat.musketmod;

public class BlunderbussWeapon extends MusketWeapon {
    @Override
    public float getProjectileSpeed() {
        return 4.0F;
    }
}
