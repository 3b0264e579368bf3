// Plain stand-in for Minecraft: an animal a player can tame, own and order to sit.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private static final EntityDataAccessor<Boolean> DATA_TAME = SynchedEntityData.m_135353_(TamableAnimal.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_SITTING = SynchedEntityData.m_135353_(TamableAnimal.class, EntityDataSerializers.f_135035_);
    @Nullable private UUID ownerUUID;
    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    @Override protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DATA_TAME, false);
        f_19804_.m_135372_(DATA_SITTING, false);
    }

    public boolean m_21824_() { return f_19804_.m_135370_(DATA_TAME); }
    public void m_7105_(boolean tame) { f_19804_.m_135381_(DATA_TAME, tame); }
    public boolean m_21825_() { return f_19804_.m_135370_(DATA_SITTING); }
    public void m_21837_(boolean sitting) { f_19804_.m_135381_(DATA_SITTING, sitting); }
    public boolean m_21827_() { return orderedToSit; }
    public void m_21839_(boolean orderedToSit) { this.orderedToSit = orderedToSit; }
    @Nullable public UUID m_21805_() { return ownerUUID; }
    public void m_21816_(@Nullable UUID uuid) { ownerUUID = uuid; }

    public void m_21828_(Player player) {
        // Minecraft also fires the tame-animal advancement trigger for a server player here; this
        // stub only sets the flag and the owner.
        m_7105_(true);
        m_21816_(player.m_20148_());
    }

    public boolean m_21830_(LivingEntity entity) { return entity == m_269323_(); }

    @Override public boolean m_7307_(Entity entity) {
        if (m_21824_()) {
            LivingEntity owner = m_269323_();
            if (entity == owner) return true;
            if (owner != null) return owner.m_7307_(entity);
        }
        return super.m_7307_(entity);
    }

    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        tag.m_128379_("Sitting", orderedToSit);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Unlike Minecraft, an owner saved as a name string instead of a UUID is not converted, so
        // such an animal loads untamed.
        if (tag.m_128403_("Owner")) {
            m_21816_(tag.m_128342_("Owner"));
            m_7105_(true);
        } else {
            m_7105_(false);
        }
        orderedToSit = tag.m_128471_("Sitting");
        m_21837_(orderedToSit);
    }
}
