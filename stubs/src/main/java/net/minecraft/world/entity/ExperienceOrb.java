// Plain stand-in for Minecraft: an experience orb that drifts, falls and despawns.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private static final int LIFETIME = 6000;

    private int age, value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) { super(type, level); }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        m_6034_(x, y, z);
        m_146922_(random.nextFloat() * 360.0F);
        m_20334_((random.nextDouble() * 0.2 - 0.1) * 2.0, random.nextDouble() * 0.2 * 2.0, (random.nextDouble() * 0.2 - 0.1) * 2.0);
        this.value = value;
    }

    @Override protected boolean makesStepSounds() { return false; }

    /**
     * Unlike Minecraft's orb, this tick never seeks nearby players or merges with other orbs, and
     * ground friction is a fixed 0.6 instead of the block underfoot.
     */
    @Override public void m_8119_() {
        super.m_8119_();
        Vec3 d = m_20184_();
        if (m_20069_()) m_20334_(d.f_82479_ * 0.99, Math.min(d.f_82480_ + 5.0E-4, 0.06), d.f_82481_ * 0.99);
        else if (!m_20068_()) m_20256_(d.m_82520_(0.0, -0.03, 0.0));
        m_6478_(MoverType.SELF, m_20184_());
        double friction = m_20096_() ? 0.6 * 0.98 : 0.98;
        m_20256_(m_20184_().m_82542_(friction, 0.98, friction));
        if (m_20096_()) m_20256_(m_20184_().m_82542_(1.0, -0.9, 1.0));
        if (++age >= LIFETIME) m_146870_();
    }

    @Override protected void m_7380_(CompoundTag tag) {
        tag.putShort("Age", (short) age);
        tag.putShort("Value", (short) value);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        age = tag.m_128451_("Age");
        value = tag.m_128451_("Value");
    }
}
