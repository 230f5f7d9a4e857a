// Stand-in for Minecraft's DamageSource: what caused the damage, if an entity did.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public record DamageSource(@Nullable Entity getEntity) {
}
