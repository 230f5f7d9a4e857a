// Stand-in for Minecraft's MobSpawnType: the reasons a mob is spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, CHUNK_GENERATION, STRUCTURE, REINFORCEMENT, SPAWN_EGG, COMMAND, PATROL
}
