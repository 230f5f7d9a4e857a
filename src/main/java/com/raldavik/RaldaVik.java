package com.raldavik;

import com.raldavik.client.ClientSetup;
import com.raldavik.entity.MageEntity;
import com.raldavik.entity.MageLightning;
import com.raldavik.init.ModCreativeTabs;
import com.raldavik.init.ModEntityTypes;
import com.raldavik.init.ModItems;
import com.raldavik.init.ModStructures;

import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityStruckByLightningEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Mod entry point. The loader builds it once and passes in the mod event bus used for all
 * registration below.
 */
@Mod(RaldaVik.MODID)
public class RaldaVik {

    /**
     * The renderers build texture locations with the literal "raldavik", so changing this ID
     * means changing them too.
     */
    public static final String MODID = "raldavik";
    public static final Logger LOGGER = LogManager.getLogger();

    public RaldaVik(IEventBus modBus) {
        // Register deferred registers for this addon
        ModEntityTypes.ENTITY_TYPES.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modBus);
        ModStructures.STRUCTURE_TYPES.register(modBus);
        ModStructures.STRUCTURE_PIECES.register(modBus);

        // Register attribute builder and natural spawning for the Mage on the mod event bus
        modBus.addListener(this::onAttributes);
        modBus.addListener(this::onSpawnPlacements);

        // Register lightning protection on the game event bus
        NeoForge.EVENT_BUS.addListener(this::onStruckByLightning);

        // Client-only registration (renderer)
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // ClientSetup is client-only, so this guard keeps a dedicated server from ever loading
            // it.
            ClientSetup.register(modBus);
        }

        LOGGER.info("Mage Addon for Villager Recruits loaded");
    }

    // Prevent the Mage from being struck by lightning.
    private void onStruckByLightning(EntityStruckByLightningEvent event) {
        // Cancelling the event stops this strike from affecting the entity.
        if (MageLightning.shouldProtect(event.getEntity(), event.getLightning())) {
            event.setCanceled(true);
        }
    }

    /**
     * A living entity type has to have attributes registered, or it can't be created.
     */
    private void onAttributes(EntityAttributeCreationEvent event) {
        // Register the Mage's attributes
        event.put(ModEntityTypes.MAGE.get(), MageEntity.createAttributes().build());
    }

    /**
     * REPLACE overrides any placement already registered for MAGE.
     */
    private void onSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // Natural spawning off: the placement predicate always rejects.
        event.register(
                ModEntityTypes.MAGE.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                MageEntity::checkNaturalSpawn,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
    }
}
