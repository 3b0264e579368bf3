// Plain stand-in for Minecraft: holds a tame mob in place, in its sitting pose, while ordered to sit.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class SitWhenOrderedToGoal extends Goal {
    private final TamableAnimal mob;

    public SitWhenOrderedToGoal(TamableAnimal mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.JUMP, Flag.MOVE));
    }

    @Override public boolean m_8045_() { return mob.m_21827_(); }

    @Override
    public boolean m_8036_() {
        if (!mob.m_21824_() || mob.m_20072_() || !mob.m_20096_()) return false;
        LivingEntity owner = mob.m_269323_();
        // When no owner is found, the game's goal starts whether or not the mob was ordered to
        // sit. This stub still requires the order.
        if (owner != null && mob.m_20280_(owner) < 144 && owner.getLastHurtByMob() != null) return false;
        return mob.m_21827_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26573_();
        mob.m_21837_(true);
    }

    @Override public void m_8041_() { mob.m_21837_(false); }
}
