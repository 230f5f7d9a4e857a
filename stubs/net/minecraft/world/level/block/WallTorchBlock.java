// Stand-in for Minecraft's WallTorchBlock: a torch on a wall, with its facing.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class WallTorchBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing");

    public WallTorchBlock(String name) {
        super(name);
    }
}
