// Plain stand-in for Minecraft: the fox.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's fox, this one does not sleep, pounce or carry items.
 */
public class Fox extends Animal {
    private static final Ingredient FOOD = Ingredient.of(Items.f_42780_, Items.f_151079_);

    public Fox(EntityType<? extends Fox> type, Level level) { super(type, level); }

    @Override protected void m_8099_() { farmGoals(2.2, 1.0, 1.0, FOOD); }

    @Override public boolean m_6898_(ItemStack stack) { return FOOD.test(stack); }

    @Override public Fox m_142606_(ServerLevel level, AgeableMob other) { return EntityType.f_20452_.m_20615_(level); }
}
