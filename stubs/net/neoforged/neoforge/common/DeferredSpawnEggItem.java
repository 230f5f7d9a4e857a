// Stand-in for NeoForge's DeferredSpawnEggItem: using it on a block spawns its mob there.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;

/**
 * The two colours are dropped here, whereas NeoForge keeps them to tint the egg.
 */
public class DeferredSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public DeferredSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor,
                                Properties properties) {
        super(properties);
        this.type = type;
    }

    public Mob useOn(ServerLevel level, BlockPos pos) {
        return type.get().spawn(level, pos, MobSpawnType.SPAWN_EGG);
    }
}
