// Stand-in for Minecraft's BlockEntity: data kept with a block at a position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    public BlockEntity(BlockPos pos, BlockState state) {
    }

    /** Marks the data as changed so it is saved; saving chunks is not simulated. */
    public void setChanged() {
    }
}
