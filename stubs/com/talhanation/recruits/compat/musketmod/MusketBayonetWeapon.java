// Stand-in for Villager Recruits' MusketBayonetWeapon: fires as the musket.
package com.talhanation.recruits.compat.musketmod;

public class MusketBayonetWeapon extends MusketWeapon {
}
