// Stand-in for Minecraft's LightningBolt: on its first tick sets fire, then strikes nearby entities unless the event is cancelled.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityStruckByLightningEvent;

public class LightningBolt extends Entity {

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (level() instanceof ServerLevel server) {
            BlockPos center = blockPosition();
            for (BlockPos pos : BlockPos.betweenClosed(center.offset(-1, 0, -1), center.offset(1, 0, 1))) {
                if (server.getBlockState(pos).isAir()) {
                    // Sets fire to every air block in the 3x3 here, where Minecraft lights fewer
                    // blocks and heeds the fire-tick game rule.
                    server.setBlock(pos, Blocks.FIRE.defaultBlockState(), 3);
                }
            }
            for (Entity entity : server.getEntitiesOfClass(Entity.class, getBoundingBox().inflate(3.0D))) {
                if (entity != this && !NeoForge.EVENT_BUS.post(new EntityStruckByLightningEvent(entity, this)).isCanceled()) {
                    entity.thunderHit(server, this);
                }
            }
        }
        // Gone after one tick, unlike Minecraft's bolt, which lives for a few ticks.
        discard();
    }
}
