/*
 * Registers one creative-mode tab for the raldavik namespace. The tab's title is a translation
 * key, and the mage spawn egg is both its icon and its only content.
 */
package com.raldavik.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "raldavik");

    /**
     * The icon and displayItems lambdas run later, when the tab is built or shown, so the spawn
     * egg is read from its holder only after items are registered.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> RALDAVIK_TAB =
            CREATIVE_MODE_TABS.register("raldavik", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.raldavik"))
                    .icon(() -> new ItemStack(ModItems.MAGE_SPAWN_EGG.get()))
                    .displayItems((params, output) -> output.accept(ModItems.MAGE_SPAWN_EGG.get()))
                    .build());

}
