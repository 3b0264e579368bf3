// Plain stand-in for Minecraft: now and then walks a mob to a random nearby spot.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected final int interval;
    protected Vec3 wanted;

    public RandomStrollGoal(PathfinderMob mob, double speed, int interval) {
        this.mob = mob;
        this.speedModifier = speed;
        this.interval = interval;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // The game's goal rolls against half the interval and also refuses once the mob's
        // no-action time reaches 100. This stub does neither.
        if (mob.m_20160_() || mob.m_217043_().m_188503_(interval) != 0) return false;
        wanted = getPosition();
        return wanted != null;
    }

    @Override public boolean m_8045_() { return !mob.m_21573_().m_26571_() && !mob.m_20160_(); }
    @Override public void m_8056_() { mob.m_21573_().m_26519_(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_, speedModifier); }
    @Override public void m_8041_() { mob.m_21573_().m_26573_(); }

    /** A random open spot in water or air (standing on ground when asked) within the ranges, tried ten times. */
    @Nullable
    static Vec3 randomPos(PathfinderMob mob, int horizontal, int vertical, boolean water, boolean onGround) {
        RandomSource r = mob.m_217043_();
        for (int i = 0; i < 10; i++) {
            double x = Math.floor(mob.m_20185_()) + r.m_188503_(2 * horizontal + 1) - horizontal + 0.5;
            double z = Math.floor(mob.m_20189_()) + r.m_188503_(2 * horizontal + 1) - horizontal + 0.5;
            double y0 = Math.floor(mob.m_20186_());
            for (int dy = onGround ? vertical : r.m_188503_(2 * vertical + 1) - vertical; dy >= -vertical; dy--) {
                BlockState at = mob.m_9236_().m_8055_(BlockPos.m_274561_(x, y0 + dy, z));
                boolean open = water ? at.m_278721_() : at.m_60795_();
                if (open && !onGround) return new Vec3(x, y0 + dy, z);
                if (!open) continue;
                BlockState below = mob.m_9236_().m_8055_(BlockPos.m_274561_(x, y0 + dy - 1, z));
                if (!below.m_60795_() && !below.m_278721_()) return new Vec3(x, y0 + dy, z);
            }
        }
        return null;
    }

    @Nullable
    protected Vec3 getPosition() { return randomPos(mob, 10, 7, false, true); }
}
