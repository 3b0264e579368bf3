// Plain stand-in for Minecraft: a hurt or burning mob runs to a random spot nearby.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class PanicGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected Vec3 pos;

    public PanicGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speedModifier = speed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    protected boolean shouldPanic() { return mob.getLastHurtByMob() != null || mob.m_6060_(); }

    @Override
    public boolean m_8036_() {
        if (!shouldPanic()) return false;
        // When the mob is on fire, the game's goal first looks for water within 5 blocks and heads
        // there. This stub only ever picks a random spot.
        pos = RandomStrollGoal.randomPos(mob, 5, 4, false, true);
        return pos != null;
    }

    @Override public void m_8056_() { mob.m_21573_().m_26519_(pos.f_82479_, pos.f_82480_, pos.f_82481_, speedModifier); }
    @Override public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }
}
