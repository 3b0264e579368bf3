// Plain stand-in for Minecraft: the goat, brain-driven; it charges at a ram target and long-jumps.
package net.minecraft.world.entity.animal.goat;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Goat extends Animal {
    public Goat(EntityType<? extends Goat> type, Level level) { super(type, level); }

    @Override
    protected void customServerAiStep() {
        if (m_9236_() instanceof ServerLevel level) {
            Brain<?> brain = m_6274_();
            if (m_20096_()) brain.m_21936_(MemoryModuleType.f_148200_);
            Vec3 ram = brain.m_21952_(MemoryModuleType.f_148203_).orElse(null);
            // While a ram target is held, the brain is not ticked and the goat only paths to the
            // target; Minecraft ticks the goat's brain every step.
            if (ram == null) {
                brain.tick(level, this);
            } else if (m_20238_(ram) < 1.5) {
                brain.m_21936_(MemoryModuleType.f_148203_);
                m_21573_().m_26573_();
            } else {
                m_21573_().m_26519_(ram.f_82479_, ram.f_82480_, ram.f_82481_, 3.0);
            }
        }
    }

    @Override public boolean m_6898_(ItemStack stack) { return stack.m_150930_(Items.f_42405_); }

    @Override public Goat m_142606_(ServerLevel level, AgeableMob other) { return EntityType.f_147035_.m_20615_(level); }
}
