// Plain stand-in for Minecraft: the llama, fed wheat and bred with hay bales.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * This stub lacks Minecraft's llama strength, carpets, spitting and caravan behaviour.
 */
public class Llama extends AbstractHorse {
    public Llama(EntityType<? extends Llama> type, Level level) { super(type, level); }

    @Override
    protected Food food(ItemStack stack) {
        if (stack.m_150930_(Items.f_42405_)) return new Food(2, 10, 3, false);
        if (stack.m_150930_(Items.f_42129_)) return new Food(10, 90, 0, true);
        return null;
    }

    @Override public Llama m_142606_(ServerLevel level, AgeableMob other) { return EntityType.f_20466_.m_20615_(level); }
}
