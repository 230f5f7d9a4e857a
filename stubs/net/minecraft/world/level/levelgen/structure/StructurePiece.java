// Stand-in for Minecraft's StructurePiece: a box with an orientation that maps local positions into the level.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/**
 * The piece type is dropped, so the saved tag holds no piece id or generation depth, and the
 * orientation is saved by name. Minecraft keeps the type, writes these, and stores the orientation
 * as a number. Placed states here are not mirrored or rotated to match the orientation, as
 * Minecraft does.
 */
public abstract class StructurePiece {
    protected BoundingBox boundingBox;
    private Direction orientation;

    protected StructurePiece(StructurePieceType type, BoundingBox boundingBox, Direction orientation) {
        this.boundingBox = boundingBox;
        this.orientation = orientation;
    }

    protected StructurePiece(StructurePieceType type, CompoundTag tag) {
        this(type, fromArray(tag.getIntArray("BB")), Direction.valueOf(tag.getString("O")));
    }

    private static BoundingBox fromArray(int[] box) {
        return new BoundingBox(box[0], box[1], box[2], box[3], box[4], box[5]);
    }

    public final CompoundTag createTag(StructurePieceSerializationContext context) {
        CompoundTag tag = new CompoundTag();
        BoundingBox box = boundingBox;
        tag.putIntArray("BB", new int[]{box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ()});
        tag.putString("O", orientation.name());
        addAdditionalSaveData(context, tag);
        return tag;
    }

    protected abstract void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag);

    public abstract void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                                     RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pivot);

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public Direction getOrientation() {
        return orientation;
    }

    protected static Direction getRandomHorizontalDirection(RandomSource random) {
        return Direction.Plane.HORIZONTAL.getRandomDirection(random);
    }

    /** Local x runs along the piece's width and local z along its depth, turned by the orientation. */
    protected BlockPos getWorldPos(int x, int y, int z) {
        BoundingBox box = boundingBox;
        return switch (orientation) {
            case NORTH -> new BlockPos(box.minX() + x, box.minY() + y, box.maxZ() - z);
            case SOUTH -> new BlockPos(box.minX() + x, box.minY() + y, box.minZ() + z);
            case WEST -> new BlockPos(box.maxX() - z, box.minY() + y, box.minZ() + x);
            case EAST -> new BlockPos(box.minX() + z, box.minY() + y, box.minZ() + x);
        };
    }

    /** Places the state at the local position, only where it falls inside the box being built. */
    protected void placeBlock(WorldGenLevel level, BlockState state, int x, int y, int z, BoundingBox box) {
        BlockPos pos = getWorldPos(x, y, z);
        if (box.isInside(pos)) {
            level.setBlock(pos, state, Block.UPDATE_CLIENTS);
        }
    }
}
