// Plain stand-in for Minecraft: the chicken.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's chicken, this one lays no eggs on a timer.
 */
public class Chicken extends Animal {
    private static final Ingredient FOOD = Ingredient.of(Items.f_42404_, Items.f_42578_, Items.f_42577_, Items.f_42733_);

    public Chicken(EntityType<? extends Chicken> type, Level level) { super(type, level); }

    @Override protected void m_8099_() { farmGoals(1.4, 1.0, 1.0, FOOD); }

    @Override public boolean m_6898_(ItemStack stack) { return FOOD.test(stack); }

    @Override public Chicken m_142606_(ServerLevel level, AgeableMob other) { return EntityType.f_20555_.m_20615_(level); }
}
