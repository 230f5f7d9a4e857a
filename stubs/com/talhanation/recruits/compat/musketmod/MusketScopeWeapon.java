// Stand-in for Villager Recruits' MusketScopeWeapon: fires as the musket.
package com.talhanation.recruits.compat.musketmod;

public class MusketScopeWeapon extends MusketWeapon {
}
