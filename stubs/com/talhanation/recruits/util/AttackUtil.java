// Stand-in for Villager Recruits' AttackUtil: a rider is attacked through its mount.
package com.talhanation.recruits.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class AttackUtil {
    public static boolean canPerformHorseAttack(Mob attacker, LivingEntity target) {
        return target.isPassenger();
    }
}
