/*
 * Adds a thrown egg for the Cluckhorn by reusing RoostersteedEgg and registering its own entity
 * type and item under one id; the subclass only reports CLUCKHORN as its kind and its own item as
 * its item.
 */
package com.example.examplemod.hybrid;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

/** The Cluckhorn's thrown egg; it hatches a baby Cluckhorn now and then. */
public final class CluckhornEgg extends RoostersteedEgg {
    public static final RegistryObject<EntityType<CluckhornEgg>> TYPE =
        HybridRegistry.TYPES.register("cluckhorn_egg", () ->
            EntityType.Builder.<CluckhornEgg>m_20704_(CluckhornEgg::new, MobCategory.MISC)
                .m_20699_(0.25F, 0.25F).m_20702_(4).m_20717_(10).m_20712_("cluckhorn_egg"));
    public static final RegistryObject<Item> ITEM = HybridRegistry.ITEMS.register("cluckhorn_egg", () -> new EggItem(TYPE::get));

    /**
     * Calling this only loads the class, which runs the static TYPE and ITEM registrations.
     */
    static void register() {
    }

    public CluckhornEgg(EntityType<? extends CluckhornEgg> type, Level level) {
        super(type, level);
    }

    @Override HybridKind kind() { return HybridKind.CLUCKHORN; }

    @Override protected Item m_7881_() { return ITEM.get(); }
}
