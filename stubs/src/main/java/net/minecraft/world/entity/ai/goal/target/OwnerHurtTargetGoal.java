// Plain stand-in for Minecraft: a tame mob targets whatever its owner last attacked.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private LivingEntity ownerLastHurt;
    private int timestamp;

    public OwnerHurtTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = tameAnimal.m_21824_() && !tameAnimal.m_21827_() ? tameAnimal.m_269323_() : null;
        if (owner == null) return false;
        ownerLastHurt = owner.getLastHurtMob();
        return owner.getLastHurtMobTimestamp() != timestamp && canAttack(ownerLastHurt, false)
                && !(ownerLastHurt instanceof TamableAnimal t && t.m_21830_(owner));
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(ownerLastHurt);
        LivingEntity owner = tameAnimal.m_269323_();
        if (owner != null) timestamp = owner.getLastHurtMobTimestamp();
        super.m_8056_();
    }
}
