// Stand-in for Minecraft's ChunkGenerator: handed to structure pieces; the mage tower does not use it.
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
