/*
 * Checks what loading the mod sets up: registered ids, Mage attributes, spawn rules for each spawn
 * type, the creative tab, spawn defaults and naming, renderer choice by config flag and by dist,
 * and shipped language and model files. The mod is loaded once through Host's static initializer,
 * so registry lookups work in every test. Each test instance builds its own level. Static flags
 * changed by a test are restored in finally blocks.
 */
package com.raldavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldavik.client.MageHumanRenderer;
import com.raldavik.client.MageVillagerRenderer;
import com.raldavik.entity.MageEntity;
import com.raldavik.init.ModCreativeTabs;
import com.raldavik.init.ModEntityTypes;
import com.raldavik.init.ModItems;
import com.raldavik.init.ModStructures;
import com.raldavik.worldgen.structure.MageTowerStructure;
import com.talhanation.recruits.config.RecruitsClientConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForgeMod;

import org.junit.jupiter.api.Test;

/** Jobs 1-5, 15 and 16: load, registration, attributes, spawning rules, tab, renderer, names. */
class ModLoadTest {
    /**
     * JUnit's default lifecycle makes a new instance per test method, so every test gets a fresh
     * level.
     */
    private final ServerLevel level = Host.level();

    @Test
    void registersEveryEntryWhenTheHostPostsItsRegisterEvent() {
        assertEquals("raldavik:mage", ModEntityTypes.MAGE.getId().toString());
        // A MageEntity from create shows that the registered type's factory builds the mod's
        // entity.
        assertInstanceOf(MageEntity.class, ModEntityTypes.MAGE.get().create(level));
        assertEquals("item.raldavik.mage_spawn_egg", ModItems.MAGE_SPAWN_EGG.get().getDescriptionId());
        assertEquals("raldavik:raldavik", ModCreativeTabs.RALDAVIK_TAB.getId().toString());
        // Codec identity ties the registered structure type to MageTowerStructure.
        assertEquals(MageTowerStructure.CODEC, ModStructures.MAGE_TOWER.get().codec());
        assertEquals("raldavik:mage_tower", ModStructures.MAGE_TOWER_PIECE.getId().toString());
    }

    @Test
    void givesTheMageItsAttributes() {
        AttributeSupplier attributes = DefaultAttributes.getSupplier(ModEntityTypes.MAGE.get());
        assertEquals(16.0D, attributes.getValue(Attributes.MAX_HEALTH));
        assertEquals(0.0D, attributes.getValue(Attributes.ATTACK_DAMAGE));
        assertEquals(64.0D, attributes.getValue(Attributes.FOLLOW_RANGE));
        assertEquals(0.30D, attributes.getValue(NeoForgeMod.SWIM_SPEED));
        // A freshly spawned Mage starts at full health, equal to its 16 maximum.
        assertEquals(16.0F, Host.mage(level).getHealth());
    }

    @Test
    void neverSpawnsNaturallyButLetsOtherSpawnReasonsThrough() {
        // The placement rule alone refuses NATURAL at the type level, before any entity exists.
        assertFalse(SpawnPlacements.checkSpawnRules(ModEntityTypes.MAGE.get(), level, MobSpawnType.NATURAL, BlockPos.containing(0, 64, 0), RandomSource.create(1L)));
        MageEntity mage = Host.mage(level);
        // Only these four are refused; every other MobSpawnType, such as SPAWN_EGG, must pass, and
        // the type name becomes the failure message.
        EnumSet<MobSpawnType> refused = EnumSet.of(MobSpawnType.NATURAL, MobSpawnType.CHUNK_GENERATION, MobSpawnType.PATROL, MobSpawnType.REINFORCEMENT);
        for (MobSpawnType type : MobSpawnType.values()) {
            assertEquals(!refused.contains(type), mage.checkSpawnRules(level, type), type.name());
        }
    }

    @Test
    void tabHoldsTheSpawnEggWhichSpawnsAMage() {
        CreativeModeTab tab = ModCreativeTabs.RALDAVIK_TAB.get();
        assertEquals("itemGroup.raldavik", tab.getDisplayName().getString());
        assertEquals(ModItems.MAGE_SPAWN_EGG.get(), tab.getIconItem().getItem());
        assertEquals(1, tab.getDisplayItems().size());
        assertEquals(ModItems.MAGE_SPAWN_EGG.get(), tab.getDisplayItems().get(0).getItem());
        MageEntity mage = Host.mage(level);
        // Finding the Mage by UUID proves the egg added it to the level rather than only creating
        // it.
        assertEquals(mage, level.getEntity(mage.getUUID()));
    }

    @Test
    void spawnSetsTheMageDefaults() {
        MageEntity mage = Host.mage(level);
        assertEquals("Mage", mage.getCustomName().getString());
        assertEquals(32, mage.getCost());
        assertTrue(mage.getShouldRanged());
        assertEquals(1, mage.getState());
        assertTrue(mage.isPersistenceRequired());
    }

    @Test
    void spawnKeepsAGivenNameButReplacesABlankOne() {
        MageEntity named = ModEntityTypes.MAGE.get().create(level);
        named.setCustomName(net.minecraft.network.chat.Component.literal("Ysolde"));
        // initSpawn is called directly, twice on one entity, to exercise both the keep-name and
        // replace-name branches without an egg.
        named.initSpawn();
        assertEquals("Ysolde", named.getCustomName().getString());
        // A name of only spaces counts as blank and is replaced by the default.
        named.setCustomName(net.minecraft.network.chat.Component.literal("  "));
        named.initSpawn();
        assertEquals("Mage", named.getCustomName().getString());
    }

    @Test
    void rendererFollowsTheRecruitsLookConfigAndItsTextureShips() throws IOException {
        // The config field is static, so it is saved here and restored in finally to keep other
        // tests on the original value.
        AtomicBoolean config = RecruitsClientConfig.RecruitsLookLikeVillagers;
        try {
            // With the flag as loaded, the villager-style renderer is chosen.
            assertInstanceOf(MageVillagerRenderer.class, renderer());
            RecruitsClientConfig.RecruitsLookLikeVillagers = new AtomicBoolean(false);
            EntityRenderer<MageEntity> human = renderer();
            assertInstanceOf(MageHumanRenderer.class, human);
            // A null flag falls back to the villager-style renderer rather than failing.
            RecruitsClientConfig.RecruitsLookLikeVillagers = null;
            EntityRenderer<MageEntity> unreadable = renderer();
            assertInstanceOf(MageVillagerRenderer.class, unreadable);
            // Both renderer kinds must point into the raldavik namespace at a texture that exists
            // on the classpath.
            for (EntityRenderer<MageEntity> renderer : java.util.List.of(human, unreadable)) {
                ResourceLocation texture = renderer.getTextureLocation(Host.mage(level));
                assertEquals("raldavik", texture.getNamespace());
                assertNotNull(resource("/assets/raldavik/" + texture.getPath()), texture.toString());
            }
        } finally {
            RecruitsClientConfig.RecruitsLookLikeVillagers = config;
        }
    }

    @Test
    void serverDistRegistersNoRenderer() {
        try {
            // A fresh bus under the server dist keeps Host.MOD_BUS untouched; a null provider
            // means nothing was registered for the Mage.
            FMLEnvironment.dist = Dist.DEDICATED_SERVER;
            IEventBus bus = BusBuilder.builder().build();
            new RaldaVik(bus);
            assertNull(bus.post(new EntityRenderersEvent.RegisterRenderers()).getRenderer(ModEntityTypes.MAGE.get()));
        } finally {
            FMLEnvironment.dist = Dist.CLIENT;
        }
    }

    @Test
    void langNamesTheTabTheMageAndTheEggWhichHasAModel() throws IOException {
        String lang = new String(resource("/assets/raldavik/lang/en_us.json").readAllBytes(), StandardCharsets.UTF_8);
        // Each key must appear in quotes in the language file, which is checked by a plain
        // substring search and not by JSON parsing.
        for (String key : new String[]{"itemGroup.raldavik", "entity.raldavik.mage", new ItemStack(ModItems.MAGE_SPAWN_EGG.get()).getDescriptionId()}) {
            assertTrue(lang.contains("\"" + key + "\""), key);
        }
        assertNotNull(resource("/assets/raldavik/models/item/mage_spawn_egg.json"));
    }

    @SuppressWarnings("unchecked")
    private static EntityRenderer<MageEntity> renderer() {
        // Posts a new event on every call, so each call runs the mod's registration listener
        // again.
        EntityRenderersEvent.RegisterRenderers event = Host.MOD_BUS.post(new EntityRenderersEvent.RegisterRenderers());
        return ((EntityRendererProvider<MageEntity>) event.getRenderer(ModEntityTypes.MAGE.get())).create(new EntityRendererProvider.Context());
    }

    private static InputStream resource(String path) {
        // Returns null when the path is absent, which the callers' assertNotNull reports with the
        // path.
        return ModLoadTest.class.getResourceAsStream(path);
    }
}
