/*
 * Checks the mage tower through its public entry points. A piece is decoded from a tag-based
 * config, generated at chunk (2, 2), post-processed over chunks 2 to 3 on both axes, and then
 * inspected by counting block states in its box plus the layer below it. One case also reads the
 * brewing stand and requires exactly one Mage. Another case round-trips the piece through its tag
 * and builds again, requiring no second Mage. The last case checks the order in which BiomePlanks
 * picks wood from a biome key or its tags.
 */
package com.raldavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldavik.entity.MageEntity;
import com.raldavik.init.ModStructures;
import com.raldavik.worldgen.structure.BiomePlanks;
import com.raldavik.worldgen.structure.MageTowerStructure;

import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** Job 14: the mage tower, its wood by biome, and its one Mage. */
class MageTowerTest {
    /**
     * Spans x and z from -50 to 100 and y from 0 to 200, enough to take in the origin and the
     * tower chunks (blocks 32 to 63).
     */
    private static final AABB ALL = new AABB(-50, 0, -50, 100, 200, 100);

    @Test
    void buildsTheTowerOnTheGroundChunkByChunkWithOneMage() {
        // Cherry grove makes the planks, stairs, slabs and fences cherry, so they can be counted
        // apart from the level's grass and the default oak.
        ServerLevel level = Host.level(Biomes.CHERRY_GROVE);
        StructurePiece piece = piece(level);
        buildChunks(level, piece);
        BoundingBox box = piece.getBoundingBox();
        // The floor is at y 63, so a tower placed on the surface starts one block higher.
        assertEquals(64, box.minY(), "on the grass at y 63");
        assertTrue(count(level, box, state -> state.is(Blocks.STONE_BRICKS)) > 100);
        assertTrue(count(level, box, state -> state.is(Blocks.CHERRY_PLANKS)) > 300);
        // Exact counts of bottom stairs, top slabs, wall torches, fences and the cauldron pin the
        // layout, so any change to the tower's build changes these numbers.
        assertEquals(15, count(level, box, state -> state.is(Blocks.CHERRY_STAIRS) && state.getValue(StairBlock.HALF) == Half.BOTTOM));
        assertEquals(3, count(level, box, state -> state.is(Blocks.CHERRY_SLAB) && state.getValue(SlabBlock.TYPE) == SlabType.TOP));
        assertEquals(16, count(level, box, state -> state.is(Blocks.WALL_TORCH)));
        assertEquals(24, count(level, box, state -> state.is(Blocks.CHERRY_FENCE)
                && state.getValue(FenceBlock.PROPERTY_BY_DIRECTION.get(Direction.NORTH)) != null));
        assertEquals(1, count(level, box, state -> state.is(Blocks.CAULDRON)));
        // standIn returns the first brewing stand found in the box and fails if there is none.
        BrewingStandBlockEntity stand = standIn(level, box);
        for (int slot = 0; slot < 3; slot++) {
            // Brewing stand slots 0 to 2 hold the bottles, slot 3 the ingredient and slot 4 the
            // fuel.
            assertTrue(stand.getItem(slot).get(net.minecraft.core.component.DataComponents.POTION_CONTENTS) != null);
        }
        assertTrue(stand.getItem(3).isEmpty() && stand.getItem(4).is(Items.BLAZE_POWDER));
        assertEquals(1, level.getEntitiesOfClass(MageEntity.class, ALL).size());
        assertEquals("Mage", level.getEntitiesOfClass(MageEntity.class, ALL).get(0).getCustomName().getString());
    }

    @Test
    void spawnsItsMageOnlyOnceAlsoAfterSaveAndLoad() {
        ServerLevel level = Host.level();
        StructurePiece piece = piece(level);
        buildChunks(level, piece);
        StructurePieceSerializationContext context = new StructurePieceSerializationContext();
        // Saves the piece to a tag and reloads it through the registered piece type. Building with
        // both the loaded copy and the original must still leave one Mage, so the mark that the
        // Mage was placed has to travel in the tag.
        StructurePiece loaded = ModStructures.MAGE_TOWER_PIECE.get().load(context, piece.createTag(context));
        buildChunks(level, loaded);
        buildChunks(level, piece);
        assertEquals(1, level.getEntitiesOfClass(MageEntity.class, ALL).size());
        // An equal box shows the reload restores the piece's placement.
        assertEquals(piece.getBoundingBox(), loaded.getBoundingBox());
    }

    @Test
    void picksWoodBySingleBiomeFirstThenByTagThenOak() {
        // Dark forest tagged as jungle still gives dark oak, because the biome key is checked
        // before any tag.
        assertEquals(Blocks.DARK_OAK_PLANKS, BiomePlanks.forBiome(biome(Biomes.DARK_FOREST, BiomeTags.IS_JUNGLE)));
        assertEquals(Blocks.BIRCH_STAIRS, BiomePlanks.stairsForBiome(biome(Biomes.OLD_GROWTH_BIRCH_FOREST)));
        // Plains carrying both jungle and savanna tags gives jungle, so the jungle tag is checked
        // before savanna.
        assertEquals(Blocks.JUNGLE_SLAB, BiomePlanks.slabForBiome(biome(Biomes.PLAINS, BiomeTags.IS_JUNGLE, BiomeTags.IS_SAVANNA)));
        assertEquals(Blocks.ACACIA_FENCE, BiomePlanks.fenceForBiome(biome(Biomes.PLAINS, BiomeTags.IS_SAVANNA)));
        assertEquals(Blocks.SPRUCE_PLANKS, BiomePlanks.forBiome(biome(Biomes.WINDSWEPT_GRAVELLY_HILLS)));
        assertEquals(Blocks.SPRUCE_PLANKS, BiomePlanks.forBiome(biome(Biomes.PLAINS, BiomeTags.IS_TAIGA)));
        assertEquals(Blocks.MANGROVE_PLANKS, BiomePlanks.forBiome(biome(Biomes.MANGROVE_SWAMP)));
        // Plains with no tags matches no key and no tag, so the choice falls back to oak.
        assertEquals(Blocks.OAK_PLANKS, BiomePlanks.forBiome(biome(Biomes.PLAINS)));
    }

    private static StructurePiece piece(ServerLevel level) {
        MageTowerStructure tower = ModStructures.MAGE_TOWER.get().codec().decode(Map.of("biomes", "#raldavik:has_mage_tower"));
        assertInstanceOf(MageTowerStructure.class, tower);
        return tower.generatePiece(new ChunkPos(2, 2), level.getRandom());
    }

    private static void buildChunks(ServerLevel level, StructurePiece piece) {
        // Covers chunk (2, 2), the piece's own chunk, and its three neighbours; chunk 2 spans
        // blocks 32 to 47 and chunk 3 spans 48 to 63, and each call is clipped to one chunk.
        for (int cx = 2; cx <= 3; cx++) {
            for (int cz = 2; cz <= 3; cz++) {
                ChunkPos chunk = new ChunkPos(cx, cz);
                BoundingBox box = new BoundingBox(chunk.getMinBlockX(), -64, chunk.getMinBlockZ(), chunk.getMaxBlockX(), 320, chunk.getMaxBlockZ());
                piece.postProcess(level, null, null, level.getRandom(), box, chunk, new BlockPos(chunk.getMinBlockX(), 64, chunk.getMinBlockZ()));
            }
        }
    }

    private static int count(ServerLevel level, BoundingBox box, Predicate<BlockState> kind) {
        int count = 0;
        // Starts one layer below the box, so blocks at ground level under the tower are counted
        // too.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(box.minX(), box.minY() - 1, box.minZ()), new BlockPos(box.maxX(), box.maxY(), box.maxZ()))) {
            count += kind.test(level.getBlockState(pos)) ? 1 : 0;
        }
        return count;
    }

    private static BrewingStandBlockEntity standIn(ServerLevel level, BoundingBox box) {
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(box.minX(), box.minY(), box.minZ()), new BlockPos(box.maxX(), box.maxY(), box.maxZ()))) {
            if (level.getBlockEntity(pos) instanceof BrewingStandBlockEntity stand) {
                return stand;
            }
        }
        throw new AssertionError("no brewing stand");
    }

    @SafeVarargs
    private static Holder<Biome> biome(ResourceKey<Biome> key, TagKey<Biome>... tags) {
        // A bare holder with a key and tags is all BiomePlanks needs here, with no level involved.
        return new Holder.Reference<>(key, new Biome(), Set.of(tags));
    }
}
