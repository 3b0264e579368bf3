// Plain stand-in for Minecraft: spawn egg for one entity type.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;

public class SpawnEggItem extends Item {
    @Nullable private final EntityType<?> defaultType;

    /**
     * The colours are dropped and the egg joins no per-type egg lookup, unlike Minecraft's, which
     * keeps both.
     */
    public SpawnEggItem(@Nullable EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(properties);
        defaultType = type;
    }

    protected EntityType<?> getDefaultType() { return defaultType; }

    /** The type named by the stack's EntityTag id, else this egg's own type. */
    public EntityType<?> m_43228_(@Nullable CompoundTag tag) {
        if (tag != null && tag.m_128425_("EntityTag", Tag.TAG_COMPOUND)) {
            CompoundTag entity = tag.m_128469_("EntityTag");
            if (entity.m_128425_("id", Tag.TAG_STRING)) {
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entity.getString("id")));
                if (type != null) return type;
            }
        }
        return getDefaultType();
    }
}
