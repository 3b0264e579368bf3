// Plain stand-in for Minecraft: the cat, tamed with fish (1 in 3), fed and bred with cod or salmon.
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
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's cat, this one has no variant or collar colour, so a kitten takes neither from
 * its parents, and taming sends no entity event, so no hearts or smoke appear.
 */
public class Cat extends TamableAnimal {
    private static final Ingredient FOOD = Ingredient.of(Items.f_42526_, Items.f_42527_);

    public Cat(EntityType<? extends Cat> type, Level level) { super(type, level); }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(1, new FloatGoal(this));
        f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
        f_21345_.m_25352_(4, new TemptGoal(this, 0.6, FOOD, true));
        f_21345_.m_25352_(6, new FollowOwnerGoal(this, 1.0, 10.0F, 5.0F, false));
        f_21345_.m_25352_(9, new BreedGoal(this, 0.8));
        f_21345_.m_25352_(10, new WaterAvoidingRandomStrollGoal(this, 0.8));
        f_21345_.m_25352_(11, new LookAtPlayerGoal(this, Player.class, 10.0F));
    }

    @Override public boolean m_6898_(ItemStack stack) { return FOOD.test(stack); }

    @Override
    public boolean m_7848_(Animal other) {
        return m_21824_() && other instanceof Cat cat && cat.m_21824_() && super.m_7848_(other);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (m_21824_()) {
            if (m_21830_(player) && m_6898_(stack) && m_21223_() < m_21233_()) {
                m_142075_(player, hand, stack);
                m_5634_(stack.m_41720_().m_41473_().getNutrition());
                return InteractionResult.m_19078_(m_9236_().f_46443_);
            }
            InteractionResult result = super.m_6071_(player, hand);
            if (!result.m_19077_() && m_21830_(player)) {
                m_21839_(!m_21827_());
                return InteractionResult.m_19078_(m_9236_().f_46443_);
            }
            return result;
        }
        if (m_6898_(stack)) {
            m_142075_(player, hand, stack);
            if (!m_9236_().f_46443_ && m_217043_().m_188503_(3) == 0) {
                m_21828_(player);
                m_21839_(true);
            }
            m_21530_();
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    @Override public Cat m_142606_(ServerLevel level, AgeableMob other) {
        Cat kitten = EntityType.f_20553_.m_20615_(level);
        if (kitten != null && m_21805_() != null) { kitten.m_21816_(m_21805_()); kitten.m_7105_(true); }
        return kitten;
    }
}
