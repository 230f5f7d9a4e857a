// Stand-in for Minecraft's Half: which half of a block a stair fills.
package net.minecraft.world.level.block.state.properties;

public enum Half {
    TOP, BOTTOM
}
