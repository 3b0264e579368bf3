// Plain stand-in for Minecraft: the cow.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's cow, this one cannot be milked with a bucket.
 */
public class Cow extends Animal {
    private static final Ingredient FOOD = Ingredient.of(Items.f_42405_);

    public Cow(EntityType<? extends Cow> type, Level level) { super(type, level); }

    @Override protected void m_8099_() { farmGoals(2.0, 1.0, 1.25, FOOD); }

    @Override public boolean m_6898_(ItemStack stack) { return FOOD.test(stack); }

    @Override public Cow m_142606_(ServerLevel level, AgeableMob other) { return EntityType.f_20557_.m_20615_(level); }
}
