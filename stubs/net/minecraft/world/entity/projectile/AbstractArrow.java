// Stand-in for Minecraft's AbstractArrow: an arrow with its pickup rule.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AbstractArrow extends Projectile {
    /**
     * Allowed for any owner here, while Minecraft allows pickup only for arrows a player shoots.
     */
    public Pickup pickup = Pickup.ALLOWED;

    public AbstractArrow(Level level, LivingEntity owner, ItemStack pickupItem) {
        super(EntityType.ARROW, level, owner);
    }

    public enum Pickup {
        DISALLOWED, ALLOWED
    }
}
