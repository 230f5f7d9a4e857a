// Stand-in for Minecraft's SinglePieceStructure: a structure made of one piece, created at a chunk's corner.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;

public abstract class SinglePieceStructure extends Structure {
    private final PieceConstructor constructor;

    /**
     * Ignores width and depth, which Minecraft uses to reject sites below sea level.
     */
    protected SinglePieceStructure(PieceConstructor constructor, int width, int depth, StructureSettings settings) {
        super(settings);
        this.constructor = constructor;
    }

    public StructurePiece generatePiece(ChunkPos chunk, RandomSource random) {
        return constructor.construct(random, chunk.getMinBlockX(), chunk.getMinBlockZ());
    }

    @FunctionalInterface
    public interface PieceConstructor {
        StructurePiece construct(RandomSource random, int x, int z);
    }
}
