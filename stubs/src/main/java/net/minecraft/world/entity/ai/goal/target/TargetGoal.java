// Plain stand-in for Minecraft: base of goals that pick an attack target and keep it while valid.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    @Nullable protected LivingEntity targetMob;
    protected int unseenMemoryTicks = 60;
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    protected double getFollowDistance() {
        return mob.m_21051_(Attributes.f_22277_) == null ? 16 : mob.m_21133_(Attributes.f_22277_);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_() != null ? mob.m_5448_() : targetMob;
        if (!canAttack(target, false) || mob.m_20280_(target) > getFollowDistance() * getFollowDistance()) return false;
        if (mustSee) {
            if (mob.m_142582_(target)) unseenTicks = 0;
            else if (++unseenTicks > unseenMemoryTicks) return false;
        }
        mob.m_6710_(target);
        return true;
    }

    @Override public void m_8056_() { unseenTicks = 0; }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
        targetMob = null;
    }

    /** A live, visible-if-required, non-allied target that is not an invulnerable or spectating player. */
    protected boolean canAttack(@Nullable LivingEntity target, boolean checkSight) {
        // The game's check also requires the target to lie within the mob's home restriction, and
        // to be reachable by path when asked. This stub checks neither.
        return target != null && target != mob && target.m_6084_() && !mob.m_7307_(target)
                && !(target instanceof Player p && (p.m_150110_().f_35934_ || p.m_5833_()))
                && (!checkSight || mob.m_142582_(target));
    }
}
