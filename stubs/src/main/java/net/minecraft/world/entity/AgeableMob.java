// Plain stand-in for Minecraft: a mob with an age: negative while a baby, positive while on breeding cooldown.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private static final EntityDataAccessor<Boolean> DATA_BABY = SynchedEntityData.m_135353_(AgeableMob.class, EntityDataSerializers.f_135035_);
    protected int age, forcedAge;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    @Nullable public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob otherParent);

    @Override protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DATA_BABY, false);
    }

    public int m_146764_() { return m_9236_().f_46443_ ? (f_19804_.m_135370_(DATA_BABY) ? -1 : 1) : age; }

    public void m_146762_(int age) {
        int old = this.age;
        this.age = age;
        // Unlike Minecraft, crossing the baby boundary here does not call ageBoundaryReached.
        if (old < 0 != age < 0) f_19804_.m_135381_(DATA_BABY, age < 0);
    }

    /**
     * Starts no forced-age timer, so the client particles Minecraft shows after forced growth
     * never appear.
     */
    public void m_146740_(int seconds, boolean forced) {
        int old = m_146764_(), now = Math.min(0, old + seconds * 20);
        m_146762_(now);
        if (forced) forcedAge += now - old;
        if (m_146764_() == 0) m_146762_(forcedAge);
    }

    public static int m_216967_(int ticksUntilAdult) { return (int) (ticksUntilAdult / 20 * 0.1F); }

    @Override public boolean m_6162_() { return m_146764_() < 0; }
    public void m_6863_(boolean baby) { m_146762_(baby ? -24000 : 0); }

    @Override public void m_7350_(EntityDataAccessor<?> key) {
        if (key == DATA_BABY) m_6210_();
        super.m_7350_(key);
    }

    @Override public void m_8107_() {
        super.m_8107_();
        if (!m_9236_().f_46443_ && m_6084_()) {
            if (age < 0) m_146762_(age + 1);
            else if (age > 0) m_146762_(age - 1);
        }
    }

    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Age", m_146764_());
        tag.m_128405_("ForcedAge", forcedAge);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_146762_(tag.m_128451_("Age"));
        forcedAge = tag.m_128451_("ForcedAge");
    }
}
