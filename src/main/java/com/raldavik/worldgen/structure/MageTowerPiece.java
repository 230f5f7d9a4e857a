/*
 * Builds a round four-storey stone-brick tower with wooden floors, a staircase, torches, fence
 * windows, a tapered plank roof, a top-floor brewing corner and one spawned mage. postProcess can
 * run once for each chunk box the piece overlaps. Each placement is limited to that box, and the
 * steps run in a fixed order: shell and floors, stairs, torches, fence joins (once the walls
 * exist), then roof, desk and mage. getWorldPos turns local coordinates into world positions using
 * the random orientation chosen at construction. The spawnedMage flag is saved with the piece so
 * the mage is added at most once.
 */
package com.raldavik.worldgen.structure;

import com.raldavik.entity.MageEntity;
import com.raldavik.init.ModEntityTypes;
import com.raldavik.init.ModStructures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.ScatteredFeaturePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

/**
 * ScatteredFeaturePiece supplies the saved orientation and the ground-height adjustment used by
 * updateAverageGroundHeight.
 */
public class MageTowerPiece extends ScatteredFeaturePiece {

    public static final int WIDTH = 13;
    public static final int DEPTH = 13;
    /**
     * HEIGHT covers the 20-block body (FLOOR_COUNT times FLOOR_HEIGHT) plus the 8-layer roof.
     * WIDTH and DEPTH also size the footprint that MageTowerStructure uses.
     */
    public static final int HEIGHT = 28;

    /**
     * Shell radius around (CX, CZ). With the +0.35 tolerance used in postProcess, body offsets
     * never exceed 5, so columns 0 and 12 are reached only by the roof overhang.
     */
    private static final int RADIUS = 5;
    /**
     * Decks sit at y = 0, 5, 10 and 15, with four air layers between each pair.
     */
    private static final int FLOOR_COUNT = 4;
    private static final int FLOOR_HEIGHT = 5;
    private static final int CX = WIDTH / 2; // 6
    private static final int CZ = DEPTH / 2; // 6

    // Staircase column and its first row.
    private static final int STAIR_X = 4;
    /**
     * Each flight climbs toward -Z from row 8: steps sit at z = 8, 7, 6, 5 and rise one block
     * each. STEPS = 4 therefore covers FLOOR_HEIGHT - 1 layers before the final step lands on the
     * deck.
     */
    private static final int STAIR_Z0 = 8;
    private static final int STEPS = 4;

    /**
     * Set only after a mage has actually been added, and saved under SpawnedMage so a reloaded
     * piece does not spawn another.
     */
    private boolean spawnedMage;

    /**
     * Used for new generation. The y of 64 is replaced by the averaged ground height on the first
     * successful postProcess.
     */
    public MageTowerPiece(RandomSource random, int x, int z) {
        super(ModStructures.MAGE_TOWER_PIECE.get(), x, 64, z, WIDTH, HEIGHT, DEPTH, getRandomHorizontalDirection(random));
        this.spawnedMage = false;
    }

    /**
     * Reload path registered as the piece type's ContextlessType. A tag without SpawnedMage reads
     * as false.
     */
    public MageTowerPiece(CompoundTag tag) {
        super(ModStructures.MAGE_TOWER_PIECE.get(), tag);
        this.spawnedMage = tag.getBoolean("SpawnedMage");
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        super.addAdditionalSaveData(context, tag);
        tag.putBoolean("SpawnedMage", this.spawnedMage);
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                            RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pivot) {
        // The first time, this moves the piece onto the average surface height of its footprint.
        // When no footprint column lies inside this box it returns false and nothing is placed.
        if (!this.updateAverageGroundHeight(level, box, 0)) {
            return;
        }

        // The biome is sampled once at the centre column, so every chunk slice of the tower picks
        // the same wood family.
        BlockPos samplePos = this.getWorldPos(CX, 0, CZ);
        Holder<Biome> biome = level.getBiome(samplePos);

        Block plankBlock = BiomePlanks.forBiome(biome);
        Block stairBlock = BiomePlanks.stairsForBiome(biome);
        Block fenceBlock = BiomePlanks.fenceForBiome(biome);

        BlockState plank = plankBlock.defaultBlockState();
        BlockState fence = fenceBlock.defaultBlockState();

        int bodyTop = FLOOR_COUNT * FLOOR_HEIGHT; // 20: top body y
        // Roof layers run from bodyTop to bodyTop + 8.
        int roofHeight = 8;
        int topFloorY = (FLOOR_COUNT - 1) * FLOOR_HEIGHT; // 15: y of top floor deck

        // Foundation, circular shell (stone brick variants) and floors.
        for (int y = -1; y < bodyTop; y++) {
            // Each column is classed by its distance from the centre. Beyond 5.35 it is skipped,
            // from 4.35 to 5.35 it is wall ring, and inside that it is deck or cleared air. For
            // example, (6,1) is at distance 5 and becomes wall, while (2,2) at 5.66 stays
            // untouched.
            for (int x = 0; x < WIDTH; x++) {
                for (int z = 0; z < DEPTH; z++) {
                    double dist = horizontalDist(x, z);
                    boolean inCircle = dist <= RADIUS + 0.35;
                    boolean onRing = dist >= RADIUS - 0.65 && dist <= RADIUS + 0.35;

                    if (!inCircle) {
                        continue;
                    }
                    // Layer y = -1 is a solid stone disc under the whole circle, wall ring
                    // included.
                    if (y < 0) {
                        placeBlock(level, pickStone(random), x, y, z, box);
                        continue;
                    }

                    boolean isFloor = y % FLOOR_HEIGHT == 0;
                    if (onRing) {
                        // Outer wall, door gap on +Z lower floors, windows in the middle band.
                        if (y > 0 && y < 3 && z == DEPTH - 2 && Math.abs(x - CX) <= 1) {
                            // Opens a doorway two high (y = 1, 2) and three wide at z = 11. Those
                            // columns lie about 5 to 5.1 from the centre, on the ring, and z = 12
                            // is outside the circle, so the gap leads straight outside.
                            placeBlock(level, Blocks.AIR.defaultBlockState(), x, y, z, box);
                        } else if (isWindow(x, y, z)) {
                            // Window fences start from the default state with no side connections;
                            // the pass after the torches joins them once both neighbouring wall
                            // blocks exist.
                            placeBlock(level, fence, x, y, z, box);
                        } else {
                            placeBlock(level, pickStone(random), x, y, z, box);
                        }
                    } else if (isFloor) {
                        // Decks at y = 5, 10 and 15 get a three-block opening at x = 4, z = 5..7
                        // above each flight; the ground deck is never opened.
                        if (isStairHole(x, y, z)) {
                            placeBlock(level, Blocks.AIR.defaultBlockState(), x, y, z, box);
                        } else {
                            placeBlock(level, plank, x, y, z, box);
                        }
                    } else {
                        // Interior layers are set to air explicitly, clearing any terrain the
                        // tower was placed into.
                        placeBlock(level, Blocks.AIR.defaultBlockState(), x, y, z, box);
                    }
                }
            }
        }

        // Staircase between the four floor decks.
        // Stairs always use HALF=BOTTOM.
        for (int floor = 0; floor < FLOOR_COUNT - 1; floor++) {
            // Three flights link the four decks; flight n rises from deck baseY to deck upperY.
            int baseY = floor * FLOOR_HEIGHT;
            int upperY = baseY + FLOOR_HEIGHT; // y of next floor's deck

            // Rows at Z = STAIR_Z0 .. STAIR_Z0-(STEPS-1): bottom-face stairs, FACING step direction.
            for (int step = 0; step < STEPS; step++) {
                int x = STAIR_X;
                int z = STAIR_Z0 - step;
                int y = baseY + 1 + step;
                int nx = x;
                // The next position is always one row further toward -Z and one block up, so each
                // step faces the direction of travel once mapped to world space.
                int nz = (step + 1 < STEPS) ? (STAIR_Z0 - (step + 1)) : (z - 1);
                int ny = y + 1;
                placeStairFacingWorldDelta(level, stairBlock, x, y, z, nx, ny, nz, box);
            }

            // Final step at the next deck's level, just past the stair hole.
            int topZ = STAIR_Z0 - (STEPS - 1);
            // Example for floor 0: steps occupy (4,1,8), (4,2,7), (4,3,6) and (4,4,5). This call
            // replaces the deck plank at (4,5,4), just past the hole at z = 5..7, and faces toward
            // z = 3.
            placeStairFacingWorldDelta(level, stairBlock, STAIR_X, upperY, topZ - 1, STAIR_X, upperY + 1, topZ - 2, box);
        }

        // Wall torches, four per floor.
        for (int floor = 0; floor < FLOOR_COUNT; floor++) {
            // Torches hang at y = 2, 7, 12 and 17. At (3,3), distance 4.24, the block at z - 1 is
            // (3,2), distance 5, which is wall; SOUTH faces away from it. The +Z pair faces NORTH
            // for the same reason.
            int fy = floor * FLOOR_HEIGHT + 2;
            placeWallTorch(level, CX - 3, fy, CZ - 3, Direction.SOUTH, box);
            placeWallTorch(level, CX + 3, fy, CZ - 3, Direction.SOUTH, box);
            placeWallTorch(level, CX - 3, fy, CZ + 3, Direction.NORTH, box);
            placeWallTorch(level, CX + 3, fy, CZ + 3, Direction.NORTH, box);
        }

        // Connect the fence windows to their neighbours once all walls are placed.
        for (int y = 0; y < bodyTop; y++) {
            for (int x = 0; x < WIDTH; x++) {
                for (int z = 0; z < DEPTH; z++) {
                    if (!isWindow(x, y, z)) {
                        continue;
                    }
                    // Only windows inside this call's box are rewritten, and only if a fence is
                    // actually there.
                    BlockPos pos = this.getWorldPos(x, y, z);
                    if (!box.isInside(pos)) {
                        continue;
                    }
                    BlockState state = level.getBlockState(pos);
                    if (!state.is(fenceBlock)) {
                        continue;
                    }
                    // Each horizontal neighbour is passed through updateShape so the fence's side
                    // connections match the stone around it before the state is written back.
                    for (Direction dir : Direction.Plane.HORIZONTAL) {
                        BlockPos neighborPos = pos.relative(dir);
                        BlockState neighbor = level.getBlockState(neighborPos);
                        state = state.updateShape(dir, neighbor, level, pos, neighborPos);
                    }
                    level.setBlock(pos, state, Block.UPDATE_CLIENTS);
                }
            }
        }

        // Rounded roof (wide at the base, finishing to a single apex block).
        for (int y = 0; y <= roofHeight; y++) {
            // roofR shrinks linearly from RADIUS + 1 = 6 at the base to 0 at the tip. At y = 4,
            // roofR = 3, so planks fill 2.15 <= dist <= 3.35, a hollow band.
            double t = (double) y / roofHeight;
            double roofR = Math.max(0, RADIUS + 1 - t * (RADIUS + 1));
            int worldY = bodyTop + y;

            for (int x = 0; x < WIDTH; x++) {
                for (int z = 0; z < DEPTH; z++) {
                    double dist = horizontalDist(x, z);
                    // The top layer (y = 8, roofR = 0) is handled separately as one centre block.
                    if (y == roofHeight) {
                        // Apex tip: single block, not a cap ring.
                        if (x == CX && z == CZ) {
                            placeBlock(level, plank, x, worldY, z, box);
                        }
                    } else if (roofR < 0.75) {
                        // Tiny neck before the apex tip.
                        if (dist <= 0.6) {
                            placeBlock(level, plank, x, worldY, z, box);
                        }
                    } else if (dist >= roofR - 0.85 && dist <= roofR + 0.35) {
                        placeBlock(level, plank, x, worldY, z, box);
                    } else if (dist < roofR - 0.85 && y == 0) {
                        // Only the base layer (y = 0) is also filled inside the band, giving a
                        // solid ceiling over the top storey out to distance 6.35.
                        placeBlock(level, plank, x, worldY, z, box);
                    }
                }
            }
        }

        // Cauldron on the top floor, brewing stand + potions on a small desk.
        placeBlock(level, Blocks.CAULDRON.defaultBlockState(), CX + 1, topFloorY + 1, CZ + 1, box);
        // The cauldron and desk stand on the top deck, one layer above y = 15. The desk's slab
        // comes from the same biome sample as the other woodwork.
        placeTopFloorDesk(level, random, topFloorY, BiomePlanks.slabForBiome(biome), box);

        // Spawn the mage once, on the ground floor (y=1, above the floor deck).
        if (!this.spawnedMage) {
            // Only the chunk whose box holds local (7,1,7) spawns the mage. Other chunk calls
            // leave the flag unset so that chunk's call can still do it.
            BlockPos spawn = this.getWorldPos(CX + 1, 1, CZ + 1);
            if (box.isInside(spawn)) {
                MageEntity mage = ModEntityTypes.MAGE.get().create(level.getLevel());
                // If create returns null, the flag stays false and a later call covering this
                // position tries again.
                if (mage != null) {
                    mage.moveTo(spawn.getX() + 0.5D, spawn.getY(), spawn.getZ() + 0.5D, random.nextFloat() * 360.0F, 0.0F);
                    // finalizeSpawn runs with spawn type STRUCTURE and no group data before the
                    // entity is added to the level.
                    mage.finalizeSpawn(level, level.getCurrentDifficultyAt(spawn), MobSpawnType.STRUCTURE, null);
                    level.addFreshEntity(mage);
                    this.spawnedMage = true;
                }
            }
        }
    }

    // Place a bottom-half stair facing the world direction from (x, y, z) toward the next position.
    private void placeStairFacingWorldDelta(WorldGenLevel level, Block stairBlock, int x, int y, int z,
                                            int nextX, int nextY, int nextZ, BoundingBox box) {
        // Both ends go through getWorldPos, so the facing comes from the rotated world delta.
        // setBlock is used rather than placeBlock, which would rotate the state a second time.
        BlockPos from = this.getWorldPos(x, y, z);
        BlockPos to = this.getWorldPos(nextX, nextY, nextZ);
        if (!box.isInside(from)) {
            return;
        }
        int dx = Integer.signum(to.getX() - from.getX());
        int dz = Integer.signum(to.getZ() - from.getZ());
        Direction facing;
        // Only the horizontal signs matter; the larger horizontal axis picks the facing.
        if (Math.abs(to.getX() - from.getX()) >= Math.abs(to.getZ() - from.getZ())) {
            facing = dx >= 0 ? Direction.EAST : Direction.WEST;
        } else {
            facing = dz >= 0 ? Direction.SOUTH : Direction.NORTH;
        }
        // A purely vertical delta has no horizontal direction, so the piece orientation or NORTH
        // is used instead.
        if (dx == 0 && dz == 0) {
            facing = this.getOrientation() != null ? this.getOrientation() : Direction.NORTH;
        }
        BlockState state = stairBlock.defaultBlockState()
                .setValue(StairBlock.FACING, facing)
                .setValue(StairBlock.HALF, Half.BOTTOM);
        level.setBlock(from, state, Block.UPDATE_CLIENTS);
    }

    // Place a wall torch so its face points toward (x+facing.x, z+facing.z).
    // Uses only cardinal directions — the caller must pass a cardinal localFacing.
    private void placeWallTorch(WorldGenLevel level, int x, int y, int z, Direction localFacing, BoundingBox box) {
        BlockPos pos = this.getWorldPos(x, y, z);
        if (!box.isInside(pos)) {
            return;
        }
        // The local facing becomes a world facing by mapping one step along it through
        // getWorldPos, the same way the stairs are oriented.
        BlockPos toward = this.getWorldPos(x + localFacing.getStepX(), y, z + localFacing.getStepZ());
        int dx = Integer.signum(toward.getX() - pos.getX());
        int dz = Integer.signum(toward.getZ() - pos.getZ());
        Direction worldFacing;
        if (Math.abs(dx) >= Math.abs(dz)) {
            worldFacing = dx >= 0 ? Direction.EAST : Direction.WEST;
        } else {
            worldFacing = dz >= 0 ? Direction.SOUTH : Direction.NORTH;
        }
        if (dx == 0 && dz == 0) {
            worldFacing = localFacing;
        }
        BlockState state = Blocks.WALL_TORCH.defaultBlockState()
                .setValue(WallTorchBlock.FACING, worldFacing);
        level.setBlock(pos, state, Block.UPDATE_CLIENTS);
    }

    private void placeTopFloorDesk(WorldGenLevel level, RandomSource random, int topFloorY, Block slabBlock, BoundingBox box) {
        int deskY = topFloorY + 1;
        // The desk row at z = 2 covers x = 5..7. Those blocks are 4 to 4.12 from the centre, just
        // inside the wall ring.
        int deskZ = CZ - 4; // small desk near the wall
        BlockState topSlab = slabBlock.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.TOP);

        placeBlock(level, topSlab, CX - 1, deskY, deskZ, box);
        placeBlock(level, topSlab, CX, deskY, deskZ, box);
        placeBlock(level, topSlab, CX + 1, deskY, deskZ, box);

        BlockPos brewPos = this.getWorldPos(CX + 1, deskY + 1, deskZ);
        if (box.isInside(brewPos)) {
            // The brewing stand sits on the desk's +X end, one layer above the slabs.
            level.setBlock(brewPos, Blocks.BREWING_STAND.defaultBlockState(), Block.UPDATE_CLIENTS);
            BlockEntity be = level.getBlockEntity(brewPos);
            if (be instanceof BrewingStandBlockEntity stand) {
                // Slots 0 to 2 hold bottles and slot 4 holds blaze powder as fuel (1 to 3). Slot
                // 3, the ingredient, stays empty, and setChanged marks the block entity for
                // saving.
                stand.setItem(0, randomPotion(random));
                stand.setItem(1, randomPotion(random));
                stand.setItem(2, randomPotion(random));
                stand.setItem(4, new ItemStack(Items.BLAZE_POWDER, 1 + random.nextInt(3)));
                stand.setChanged();
            }
        }
    }

    /**
     * Fifteen potion holders, drawn uniformly by randomPotion.
     */
    private static final Holder<Potion>[] DESK_POTIONS = new Holder[]{
            Potions.STRENGTH, Potions.SWIFTNESS, Potions.REGENERATION,
            Potions.FIRE_RESISTANCE, Potions.HEALING, Potions.NIGHT_VISION,
            Potions.INVISIBILITY, Potions.LEAPING, Potions.WATER_BREATHING,
            Potions.SLOW_FALLING, Potions.TURTLE_MASTER,
            Potions.LONG_STRENGTH, Potions.LONG_SWIFTNESS, Potions.STRONG_HEALING,
            Potions.STRONG_STRENGTH,
    };

    private static ItemStack randomPotion(RandomSource random) {
        Holder<Potion> potion = DESK_POTIONS[random.nextInt(DESK_POTIONS.length)];
        // A kind of 0-5 gives a drinkable potion (6 in 10), 6-8 a splash potion (3 in 10) and 9 a
        // lingering one (1 in 10). The chosen potion is attached through the POTION_CONTENTS
        // component.
        int kind = random.nextInt(10);
        ItemStack stack;
        if (kind < 6) {
            stack = new ItemStack(Items.POTION);
        } else if (kind < 9) {
            stack = new ItemStack(Items.SPLASH_POTION);
        } else {
            stack = new ItemStack(Items.LINGERING_POTION);
        }
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    // Floor opening above the staircase, on every deck except the ground floor.
    private static boolean isStairHole(int x, int y, int z) {
        // Example: (4, 10, 6) is a hole, while (4, 0, 6) and (4, 11, 6) are not.
        if (y == 0 || y % FLOOR_HEIGHT != 0) {
            return false;
        }
        if (x != STAIR_X) {
            return false;
        }
        int topZ = STAIR_Z0 - (STEPS - 1);
        return z >= topZ && z <= topZ + 2;
    }

    private static double horizontalDist(int x, int z) {
        // Distance from the centre column in local block units; for example, (3, 2) gives sqrt(9 +
        // 16) = 5.
        double dx = x - CX;
        double dz = z - CZ;
        return Math.sqrt(dx * dx + dz * dz);
    }

    private static boolean isWindow(int x, int y, int z) {
        // Window layers are the third and fourth of each storey, skipping the ground storey: y =
        // 7, 8, 12, 13, 17 and 18.
        if (y % FLOOR_HEIGHT != 2 && y % FLOOR_HEIGHT != 3) {
            return false;
        }
        if (y < FLOOR_HEIGHT) {
            return false;
        }
        // Cardinal middle-band windows: on each axis, far enough from center.
        int dx = Math.abs(x - CX);
        int dz = Math.abs(z - CZ);
        // Only columns with a zero offset on one axis qualify. Of these, only offset 5 lies on the
        // ring, so the shell gets windows at (6,1), (6,11), (1,6) and (11,6).
        boolean cardinal = (dx == 0 && dz >= 4) || (dz == 0 && dx >= 4);
        return cardinal && Mth.abs(dx) + Mth.abs(dz) >= 4;
    }

    private static BlockState pickStone(RandomSource random) {
        // Gives plain stone bricks for r 0-4 (half), cracked for three in ten and mossy for two in
        // ten.
        int r = random.nextInt(10);
        if (r < 5) {
            return Blocks.STONE_BRICKS.defaultBlockState();
        }
        if (r < 8) {
            return Blocks.CRACKED_STONE_BRICKS.defaultBlockState();
        }
        return Blocks.MOSSY_STONE_BRICKS.defaultBlockState();
    }
}
