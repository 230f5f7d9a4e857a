// Stand-in for Minecraft's PathNavigation: keeps where the mob was sent; pathfinding and walking are not simulated.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public class PathNavigation {
    @Nullable
    private BlockPos targetPos;

    public boolean moveTo(double x, double y, double z, double speed) {
        targetPos = BlockPos.containing(x, y, z);
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
    }

    public void stop() {
        targetPos = null;
    }

    @Nullable
    public BlockPos getTargetPos() {
        return targetPos;
    }
}
