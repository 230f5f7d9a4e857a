/*
 * Shared fixture whose static initializer loads the mod once per JVM on MOD_BUS. It sets the
 * client dist first, then posts the registration, attribute and spawn placement events. The
 * helpers build a plains-style level with a grass floor, place a Mage at the origin, a zombie or a
 * player at a chosen z, and advance the level by ticks. Tests that need renderers post that event
 * themselves on MOD_BUS.
 */
package com.raldavik;

import com.raldavik.entity.MageEntity;
import com.raldavik.init.ModItems;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/** Loads the mod once as the host does, and builds small levels with a Mage in them. */
final class Host {
    /**
     * Package-visible so ModLoadTest can post the renderers event to the same listeners the mod
     * attached here.
     */
    static final IEventBus MOD_BUS = BusBuilder.builder().build();

    static {
        // Set before the mod is constructed, because ModLoadTest shows a server dist leaves the
        // Mage without a renderer.
        FMLEnvironment.dist = Dist.CLIENT;
        new RaldaVik(MOD_BUS);
        MOD_BUS.post(new RegisterEvent());
        MOD_BUS.post(new EntityAttributeCreationEvent());
        MOD_BUS.post(new RegisterSpawnPlacementsEvent());
    }

    private Host() {
    }

    @SafeVarargs
    static ServerLevel level(ResourceKey<Biome> biome, TagKey<Biome>... tags) {
        // Seed 1 and a biome holder carrying exactly the given tags, so tests can steer
        // biome-dependent choices such as tower wood.
        ServerLevel level = new ServerLevel(1L, Difficulty.NORMAL, new Holder.Reference<>(biome, new Biome(), Set.of(tags)));
        // Grass at y 63 over x and z from -40 to 100 (141 blocks per side), which covers the
        // origin and the tower chunks 2 to 3 (blocks 32 to 63).
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-40, 63, -40), new BlockPos(100, 63, 100))) {
            level.setBlock(pos, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        }
        return level;
    }

    static ServerLevel level() {
        return level(Biomes.PLAINS);
    }

    /** A Mage spawned by its egg at (0, 64, 0). */
    static MageEntity mage(ServerLevel level) {
        return (MageEntity) ((DeferredSpawnEggItem) ModItems.MAGE_SPAWN_EGG.get()).useOn(level, new BlockPos(0, 64, 0));
    }

    static Zombie zombie(ServerLevel level, double z) {
        Zombie zombie = EntityType.ZOMBIE.create(level);
        // x 0.5 lines up with the centre of the Mage's block column at the origin, so z alone sets
        // the distance to the Mage.
        zombie.moveTo(0.5D, 64.0D, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    static Player player(ServerLevel level, double z) {
        Player player = new Player(level);
        player.moveTo(0.5D, 64.0D, z);
        level.addFreshEntity(player);
        return player;
    }

    static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each call advances the whole level, with every entity in it, by one tick.
            level.tick();
        }
    }
}
