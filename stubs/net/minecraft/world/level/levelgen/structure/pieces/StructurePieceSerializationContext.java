// Stand-in for Minecraft's StructurePieceSerializationContext: handed to piece save/load; the tower needs nothing from it.
package net.minecraft.world.level.levelgen.structure.pieces;

public record StructurePieceSerializationContext() {
}
