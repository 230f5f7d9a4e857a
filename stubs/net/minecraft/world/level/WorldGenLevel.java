// Stand-in for Minecraft's WorldGenLevel: the level a structure piece builds in.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
}
