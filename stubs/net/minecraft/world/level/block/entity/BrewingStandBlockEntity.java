// Stand-in for Minecraft's BrewingStandBlockEntity: five item slots (three bottles, ingredient, fuel).
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps just the five item slots, whereas Minecraft's brewing stand also tracks brew time and
 * fuel.
 */
public class BrewingStandBlockEntity extends BlockEntity {
    private final ItemStack[] items = new ItemStack[5];

    public BrewingStandBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }
}
