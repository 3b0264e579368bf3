// Plain stand-in for Minecraft: the frog, brain-driven; breeding makes it pregnant with frogspawn.
package net.minecraft.world.entity.animal.frog;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft, where each frog has a variant that is saved with it, this frog keeps no
 * variant.
 */
public class Frog extends Animal {
    public Frog(EntityType<? extends Frog> type, Level level) { super(type, level); }

    @Override protected PathNavigation m_6037_(Level level) { return new AmphibiousPathNavigation(this, level); }

    @Override
    protected void customServerAiStep() {
        if (m_9236_() instanceof ServerLevel level) m_6274_().tick(level, this);
    }

    @Override public boolean m_6898_(ItemStack stack) { return stack.m_150930_(Items.f_42518_); }

    @Override
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        m_277117_(level, partner, null);
        m_6274_().m_21879_(MemoryModuleType.f_217767_, Unit.INSTANCE);
    }

    @Override public Frog m_142606_(ServerLevel level, AgeableMob other) { return EntityType.f_217012_.m_20615_(level); }
}
