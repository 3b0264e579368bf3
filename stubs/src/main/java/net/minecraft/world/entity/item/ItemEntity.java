// Plain stand-in for Minecraft: a dropped item stack that falls, lies and despawns.
package net.minecraft.world.entity.item;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity implements TraceableEntity {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.m_135353_(ItemEntity.class, EntityDataSerializers.f_135033_);
    private static final int LIFETIME = 6000, INFINITE_PICKUP_DELAY = 32767;

    private int age, pickupDelay;
    @Nullable private UUID thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
        m_146922_(random.nextFloat() * 360.0F);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        m_32045_(stack);
        m_20334_(random.nextDouble() * 0.2 - 0.1, 0.2, random.nextDouble() * 0.2 - 0.1);
    }

    @Override protected void m_8097_() { f_19804_.m_135372_(DATA_ITEM, ItemStack.f_41583_); }
    @Override protected boolean makesStepSounds() { return false; }

    public ItemStack m_32055_() { return f_19804_.m_135370_(DATA_ITEM); }
    public void m_32045_(ItemStack stack) { f_19804_.m_135381_(DATA_ITEM, stack); }
    public void m_32060_() { pickupDelay = 10; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }
    public boolean m_32063_() { return pickupDelay > 0; }
    public void setThrower(@Nullable UUID thrower) { this.thrower = thrower; }
    @Override @Nullable public Entity m_19749_() { return thrower != null && m_9236_() instanceof ServerLevel server ? server.m_8791_(thrower) : null; }

    /**
     * Unlike Minecraft, this tick never merges with nearby item stacks, and the item has no health
     * that fire or damage could use up.
     */
    @Override public void m_8119_() {
        if (m_32055_().m_41619_()) { m_146870_(); return; }
        super.m_8119_();
        if (pickupDelay > 0 && pickupDelay != INFINITE_PICKUP_DELAY) pickupDelay--;
        Vec3 d = m_20184_();
        if (m_20069_() && getFluidHeight(false) > 0.1) m_20334_(d.f_82479_ * 0.99, d.f_82480_ + (d.f_82480_ < 0.06 ? 5.0E-4 : 0.0), d.f_82481_ * 0.99);
        else if (!m_20068_()) m_20256_(d.m_82520_(0.0, -0.04, 0.0));
        if (!m_20096_() || m_20184_().m_165925_() > 1.0E-5 || (f_19797_ + m_19879_()) % 4 == 0) {
            m_6478_(MoverType.SELF, m_20184_());
            // Ground friction is fixed at 0.6 here, while Minecraft uses the friction of the block
            // underneath, so items on ice slide farther there.
            double friction = m_20096_() ? 0.6 * 0.98 : 0.98;
            m_20256_(m_20184_().m_82542_(friction, 0.98, friction));
            if (m_20096_() && m_20184_().f_82480_ < 0.0) m_20256_(m_20184_().m_82542_(1.0, -0.5, 1.0));
        }
        age++;
        if (!m_9236_().f_46443_ && age >= LIFETIME) m_146870_();
    }

    @Override protected void m_7380_(CompoundTag tag) {
        tag.putShort("Age", (short) age);
        tag.putShort("PickupDelay", (short) pickupDelay);
        if (thrower != null) tag.m_128362_("Thrower", thrower);
        if (!m_32055_().m_41619_()) tag.m_128365_("Item", m_32055_().m_41739_(new CompoundTag()));
    }

    @Override protected void m_7378_(CompoundTag tag) {
        age = tag.m_128451_("Age");
        if (tag.m_128441_("PickupDelay")) pickupDelay = tag.m_128451_("PickupDelay");
        thrower = tag.m_128403_("Thrower") ? tag.m_128342_("Thrower") : null;
        m_32045_(ItemStack.m_41712_(tag.m_128469_("Item")));
        if (m_32055_().m_41619_()) m_146870_();
    }
}
