// Stand-in for Minecraft's Sensing: line of sight, blocked by any non-air block between the eyes.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public boolean hasLineOfSight(Entity target) {
        Vec3 from = mob.getEyePosition();
        Vec3 step = target.getEyePosition().subtract(from);
        int steps = (int) Math.ceil(step.length() * 2);
        for (int i = 1; i < steps; i++) {
            Vec3 point = from.add(step.x * i / steps, step.y * i / steps, step.z * i / steps);
            // Any non-air block blocks sight here, where Minecraft traces collision shapes, so
            // grass and flowers don't.
            if (!mob.level().getBlockState(BlockPos.containing(point.x, point.y, point.z)).isAir()) {
                return false;
            }
        }
        return true;
    }
}
