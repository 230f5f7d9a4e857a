// Stand-in for Minecraft's SlabBlock: a slab with its type.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.SlabType;

public class SlabBlock extends Block {
    public static final Property<SlabType> TYPE = new Property<>("type");

    public SlabBlock(String name) {
        super(name);
    }
}
