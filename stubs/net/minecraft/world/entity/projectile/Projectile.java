// Stand-in for Minecraft's Projectile: an owned entity shot with a motion; flight is not simulated.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private final Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level, Entity owner) {
        super(type, level);
        this.owner = owner;
        setPos(owner.getX(), owner.getEyeY() - 0.1D, owner.getZ());
    }

    public Entity getOwner() {
        return owner;
    }

    /** Sets the motion along (x, y, z) at the velocity, spread by a Gaussian scaled by the inaccuracy. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 direction = new Vec3(x, y, z).normalize();
        setDeltaMovement(direction.add(getRandom().nextGaussian() * 0.0075D * inaccuracy,
                getRandom().nextGaussian() * 0.0075D * inaccuracy,
                getRandom().nextGaussian() * 0.0075D * inaccuracy).scale(velocity));
    }
}
