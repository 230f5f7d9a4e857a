// Stand-in for Minecraft's ScatteredFeaturePiece: a sized piece that settles on the average ground height once.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class ScatteredFeaturePiece extends StructurePiece {
    protected final int width;
    protected final int height;
    protected final int depth;
    /** The settled ground height; -1 until it has been taken. */
    protected int heightPosition = -1;

    protected ScatteredFeaturePiece(StructurePieceType type, int x, int y, int z, int width, int height, int depth,
                                    Direction orientation) {
        super(type, orientation.getStepX() == 0
                ? new BoundingBox(x, y, z, x + width - 1, y + height - 1, z + depth - 1)
                : new BoundingBox(x, y, z, x + depth - 1, y + height - 1, z + width - 1), orientation);
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    protected ScatteredFeaturePiece(StructurePieceType type, CompoundTag tag) {
        super(type, tag);
        this.width = tag.getInt("Width");
        this.height = tag.getInt("Height");
        this.depth = tag.getInt("Depth");
        this.heightPosition = tag.getInt("HPos");
    }

    @Override
    protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
        tag.putInt("Width", width);
        tag.putInt("Height", height);
        tag.putInt("Depth", depth);
        tag.putInt("HPos", heightPosition);
    }

    /**
     * Takes the average surface height of the piece's columns inside the box and moves the piece onto it, once;
     * false when no column of the piece lies in the box.
     */
    protected boolean updateAverageGroundHeight(LevelAccessor level, BoundingBox box, int offset) {
        if (heightPosition >= 0) {
            return true;
        }
        int total = 0;
        int count = 0;
        for (int x = Math.max(boundingBox.minX(), box.minX()); x <= Math.min(boundingBox.maxX(), box.maxX()); x++) {
            for (int z = Math.max(boundingBox.minZ(), box.minZ()); z <= Math.min(boundingBox.maxZ(), box.maxZ()); z++) {
                total += level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
                count++;
            }
        }
        if (count == 0) {
            return false;
        }
        heightPosition = total / count;
        boundingBox = boundingBox.moved(0, heightPosition - boundingBox.minY() + offset, 0);
        return true;
    }
}
