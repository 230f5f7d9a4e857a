// Stand-in for Minecraft's Item: an item with its registry id and the tags it is in.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Item {
    final Set<TagKey<Item>> tags = new HashSet<>();
    private ResourceLocation registryName;

    public Item(Properties properties) {
    }

    /** Set when the item enters the registry. */
    public void setRegistryName(ResourceLocation registryName) {
        this.registryName = registryName;
    }

    public String getDescriptionId() {
        return "item." + registryName.getNamespace() + "." + registryName.getPath();
    }

    public static class Properties {
    }
}
