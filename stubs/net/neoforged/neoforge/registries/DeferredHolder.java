// Stand-in for NeoForge's DeferredHolder: a registry entry that exists once the register event has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Binding runs the stored supplier directly, whereas NeoForge looks the value up in its registry.
 */
public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Trying to access unbound value: " + key.location());
        }
        return value;
    }

    public ResourceLocation getId() {
        return key.location();
    }

    @SuppressWarnings("unchecked")
    void bind(Supplier<?> supplier) {
        if (value == null) {
            value = (T) supplier.get();
            if (value instanceof Item item) {
                item.setRegistryName(key.location());
            }
        }
    }
}
