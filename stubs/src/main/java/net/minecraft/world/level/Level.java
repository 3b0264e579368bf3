// Plain stand-in for Minecraft: a level with sparse blocks, entities, game time and recorded sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

/**
 * Unset positions read as air at any height, where Minecraft gives void air outside the build
 * height.
 */
public abstract class Level implements LevelAccessor {

    public final boolean f_46443_;
    public final RandomSource random = RandomSource.create();
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<UUID, Entity> byUuid = new HashMap<>();
    private final GameRules gameRules = new GameRules();
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    public record PlayedSound(@Nullable Entity source, SoundEvent sound, double x, double y, double z, float volume, float pitch, long gameTime) {}

    public boolean m_5776_() { return f_46443_; }
    public long m_46467_() { return gameTime; }
    public GameRules m_46469_() { return gameRules; }
    public DamageSources damageSources() { return damageSources; }

    @Override public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    public boolean setBlock(BlockPos pos, BlockState state) {
        if (m_8055_(pos) == state) return false;
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos.m_7949_(), state);
        return true;
    }

    /**
     * The flags are ignored, so no neighbour updates or client syncing happen as Minecraft's flags
     * would ask.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state); }

    /** Breaks the block: its break sound is recorded and, when asked, its item is dropped; fluids stay. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_() || state.m_278721_()) return false;
        double x = pos.getX() + 0.5, y = pos.getY() + 0.5, z = pos.getZ() + 0.5;
        playSound(null, x, y, z, state.getSoundType().getBreakSound(), 1.0F, 0.8F * state.getSoundType().m_56774_());
        ItemStack stack = new ItemStack(state.m_60734_());
        // Drops the block's own item, skipping its loot table and the doTileDrops rule that
        // Minecraft checks.
        if (drop && !f_46443_ && !stack.m_41619_()) {
            ItemEntity item = new ItemEntity(this, x + random.nextDouble() * 0.5 - 0.25, y - 0.125 + random.nextDouble() * 0.5 - 0.25, z + random.nextDouble() * 0.5 - 0.25, stack);
            item.m_32060_();
            m_7967_(item);
        }
        return setBlock(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * Ignores the position; Minecraft derives this from difficulty, day time, moon phase and the
     * chunk's inhabited time.
     */
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    public List<Entity> entities() { return List.copyOf(entities); }
    protected boolean hasEntity(Entity entity) { return byUuid.get(entity.m_20148_()) == entity; }
    @Nullable protected Entity entityByUuid(UUID id) { return byUuid.get(id); }

    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entity.m_9236_() != this || byUuid.containsKey(entity.m_20148_())) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        byUuid.put(entity.m_20148_(), entity);
        return true;
    }

    /** Called by Entity when it is removed: the level drops it and tells the event bus. */
    public void entityRemoved(Entity entity) {
        if (!entities.remove(entity)) return;
        byUuid.remove(entity.m_20148_(), entity);
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    @Override public <T extends Entity> List<T> m_6443_(Class<T> entityClass, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities()) {
            if (!e.m_213877_() && entityClass.isInstance(e) && e.m_20191_().m_82381_(area)) {
                T t = entityClass.cast(e);
                if (filter.test(t)) out.add(t);
            }
        }
        return out;
    }

    /** Entity events go to the clients watching; the stand-in has none. */
    public void m_7605_(Entity entity, byte event) {}

    public void playSound(@Nullable Entity source, double x, double y, double z, SoundEvent sound, float volume, float pitch) {
        // Records the sound instead of sending it and takes no sound category, unlike Minecraft's
        // playSound.
        playedSounds.add(new PlayedSound(source, sound, x, y, z, volume, pitch, gameTime));
    }
}
