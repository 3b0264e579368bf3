// Plain stand-in for Minecraft: a tame mob targets whatever last hurt its owner.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private LivingEntity ownerLastHurtBy;
    private int timestamp;

    public OwnerHurtByTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = tameAnimal.m_21824_() && !tameAnimal.m_21827_() ? tameAnimal.m_269323_() : null;
        if (owner == null) return false;
        ownerLastHurtBy = owner.getLastHurtByMob();
        return owner.getLastHurtByMobTimestamp() != timestamp && canAttack(ownerLastHurtBy, false)
                && !(ownerLastHurtBy instanceof TamableAnimal t && t.m_21830_(owner));
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(ownerLastHurtBy);
        LivingEntity owner = tameAnimal.m_269323_();
        if (owner != null) timestamp = owner.getLastHurtByMobTimestamp();
        super.m_8056_();
    }
}
