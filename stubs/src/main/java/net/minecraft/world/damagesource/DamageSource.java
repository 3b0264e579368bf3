// Plain stand-in for Minecraft: one occurrence of damage, its type and who caused it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    @Nullable private final Entity directEntity, causingEntity;

    public DamageSource(DamageType type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(DamageType type) { this(type, null, null); }

    public DamageType type() { return type; }
    /**
     * Checks the type's own tag list; Minecraft asks the damage type's registry holder.
     */
    public boolean m_269533_(TagKey<DamageType> tag) { return type.tags().contains(tag); }
    @Nullable public Entity m_7639_() { return causingEntity; }
    @Nullable public Entity m_7640_() { return directEntity; }

    @Override public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}
