package com.raldavik.init;

import com.raldavik.entity.MageEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntityTypes {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "raldavik");

    /**
     * The hitbox is 0.6 wide and 1.95 tall; tracking range is in chunks. The id passed to build
     * matches the registry name raldavik:mage.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MageEntity>> MAGE =
            ENTITY_TYPES.register("mage", () -> EntityType.Builder.of(MageEntity::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.95f)
                    .clientTrackingRange(10)
                    .canSpawnFarFromPlayer()
                    .build(ResourceLocation.fromNamespaceAndPath("raldavik", "mage").toString()));

}
