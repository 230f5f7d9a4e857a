// Stand-in for Minecraft's FenceBlock: connects on each side whose neighbour is not air.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class FenceBlock extends Block {
    public static final Map<Direction, Property<Boolean>> PROPERTY_BY_DIRECTION = Map.of(
            Direction.NORTH, new Property<>("north"), Direction.EAST, new Property<>("east"),
            Direction.SOUTH, new Property<>("south"), Direction.WEST, new Property<>("west"));

    public FenceBlock(String name) {
        super(name);
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level,
                                  BlockPos pos, BlockPos neighborPos) {
        // Any non-air neighbour connects; Minecraft connects only to fitting blocks and ignores up
        // and down.
        return state.setValue(PROPERTY_BY_DIRECTION.get(direction), !neighbor.isAir());
    }
}
