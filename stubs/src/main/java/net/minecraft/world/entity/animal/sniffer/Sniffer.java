// Plain stand-in for Minecraft: the sniffer, brain-driven; breeding drops a sniffer egg instead of a baby.
package net.minecraft.world.entity.animal.sniffer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Sniffer extends Animal {
    private State state = State.IDLING;

    public Sniffer(EntityType<? extends Sniffer> type, Level level) { super(type, level); }

    public State m_271917_() { return state; }

    /**
     * This stub only stores the state in a field, while Minecraft keeps it in synced entity data
     * and plays sounds for some states.
     */
    public Sniffer m_272034_(State state) {
        this.state = state;
        return this;
    }

    @Override
    protected void customServerAiStep() {
        if (m_9236_() instanceof ServerLevel level) m_6274_().tick(level, this);
    }

    @Override public boolean m_6898_(ItemStack stack) { return stack.m_150930_(Items.f_271133_); }

    @Override
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        ItemEntity egg = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), new ItemStack(Items.f_276468_));
        egg.m_32060_();
        m_277117_(level, partner, null);
        level.m_7967_(egg);
    }

    @Override public Sniffer m_142606_(ServerLevel level, AgeableMob other) { return EntityType.f_271264_.m_20615_(level); }

    public enum State { IDLING, FEELING_HAPPY, SCENTING, SNIFFING, SEARCHING, DIGGING, RISING }
}
