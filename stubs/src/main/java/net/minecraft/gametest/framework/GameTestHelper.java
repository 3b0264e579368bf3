// Plain stand-in for Minecraft: the helper a game test drives its arena through.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
    final List<Runnable> eachTick = new ArrayList<>(), criteria = new ArrayList<>();
    long tick;
    boolean done;

    GameTestHelper(ServerLevel level, BlockPos origin) { this.level = level; this.origin = origin; }

    public ServerLevel m_177100_() { return level; }
    public long m_177436_() { return tick; }
    public void m_177412_() { done = true; }

    public void m_246336_(boolean condition, String message) {
        if (!condition) throw new GameTestAssertException(message);
    }

    /**
     * Adds the offset to the origin only; Minecraft also turns the result by the test's rotation,
     * as it does for vectors.
     */
    public BlockPos m_177449_(BlockPos rel) {
        return origin.offset(rel.getX(), rel.getY(), rel.getZ());
    }

    public Vec3 m_177227_(Vec3 rel) { return rel.m_82520_(origin.getX(), origin.getY(), origin.getZ()); }

    public void m_177107_(int x, int y, int z, Block block) { level.setBlock(m_177449_(new BlockPos(x, y, z)), block.m_49966_()); }

    public <E extends Entity> E m_177168_(EntityType<E> type, int x, int y, int z) { return m_177173_(type, new Vec3(x + 0.5, y, z + 0.5)); }

    public <E extends Entity> E m_177173_(EntityType<E> type, Vec3 rel) {
        E e = type.m_20615_(level);
        if (e == null) throw new GameTestAssertException("Could not create " + type);
        if (e instanceof Mob mob) mob.m_21530_();
        Vec3 v = m_177227_(rel);
        e.m_7678_(v.f_82479_, v.f_82480_, v.f_82481_, e.m_146908_(), e.m_146909_());
        level.m_7967_(e);
        return e;
    }

    public Player m_177368_() { return mock("test-mock-player", true); }
    public Player m_246554_() { return mock("test-mock-survival-player", false); }

    /**
     * A mock player with default abilities at relative (1.5, 2, 1.5); the creative one counts as the
     * local player, so a mount it controls is driven here.
     */
    private Player mock(String name, boolean local) {
        // Placed in the arena and added to the level, while Minecraft's mock stays at the world
        // origin and is not added.
        Player p = new Player(level, m_177449_(new BlockPos(1, 1, 1)), 0.0f, name) {
            @Override public boolean isLocalPlayer() { return local; }
        };
        level.m_7967_(p);
        return p;
    }

    public void m_177127_(long tickTime, Runnable task) { tasks.computeIfAbsent(tickTime, t -> new ArrayList<>()).add(task); }
    public void m_177306_(long delay, Runnable task) { m_177127_(tick + delay, task); }
    public void m_177423_(Runnable task) { eachTick.add(task); }
    public void m_177361_(Runnable criterion) { criteria.add(criterion); }

    void runDue() {
        for (Map.Entry<Long, List<Runnable>> e; !done && (e = tasks.firstEntry()) != null && e.getKey() <= tick; ) {
            tasks.remove(e.getKey());
            for (Runnable r : e.getValue()) if (!done) r.run();
        }
    }
}
