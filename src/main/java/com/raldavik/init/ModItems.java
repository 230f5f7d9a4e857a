/*
 * Registers the mage spawn egg item and ties it to the MAGE entity holder.
 */
package com.raldavik.init;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("raldavik");

    /**
     * DeferredSpawnEggItem takes the entity type holder rather than the type itself, plus the
     * egg's base and spot colours as RGB ints.
     */
    public static final DeferredItem<Item> MAGE_SPAWN_EGG =
            ITEMS.register("mage_spawn_egg", () -> new DeferredSpawnEggItem(ModEntityTypes.MAGE, 0x5B2C8A, 0xD4A5FF, new Item.Properties()));

}
