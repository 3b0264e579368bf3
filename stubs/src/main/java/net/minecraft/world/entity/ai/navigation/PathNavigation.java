// Plain stand-in for Minecraft: straight-line navigation that feeds the mob's MoveControl.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable protected Vec3 target;
    @Nullable protected Entity targetEntity;
    protected double speedModifier;
    protected boolean canFloat;
    private int ticks;
    private Vec3 lastCheckPos = Vec3.f_82478_;

    public PathNavigation(Mob mob, Level level) { this.mob = mob; this.level = level; }

    public boolean m_26519_(double x, double y, double z, double speed) {
        if (target == null) restartStuckCheck();
        target = new Vec3(x, y, z);
        targetEntity = null;
        speedModifier = speed;
        // This always returns true, and no path is computed. The game's navigation returns false
        // when it finds no path to the point.
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        if (!m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed)) return false;
        targetEntity = entity;
        return true;
    }

    public boolean m_26571_() { return target == null; }

    public void m_26573_() { target = null; targetEntity = null; }

    public void m_7008_(boolean canFloat) { this.canFloat = canFloat; }

    private void restartStuckCheck() { ticks = 0; lastCheckPos = mob.m_20182_(); }

    private double reachSqr() {
        double reach = Math.max(0.5, mob.m_20205_() / 2);
        return reach * reach;
    }

    /** Whether the mob is close enough to the target to stop: within reach horizontally and a block vertically. */
    protected boolean reached(double dx, double dy, double dz) { return dx * dx + dz * dz < reachSqr() && Math.abs(dy) < 1.0; }

    /** Within reach in all three dimensions, for flyers and swimmers. */
    protected boolean reachedInSpace(double dx, double dy, double dz) { return dx * dx + dy * dy + dz * dz < reachSqr(); }

    public void tick() {
        if (target == null) return;
        if (targetEntity != null) {
            if (targetEntity.m_213877_() || targetEntity.m_9236_() != level) { m_26573_(); return; }
            target = targetEntity.m_20182_();
        }
        if (reached(target.f_82479_ - mob.m_20185_(), target.f_82480_ - mob.m_20186_(), target.f_82481_ - mob.m_20189_())) { m_26573_(); return; }
        if (++ticks >= 100) {
            if (mob.m_20182_().m_82557_(lastCheckPos) < 0.25) { m_26573_(); return; }
            restartStuckCheck();
        }
        // The mob heads straight at the target with no route around obstacles, unlike the game's
        // navigation, which follows a computed path.
        mob.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, speedModifier);
    }
}
