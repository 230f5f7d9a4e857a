// Stand-in for Minecraft's Items: the items the mod, the example and the tests use.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item ARROW = register("arrow", new Item(new Item.Properties()), ItemTags.ARROWS);
    public static final Item TIPPED_ARROW = register("tipped_arrow", new Item(new Item.Properties()), ItemTags.ARROWS);
    public static final Item SPECTRAL_ARROW = register("spectral_arrow", new Item(new Item.Properties()), ItemTags.ARROWS);
    public static final Item BOW = register("bow", new BowItem(new Item.Properties()));
    public static final Item CROSSBOW = register("crossbow", new CrossbowItem(new Item.Properties()));
    public static final Item BLAZE_POWDER = register("blaze_powder", new Item(new Item.Properties()));
    public static final Item POTION = register("potion", new Item(new Item.Properties()));
    public static final Item SPLASH_POTION = register("splash_potion", new Item(new Item.Properties()));
    public static final Item LINGERING_POTION = register("lingering_potion", new Item(new Item.Properties()));

    @SafeVarargs
    private static Item register(String name, Item item, TagKey<Item>... tags) {
        item.setRegistryName(ResourceLocation.fromNamespaceAndPath("minecraft", name));
        // Tags are fixed here; Minecraft binds item tags from data packs.
        item.tags.addAll(List.of(tags));
        return item;
    }
}
