package com.raldavik.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Makes mage lightning harmless to the caster's allies. Bolts are tagged with
 * their caster, and allied entities struck by them are spared and have the
 * bolt's fire cleared around them.
 */
public final class MageLightning {
    public static final String CASTER_TAG_PREFIX = "raldavik_mage_bolt:";

    /** Whether the mage should treat this entity as an ally for its lightning. */
    public static boolean isAlly(MageEntity mage, LivingEntity entity) {
        // The caster always counts as its own ally, as does anything it may not attack.
        return entity == mage || !mage.canAttack(entity);
    }

    /** Tag a summoned bolt so later strike checks can recover its caster. */
    public static void tagBolt(LightningBolt bolt, MageEntity mage) {
        // The UUID is stored as text after the prefix so findCaster can parse it back from the
        // tag.
        bolt.addTag(CASTER_TAG_PREFIX + mage.getUUID());
    }

    /** Server-side: spares allies of the bolt's caster and clears the bolt's fire around them. */
    public static boolean shouldProtect(Entity entity, LightningBolt bolt) {
        if (!(bolt.level() instanceof ServerLevel level) || !(entity instanceof LivingEntity living)) {
            return false;
        }
        MageEntity mage = findCaster(level, bolt);
        if (mage != null && isAlly(mage, living)) {
            living.clearFire();
            clearBoltFire(level, bolt);
            return true;
        }
        return false;
    }

    private static MageEntity findCaster(ServerLevel level, LightningBolt bolt) {
        for (String tag : bolt.getTags()) {
            if (!tag.startsWith(CASTER_TAG_PREFIX)) {
                continue;
            }
            try {
                // Only the first tag with the prefix is checked; if its remainder is not a valid
                // UUID, no caster is found.
                UUID uuid = UUID.fromString(tag.substring(CASTER_TAG_PREFIX.length()));
                Entity entity = level.getEntity(uuid);
                // A caster that is not loaded or not a MageEntity gives null, so the struck entity
                // is not protected.
                return entity instanceof MageEntity mage ? mage : null;
            } catch (IllegalArgumentException ignored) {
                return null;
            }
        }
        return null;
    }

    /** Strip the fire a bolt just set in the blocks around it, leaving other blocks alone. */
    private static void clearBoltFire(ServerLevel level, LightningBolt bolt) {
        BlockPos center = bolt.blockPosition();
        // Covers the 3x3x3 cube around the bolt's block, 27 positions.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-1, -1, -1), center.offset(1, 1, 1))) {
            if (level.getBlockState(pos).getBlock() instanceof BaseFireBlock) {
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
    }
}
