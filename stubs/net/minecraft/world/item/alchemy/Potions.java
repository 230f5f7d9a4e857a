// Stand-in for Minecraft's Potions: the potions the tower's desk may hold.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

public final class Potions {
    public static final Holder<Potion> STRENGTH = register("strength");
    public static final Holder<Potion> SWIFTNESS = register("swiftness");
    public static final Holder<Potion> REGENERATION = register("regeneration");
    public static final Holder<Potion> FIRE_RESISTANCE = register("fire_resistance");
    public static final Holder<Potion> HEALING = register("healing");
    public static final Holder<Potion> NIGHT_VISION = register("night_vision");
    public static final Holder<Potion> INVISIBILITY = register("invisibility");
    public static final Holder<Potion> LEAPING = register("leaping");
    public static final Holder<Potion> WATER_BREATHING = register("water_breathing");
    public static final Holder<Potion> SLOW_FALLING = register("slow_falling");
    public static final Holder<Potion> TURTLE_MASTER = register("turtle_master");
    public static final Holder<Potion> LONG_STRENGTH = register("long_strength");
    public static final Holder<Potion> LONG_SWIFTNESS = register("long_swiftness");
    public static final Holder<Potion> STRONG_HEALING = register("strong_healing");
    public static final Holder<Potion> STRONG_STRENGTH = register("strong_strength");

    private static Holder<Potion> register(String name) {
        // Each potion is a bare name held directly, with no effects or registry entry, unlike
        // Minecraft's.
        return Holder.direct(new Potion(name));
    }
}
