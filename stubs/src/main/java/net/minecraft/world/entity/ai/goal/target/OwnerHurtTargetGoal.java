// Plain stand-in for Minecraft: a tame mob targets whatever its owner last attacked.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtTargetGoal extends OwnerHurtByTargetGoal {
    public OwnerHurtTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal, LivingEntity::getLastHurtMob, LivingEntity::getLastHurtMobTimestamp);
    }
}
