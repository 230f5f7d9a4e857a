// Stand-in for Minecraft's Level: entities, a block map with a height map, one biome, a difficulty and a seeded random.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    /** The lowest block height; a column with no blocks has its surface here. */
    private static final int MIN_Y = -64;

    public final boolean isClientSide;
    private final RandomSource random;
    private final Difficulty difficulty;
    private final Holder<Biome> biome;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, Integer> surfaceHeights = new HashMap<>();

    protected Level(boolean isClientSide, long seed, Difficulty difficulty, Holder<Biome> biome) {
        this.isClientSide = isClientSide;
        this.random = RandomSource.create(seed);
        this.difficulty = difficulty;
        this.biome = biome;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public RandomSource getRandom() {
        return random;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    @Override
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // Uses only the difficulty; Minecraft also weighs game time and the chunk's inhabited
        // time.
        return new DifficultyInstance(difficulty);
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        // Same biome everywhere.
        return biome;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entities.stream()
                .filter(entity -> type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box))
                .map(type::cast)
                .toList();
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Places the state (air removes the block), makes its block entity, and raises the column's surface. */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blockEntities.remove(pos);
        // Removing a block never lowers the stored surface height here.
        if (state.isAir()) {
            blocks.remove(pos);
            return true;
        }
        blocks.put(pos, state);
        BlockEntity blockEntity = state.getBlock().newBlockEntity(pos, state);
        if (blockEntity != null) {
            blockEntities.put(pos, blockEntity);
        }
        // Flags are ignored and no neighbours are updated, unlike Minecraft.
        surfaceHeights.merge(new BlockPos(pos.getX(), 0, pos.getZ()), pos.getY() + 1, Math::max);
        return true;
    }

    @Nullable
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        // Ignores the height map type; every placed block counts.
        return surfaceHeights.getOrDefault(new BlockPos(x, 0, z), MIN_Y);
    }

    /**
     * Plays nothing here.
     */
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
