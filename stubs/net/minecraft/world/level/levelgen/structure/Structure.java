// Stand-in for Minecraft's Structure: a structure with its settings, decoded through its type's codec.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public abstract class Structure {
    private final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    public abstract StructureType<?> type();

    /** The biomes the structure generates in, as its settings name them. */
    public String biomes() {
        return settings.biomes();
    }

    public static <S extends Structure> MapCodec<S> simpleCodec(Function<StructureSettings, S> factory) {
        return new MapCodec<>(fields -> factory.apply(new StructureSettings((String) fields.get("biomes"))));
    }

    public record StructureSettings(String biomes) {
    }
}
