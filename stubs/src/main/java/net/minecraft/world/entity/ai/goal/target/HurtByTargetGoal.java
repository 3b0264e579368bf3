// Plain stand-in for Minecraft: targets the mob that last hurt this one.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = mob.getLastHurtByMob();
        if (mob.getLastHurtByMobTimestamp() == timestamp || attacker == null) return false;
        // Unlike the game's goal, this one ignores the universal-anger rule and has no way to
        // alert others of its kind.
        for (Class<?> c : toIgnoreDamage) if (c.isInstance(attacker)) return false;
        return canAttack(attacker, false);
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(mob.getLastHurtByMob());
        targetMob = mob.m_5448_();
        timestamp = mob.getLastHurtByMobTimestamp();
        unseenMemoryTicks = 300;
        super.m_8056_();
    }
}
