// Stand-in for Villager Recruits' RecruitMoveTowardsTargetGoal: walks toward a living target within the given range.
package com.talhanation.recruits.entities.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class RecruitMoveTowardsTargetGoal extends Goal {
    private final Mob mob;
    private final double speedModifier;
    private final float within;

    public RecruitMoveTowardsTargetGoal(Mob mob, double speedModifier, float within) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.within = within;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive() && mob.distanceTo(target) <= within;
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target != null) {
            mob.getNavigation().moveTo(target, speedModifier);
        }
    }

    @Override
    public void stop() {
        mob.getNavigation().stop();
    }
}
