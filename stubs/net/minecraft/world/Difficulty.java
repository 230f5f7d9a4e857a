// Stand-in for Minecraft's Difficulty: peaceful to hard, with their ids 0 to 3.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public int getId() {
        return ordinal();
    }
}
