// Stand-in for Minecraft's StructureManager: handed to structure pieces; the mage tower does not use it.
package net.minecraft.world.level;

public class StructureManager {
}
