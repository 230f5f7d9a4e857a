// Stand-in for Minecraft's Blocks: the blocks the mod, the example and the tests place.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block GRASS_BLOCK = new Block("grass_block");
    public static final Block FIRE = new BaseFireBlock("fire");
    public static final Block STONE_BRICKS = new Block("stone_bricks");
    public static final Block CRACKED_STONE_BRICKS = new Block("cracked_stone_bricks");
    public static final Block MOSSY_STONE_BRICKS = new Block("mossy_stone_bricks");
    public static final Block CAULDRON = new Block("cauldron");
    public static final Block WALL_TORCH = new WallTorchBlock("wall_torch");
    public static final Block BREWING_STAND = new Block("brewing_stand") {
        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return new BrewingStandBlockEntity(pos, state);
        }
    };
    public static final Block OAK_PLANKS = new Block("oak_planks");
    /**
     * Stair, slab and fence default states hold no property values, so getValue gives null until
     * set; Minecraft's defaults hold all of them.
     */
    public static final Block OAK_STAIRS = new StairBlock("oak_stairs");
    public static final Block OAK_SLAB = new SlabBlock("oak_slab");
    public static final Block OAK_FENCE = new FenceBlock("oak_fence");
    public static final Block SPRUCE_PLANKS = new Block("spruce_planks");
    public static final Block SPRUCE_STAIRS = new StairBlock("spruce_stairs");
    public static final Block SPRUCE_SLAB = new SlabBlock("spruce_slab");
    public static final Block SPRUCE_FENCE = new FenceBlock("spruce_fence");
    public static final Block BIRCH_PLANKS = new Block("birch_planks");
    public static final Block BIRCH_STAIRS = new StairBlock("birch_stairs");
    public static final Block BIRCH_SLAB = new SlabBlock("birch_slab");
    public static final Block BIRCH_FENCE = new FenceBlock("birch_fence");
    public static final Block JUNGLE_PLANKS = new Block("jungle_planks");
    public static final Block JUNGLE_STAIRS = new StairBlock("jungle_stairs");
    public static final Block JUNGLE_SLAB = new SlabBlock("jungle_slab");
    public static final Block JUNGLE_FENCE = new FenceBlock("jungle_fence");
    public static final Block ACACIA_PLANKS = new Block("acacia_planks");
    public static final Block ACACIA_STAIRS = new StairBlock("acacia_stairs");
    public static final Block ACACIA_SLAB = new SlabBlock("acacia_slab");
    public static final Block ACACIA_FENCE = new FenceBlock("acacia_fence");
    public static final Block DARK_OAK_PLANKS = new Block("dark_oak_planks");
    public static final Block DARK_OAK_STAIRS = new StairBlock("dark_oak_stairs");
    public static final Block DARK_OAK_SLAB = new SlabBlock("dark_oak_slab");
    public static final Block DARK_OAK_FENCE = new FenceBlock("dark_oak_fence");
    public static final Block MANGROVE_PLANKS = new Block("mangrove_planks");
    public static final Block MANGROVE_STAIRS = new StairBlock("mangrove_stairs");
    public static final Block MANGROVE_SLAB = new SlabBlock("mangrove_slab");
    public static final Block MANGROVE_FENCE = new FenceBlock("mangrove_fence");
    public static final Block CHERRY_PLANKS = new Block("cherry_planks");
    public static final Block CHERRY_STAIRS = new StairBlock("cherry_stairs");
    public static final Block CHERRY_SLAB = new SlabBlock("cherry_slab");
    public static final Block CHERRY_FENCE = new FenceBlock("cherry_fence");
}
