// Stand-in for Minecraft's ServerLevel: the server's level; finds entities by UUID and ticks them all.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;

public class ServerLevel extends Level implements WorldGenLevel {

    public ServerLevel(long seed, Difficulty difficulty, Holder<Biome> biome) {
        super(false, seed, difficulty, biome);
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Nullable
    public Entity getEntity(UUID uuid) {
        return entities.stream().filter(entity -> entity.getUUID().equals(uuid) && !entity.isRemoved()).findFirst().orElse(null);
    }

    /**
     * Only ticks entities and drops removed ones; Minecraft's tick also advances time, weather,
     * chunks and block ticks.
     */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }
}
