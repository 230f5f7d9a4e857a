// Stand-in for Minecraft's Registries: the keys of the registries the mod writes to or reads.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public final class Registries {
    public static final ResourceKey<EntityType<?>> ENTITY_TYPE = key("entity_type");
    public static final ResourceKey<Item> ITEM = key("item");
    public static final ResourceKey<CreativeModeTab> CREATIVE_MODE_TAB = key("creative_mode_tab");
    public static final ResourceKey<StructureType<?>> STRUCTURE_TYPE = key("worldgen/structure_type");
    public static final ResourceKey<StructurePieceType> STRUCTURE_PIECE = key("worldgen/structure_piece");
    public static final ResourceKey<Biome> BIOME = key("worldgen/biome");

    private static <T> ResourceKey<T> key(String name) {
        ResourceLocation root = ResourceLocation.fromNamespaceAndPath("minecraft", "root");
        return new ResourceKey<>(root, ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }
}
