// Stand-in for Minecraft's EntityType: an entity factory with its size; create and spawn.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = Builder.of(LightningBolt::new, MobCategory.MISC).sized(0.0F, 0.0F).build("minecraft:lightning_bolt");
    public static final EntityType<AreaEffectCloud> AREA_EFFECT_CLOUD = Builder.<AreaEffectCloud>of(null, MobCategory.MISC).sized(6.0F, 0.5F).build("minecraft:area_effect_cloud");
    public static final EntityType<SmallFireball> SMALL_FIREBALL = Builder.<SmallFireball>of(null, MobCategory.MISC).sized(0.3125F, 0.3125F).build("minecraft:small_fireball");
    public static final EntityType<AbstractArrow> ARROW = Builder.<AbstractArrow>of(null, MobCategory.MISC).sized(0.5F, 0.5F).build("minecraft:arrow");
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>of(null, MobCategory.MISC).sized(0.25F, 0.25F).build("minecraft:item");
    public static final EntityType<Player> PLAYER = Builder.<Player>of(null, MobCategory.MISC).sized(0.6F, 1.8F).build("minecraft:player");
    public static final EntityType<Zombie> ZOMBIE = Builder.of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("minecraft:zombie");

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final String id;

    private EntityType(EntityFactory<T> factory, float width, float height, String id) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Nullable
    public T create(Level level) {
        // The types given a null factory throw a NullPointerException here, unlike Minecraft,
        // where arrows, clouds, fireballs and items can be created.
        return factory.create(this, level);
    }

    /** Creates the entity at the block's centre, lets a mob finish its spawn, and adds it to the level. */
    @Nullable
    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType spawnType) {
        T entity = create(level);
        if (entity != null) {
            entity.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
            if (entity instanceof Mob mob) {
                mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), spawnType, null);
            }
            level.addFreshEntity(entity);
        }
        return entity;
    }

    @Override
    public String toString() {
        return id;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        /**
         * The category is dropped, so these types have no category, unlike Minecraft's.
         */
        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Tracking range and far-spawn settings are not kept here; Minecraft stores them on the
         * built type.
         */
        public Builder<T> clientTrackingRange(int chunks) {
            return this;
        }

        public Builder<T> canSpawnFarFromPlayer() {
            return this;
        }

        public EntityType<T> build(String id) {
            return new EntityType<>(factory, width, height, id);
        }
    }
}
