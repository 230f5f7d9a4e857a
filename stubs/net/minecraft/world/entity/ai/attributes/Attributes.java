// Stand-in for Minecraft's Attributes: the attributes the mod sets.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    /**
     * These are plain values here, without the registry holder, default and range that Minecraft's
     * attributes carry.
     */
    public static final Attribute MAX_HEALTH = new Attribute("generic.max_health");
    public static final Attribute MOVEMENT_SPEED = new Attribute("generic.movement_speed");
    public static final Attribute ATTACK_DAMAGE = new Attribute("generic.attack_damage");
    public static final Attribute ATTACK_SPEED = new Attribute("generic.attack_speed");
    public static final Attribute FOLLOW_RANGE = new Attribute("generic.follow_range");
    public static final Attribute KNOCKBACK_RESISTANCE = new Attribute("generic.knockback_resistance");
    public static final Attribute ENTITY_INTERACTION_RANGE = new Attribute("player.entity_interaction_range");
}
