// Plain stand-in for Minecraft: the bee, a flying animal that eats flowers.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

public class Bee extends Animal {
    public Bee(EntityType<? extends Bee> type, Level level) {
        super(type, level);
        f_21342_ = new FlyingMoveControl(this, 20, true);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
        navigation.m_26440_(false);
        navigation.m_7008_(false);
        navigation.m_26443_(true);
        return navigation;
    }

    @Override
    protected void m_8099_() {
        // FloatGoal is added at priority 0 here, unlike Minecraft's bee, which adds it at 9, after
        // attack, hive and pollination goals that this stub does not add.
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(2, new BreedGoal(this, 1.0));
        // Tempts with two listed items, not with the flowers tag as Minecraft's bee does.
        f_21345_.m_25352_(3, new TemptGoal(this, 1.25, Ingredient.of(Items.f_41939_, Items.POPPY), false));
        f_21345_.m_25352_(8, new WaterAvoidingRandomFlyingGoal(this, 1.0) {
            // As vanilla's bee, it wanders only once it has nowhere to go.
            @Override public boolean m_8036_() { return m_21573_().m_26571_() && super.m_8036_(); }
        });
    }

    @Override public boolean m_6898_(ItemStack stack) { return stack.m_204117_(ItemTags.f_13149_); }

    @Override public Bee m_142606_(ServerLevel level, AgeableMob other) { return EntityType.f_20550_.m_20615_(level); }
}
