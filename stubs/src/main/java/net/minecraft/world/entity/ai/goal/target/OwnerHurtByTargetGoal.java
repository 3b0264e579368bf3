// Plain stand-in for Minecraft: a tame mob targets whatever last hurt its owner.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Function;
import java.util.function.ToIntFunction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private final Function<LivingEntity, LivingEntity> other;
    private final ToIntFunction<LivingEntity> stamp;
    private LivingEntity ownerOther;
    private int timestamp;

    public OwnerHurtByTargetGoal(TamableAnimal tameAnimal) {
        this(tameAnimal, LivingEntity::getLastHurtByMob, LivingEntity::getLastHurtByMobTimestamp);
    }

    /** The owner's other mob in a fight and the time it was recorded: who hurt the owner, or whom it hurt. */
    OwnerHurtByTargetGoal(TamableAnimal tameAnimal, Function<LivingEntity, LivingEntity> other, ToIntFunction<LivingEntity> stamp) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
        this.other = other;
        this.stamp = stamp;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = tameAnimal.m_21824_() && !tameAnimal.m_21827_() ? tameAnimal.m_269323_() : null;
        if (owner == null) return false;
        ownerOther = other.apply(owner);
        return stamp.applyAsInt(owner) != timestamp && canAttack(ownerOther, false)
                && !(ownerOther instanceof TamableAnimal t && t.m_21830_(owner));
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(ownerOther);
        LivingEntity owner = tameAnimal.m_269323_();
        if (owner != null) timestamp = stamp.applyAsInt(owner);
        super.m_8056_();
    }
}
