// Stand-in for Minecraft's StairBlock: a stair with its facing and half.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.Property;

public class StairBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing");
    public static final Property<Half> HALF = new Property<>("half");

    public StairBlock(String name) {
        super(name);
    }
}
