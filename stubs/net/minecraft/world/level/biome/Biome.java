// Stand-in for Minecraft's Biome: a biome, told apart by its holder's key and tags.
package net.minecraft.world.level.biome;

public class Biome {
}
