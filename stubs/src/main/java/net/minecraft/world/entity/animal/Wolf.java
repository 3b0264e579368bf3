// Plain stand-in for Minecraft: the wolf, tamed with bones (1 in 3), fed and bred with meat.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's wolf, this one keeps no anger, collar colour or begging state, and taming
 * sends no entity event, so no hearts or smoke appear.
 */
public class Wolf extends TamableAnimal {
    public Wolf(EntityType<? extends Wolf> type, Level level) { super(type, level); }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(1, new FloatGoal(this));
        f_21345_.m_25352_(2, new SitWhenOrderedToGoal(this));
        f_21345_.m_25352_(6, new FollowOwnerGoal(this, 1.0, 10.0F, 2.0F, false));
        f_21345_.m_25352_(7, new BreedGoal(this, 1.0));
        f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 1.0));
        f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(10, new RandomLookAroundGoal(this));
        f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
        f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
        f_21346_.m_25352_(3, new HurtByTargetGoal(this));
    }

    @Override
    public boolean m_6898_(ItemStack stack) {
        FoodProperties food = stack.m_41720_().m_41473_();
        return food != null && food.m_38746_();
    }

    @Override
    public boolean m_7848_(Animal other) {
        return m_21824_() && other instanceof Wolf wolf && wolf.m_21824_() && !wolf.m_21825_() && super.m_7848_(other);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (m_21824_()) {
            if (m_6898_(stack) && m_21223_() < m_21233_()) {
                m_142075_(player, hand, stack);
                m_5634_(stack.m_41720_().m_41473_().getNutrition());
                return InteractionResult.m_19078_(m_9236_().f_46443_);
            }
            InteractionResult result = super.m_6071_(player, hand);
            if ((!result.m_19077_() || m_6162_()) && m_21830_(player)) {
                m_21839_(!m_21827_());
                m_21573_().m_26573_();
                m_6710_(null);
                return InteractionResult.m_19078_(m_9236_().f_46443_);
            }
            return result;
        }
        if (stack.m_150930_(Items.BONE)) {
            m_142075_(player, hand, stack);
            if (!m_9236_().f_46443_ && m_217043_().m_188503_(3) == 0) {
                m_21828_(player);
                m_21573_().m_26573_();
                m_6710_(null);
                m_21839_(true);
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    @Override public Wolf m_142606_(ServerLevel level, AgeableMob other) {
        Wolf pup = EntityType.f_20499_.m_20615_(level);
        if (pup != null && m_21805_() != null) { pup.m_21816_(m_21805_()); pup.m_7105_(true); }
        return pup;
    }
}
