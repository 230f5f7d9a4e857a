/*
 * Loads the mod on a freshly built event bus and posts the registration, attribute, spawn
 * placement and renderer events in the order a loader would. It then runs three phases in one flat
 * server level. First, a Mage spawned from its egg and holding a bow fights a zombie, and entities
 * that appear during the fight are tallied by class. Next, a mage tower piece is decoded,
 * generated and post-processed chunk by chunk, and its blocks are counted. Last, the Mage renderer
 * is built from the provider captured off the renderers event; results are printed and nothing is
 * asserted.
 */
package com.raldavik.example;

import com.raldavik.RaldaVik;
import com.raldavik.entity.MageEntity;
import com.raldavik.init.ModCreativeTabs;
import com.raldavik.init.ModEntityTypes;
import com.raldavik.init.ModItems;
import com.raldavik.init.ModStructures;
import com.raldavik.worldgen.structure.MageTowerStructure;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Does the host's part on the stand-ins: loads the mod on a real event bus, posts the load events,
 * lets a Mage fight a zombie in a small level, and builds a mage tower. Everything printed is read
 * back from the objects the mod's code made.
 */
public final class ExampleHost {

    public static void main(String[] args) {
        IEventBus modBus = BusBuilder.builder().build();
        // ModLoadTest shows that a mod constructed under DEDICATED_SERVER registers no Mage
        // renderer, so the dist must be CLIENT before the constructor runs, or the renderer lookup
        // at the end finds nothing.
        FMLEnvironment.dist = Dist.CLIENT;
        // The constructor gets modBus, and every post below comes after it, so any listeners it
        // attaches to that bus receive those events.
        new RaldaVik(modBus);
        modBus.post(new RegisterEvent());
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterSpawnPlacementsEvent());
        // post hands back the event object, which is kept so the Mage's renderer provider can be
        // fetched from it at the end.
        EntityRenderersEvent.RegisterRenderers renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());

        System.out.println("Registered: " + ModEntityTypes.MAGE.getId() + ", " + ModItems.MAGE_SPAWN_EGG.getId() + ", "
                + ModCreativeTabs.RALDAVIK_TAB.getId() + ", " + ModStructures.MAGE_TOWER.getId() + ", " + ModStructures.MAGE_TOWER_PIECE.getId());
        System.out.println("Tab title: " + ModCreativeTabs.RALDAVIK_TAB.get().getDisplayName().getString() + ", entries: "
                + ModCreativeTabs.RALDAVIK_TAB.get().getDisplayItems().stream().map(ItemStack::getDescriptionId).toList());

        ServerLevel level = new ServerLevel(7L, Difficulty.NORMAL, new Holder.Reference<Biome>(Biomes.PLAINS, new Biome(), Set.of()));
        // Lays grass at y 63 over x and z from -48 to 111 inclusive (160 blocks per side), so
        // entities placed at y 64 stand on ground and the tower chunks 4 to 5 (blocks 64 to 95)
        // sit inside the floor.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-48, 63, -48), new BlockPos(111, 63, 111))) {
            level.setBlock(pos, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        }
        Player player = new Player(level);
        player.moveTo(1.5D, 64.0D, 14.5D);
        level.addFreshEntity(player);

        // The spawn egg's useOn result is cast to MageEntity, and ModLoadTest's lookup by UUID
        // confirms it is already added to the level.
        MageEntity mage = (MageEntity) ((DeferredSpawnEggItem) ModItems.MAGE_SPAWN_EGG.get()).useOn(level, new BlockPos(0, 64, 0));
        // With a bow in the main hand, the bow goal's canUse takes the holding-bow branch instead
        // of asking the Mage to switch items.
        mage.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
        System.out.println("Spawned by the egg: " + mage.getCustomName().getString() + ", cost " + mage.getCost() + ", health "
                + mage.getHealth() + ", aggro state " + mage.getState() + ", persistent " + mage.isPersistenceRequired());
        System.out.println("Attributes: " + DefaultAttributes.getSupplier(ModEntityTypes.MAGE.get()).values());

        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.moveTo(0.5D, 64.0D, 14.5D);
        level.addFreshEntity(zombie);
        float zombieHealth = zombie.getHealth();
        // Snapshot of everything already in range before ticking, so the tally below counts only
        // entities created during the fight.
        Set<Entity> seen = new HashSet<>(level.getEntitiesOfClass(Entity.class, new AABB(-64, 0, -64, 128, 128, 128)));
        Map<String, Integer> cast = new TreeMap<>();
        // Runs at most 400 ticks and stops early once the zombie is dead.
        for (int tick = 0; tick < 400 && zombie.isAlive(); tick++) {
            level.tick();
            for (Entity entity : level.getEntitiesOfClass(Entity.class, new AABB(-64, 0, -64, 128, 128, 128))) {
                // seen.add is true only the first time an entity is met, so an entity counts once
                // even though it stays in range for many ticks; the TreeMap prints class names in
                // sorted order.
                if (seen.add(entity)) {
                    cast.merge(entity.getClass().getSimpleName(), 1, Integer::sum);
                }
            }
        }
        System.out.println("Cast and shot at the zombie: " + cast);
        System.out.println("Zombie health " + zombieHealth + " -> " + zombie.getHealth() + ", slowed " + zombie.hasEffect(
                net.minecraft.world.effect.MobEffects.MOVEMENT_SLOWDOWN) + "; player health " + player.getHealth() + ", Mage health " + mage.getHealth());

        // The config map holds only a biome tag reference, decoded through the registered
        // structure type's codec as data would be.
        MageTowerStructure tower = ModStructures.MAGE_TOWER.get().codec().decode(Map.of("biomes", "#raldavik:has_mage_tower"));
        StructurePiece piece = tower.generatePiece(new ChunkPos(4, 4), level.getRandom());
        // Mages are counted before building, so the difference printed later is the number the
        // tower's post-processing adds.
        int magesBefore = level.getEntitiesOfClass(MageEntity.class, new AABB(-64, 0, -64, 128, 128, 128)).size();
        // Post-processes the piece once for each chunk of the 2 by 2 group with chunk coordinates
        // 4 and 5 (blocks 64 to 95). Each call is clipped to one chunk's columns from y -64 to
        // 320, so the tower is assembled one chunk at a time.
        for (int cx = 4; cx <= 5; cx++) {
            for (int cz = 4; cz <= 5; cz++) {
                ChunkPos chunk = new ChunkPos(cx, cz);
                BoundingBox box = new BoundingBox(chunk.getMinBlockX(), -64, chunk.getMinBlockZ(), chunk.getMaxBlockX(), 320, chunk.getMaxBlockZ());
                piece.postProcess(level, null, null, level.getRandom(), box, chunk, BlockPos.containing(chunk.getMinBlockX(), 64, chunk.getMinBlockZ()));
            }
        }
        Map<String, Integer> blocks = new TreeMap<>();
        BoundingBox built = piece.getBoundingBox();
        // Scans from one layer below the piece's box, so the ground layer beneath the tower is
        // included in the tally.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(built.minX(), built.minY() - 1, built.minZ()), new BlockPos(built.maxX(), built.maxY(), built.maxZ()))) {
            if (!level.getBlockState(pos).isAir()) {
                blocks.merge(level.getBlockState(pos).getBlock().toString(), 1, Integer::sum);
            }
        }
        System.out.println("Tower (" + tower.biomes() + ") at " + built + ", facing " + piece.getOrientation() + ": " + blocks);
        System.out.println("Mages spawned by the tower: "
                + (level.getEntitiesOfClass(MageEntity.class, new AABB(-64, 0, -64, 128, 128, 128)).size() - magesBefore));

        // The provider registered for the Mage type is cast to a typed provider and given a fresh
        // Context to build the renderer; the cast is unchecked.
        @SuppressWarnings("unchecked")
        EntityRenderer<MageEntity> renderer = ((EntityRendererProvider<MageEntity>) renderers.getRenderer(ModEntityTypes.MAGE.get()))
                .create(new EntityRendererProvider.Context());
        ResourceLocation texture = renderer.getTextureLocation(mage);
        // Resolves the texture under /assets/namespace/path on the classpath; a non-null resource
        // means the texture file ships with the mod.
        System.out.println("Renderer: " + renderer.getClass().getSimpleName() + ", texture " + texture + ", shipped: "
                + (ExampleHost.class.getResource("/assets/" + texture.getNamespace() + "/" + texture.getPath()) != null));
    }
}
