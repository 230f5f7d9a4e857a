/*
 * Maps a biome holder to one of eight wood families and returns that family's planks, stairs, slab
 * or fence, so a structure's woodwork can match its surroundings. Each public method runs the same
 * lookup in woodSet and reads one field of the chosen WoodSet constant. As a result, the four
 * results for one biome always come from the same family.
 */
package com.raldavik.worldgen.structure;

import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BiomePlanks {
    private BiomePlanks() {
    }

    public static Block forBiome(Holder<Biome> biome) {
        return woodSet(biome).planks;
    }

    public static Block stairsForBiome(Holder<Biome> biome) {
        return woodSet(biome).stairs;
    }

    public static Block slabForBiome(Holder<Biome> biome) {
        return woodSet(biome).slab;
    }

    public static Block fenceForBiome(Holder<Biome> biome) {
        return woodSet(biome).fence;
    }

    /**
     * Checks run in order and the first match wins, so single named biomes are tested before the
     * broad tags. A biome that matches none of them, such as plains, falls back to OAK.
     */
    private static WoodSet woodSet(Holder<Biome> biome) {
        if (biome.is(Biomes.CHERRY_GROVE)) {
            return WoodSet.CHERRY;
        }
        if (biome.is(Biomes.MANGROVE_SWAMP)) {
            return WoodSet.MANGROVE;
        }
        if (biome.is(Biomes.DARK_FOREST)) {
            return WoodSet.DARK_OAK;
        }
        if (biome.is(Biomes.BIRCH_FOREST) || biome.is(Biomes.OLD_GROWTH_BIRCH_FOREST)) {
            return WoodSet.BIRCH;
        }
        // Jungle and savanna are matched by tag, so every biome carrying the tag shares one
        // family.
        if (biome.is(BiomeTags.IS_JUNGLE)) {
            return WoodSet.JUNGLE;
        }
        if (biome.is(BiomeTags.IS_SAVANNA)) {
            return WoodSet.ACACIA;
        }
        // Spruce covers anything in the taiga tag plus grove and the three windswept biomes
        // listed.
        if (biome.is(BiomeTags.IS_TAIGA) || biome.is(Biomes.GROVE) || biome.is(Biomes.WINDSWEPT_FOREST)
                || biome.is(Biomes.WINDSWEPT_HILLS) || biome.is(Biomes.WINDSWEPT_GRAVELLY_HILLS)) {
            return WoodSet.SPRUCE;
        }
        return WoodSet.OAK;
    }

    /**
     * Bundles the four blocks of each wood family so that callers always receive matching pieces
     * from one constant.
     */
    private enum WoodSet {
        OAK(Blocks.OAK_PLANKS, Blocks.OAK_STAIRS, Blocks.OAK_SLAB, Blocks.OAK_FENCE),
        SPRUCE(Blocks.SPRUCE_PLANKS, Blocks.SPRUCE_STAIRS, Blocks.SPRUCE_SLAB, Blocks.SPRUCE_FENCE),
        BIRCH(Blocks.BIRCH_PLANKS, Blocks.BIRCH_STAIRS, Blocks.BIRCH_SLAB, Blocks.BIRCH_FENCE),
        JUNGLE(Blocks.JUNGLE_PLANKS, Blocks.JUNGLE_STAIRS, Blocks.JUNGLE_SLAB, Blocks.JUNGLE_FENCE),
        ACACIA(Blocks.ACACIA_PLANKS, Blocks.ACACIA_STAIRS, Blocks.ACACIA_SLAB, Blocks.ACACIA_FENCE),
        DARK_OAK(Blocks.DARK_OAK_PLANKS, Blocks.DARK_OAK_STAIRS, Blocks.DARK_OAK_SLAB, Blocks.DARK_OAK_FENCE),
        MANGROVE(Blocks.MANGROVE_PLANKS, Blocks.MANGROVE_STAIRS, Blocks.MANGROVE_SLAB, Blocks.MANGROVE_FENCE),
        CHERRY(Blocks.CHERRY_PLANKS, Blocks.CHERRY_STAIRS, Blocks.CHERRY_SLAB, Blocks.CHERRY_FENCE);

        final Block planks;
        final Block stairs;
        final Block slab;
        final Block fence;

        WoodSet(Block planks, Block stairs, Block slab, Block fence) {
            this.planks = planks;
            this.stairs = stairs;
            this.slab = slab;
            this.fence = fence;
        }
    }
}
