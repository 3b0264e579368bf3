// Plain stand-in for Minecraft: the attribute sets of the vanilla living entity types, plus those the loader adds.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        AttributeSupplier.Builder horse = horse().m_22268_(Attributes.f_22276_, 53.0).m_22268_(Attributes.f_22279_, 0.225F);
        put(EntityType.f_20457_, horse.m_22265_());
        // Reuses the builder already built on the line above, which Minecraft's builder would
        // refuse with an exception.
        put(EntityType.f_20466_, horse.m_22268_(Attributes.f_22279_, 0.175F).m_22268_(Attributes.JUMP_STRENGTH, 0.5).m_22268_(Attributes.f_22277_, 40.0).m_22265_());
        put(EntityType.f_243976_, horse().m_22268_(Attributes.f_22276_, 32.0).m_22268_(Attributes.f_22279_, 0.09F).m_22268_(Attributes.JUMP_STRENGTH, 0.42F).m_22265_());
        put(EntityType.f_20499_, mob(8.0, 0.3F).m_22268_(Attributes.f_22281_, 2.0).m_22265_());
        put(EntityType.f_20555_, mob(4.0, 0.25).m_22265_());
        put(EntityType.f_20557_, mob(10.0, 0.2F).m_22265_());
        put(EntityType.f_20520_, mob(8.0, 0.23F).m_22265_());
        put(EntityType.f_20510_, mob(10.0, 0.25).m_22265_());
        put(EntityType.f_20517_, mob(3.0, 0.3F).m_22265_());
        put(EntityType.f_20553_, mob(10.0, 0.3F).m_22268_(Attributes.f_22281_, 3.0).m_22265_());
        put(EntityType.f_20550_, mob(10.0, 0.3F).m_22268_(Attributes.f_22280_, 0.6F).m_22268_(Attributes.f_22281_, 2.0).m_22268_(Attributes.f_22277_, 48.0).m_22265_());
        put(EntityType.f_20479_, mob(16.0, 0.3F).m_22268_(Attributes.f_22281_, 2.0).m_22265_());
        put(EntityType.f_20554_, mob(12.0, 0.3F).m_22268_(Attributes.f_22281_, 2.0).m_22265_());
        put(EntityType.f_20490_, mob(30.0, 0.25).m_22265_());
        put(EntityType.f_20507_, mob(20.0, 0.15F).m_22268_(Attributes.f_22281_, 6.0).m_22265_());
        put(EntityType.f_20452_, mob(10.0, 0.3F).m_22268_(Attributes.f_22277_, 32.0).m_22268_(Attributes.f_22281_, 2.0).m_22265_());
        put(EntityType.f_147035_, mob(10.0, 0.2F).m_22268_(Attributes.f_22281_, 2.0).m_22265_());
        put(EntityType.f_217012_, mob(10.0, 1.0).m_22268_(Attributes.f_22281_, 10.0).m_22265_());
        put(EntityType.f_147039_, mob(14.0, 1.0).m_22268_(Attributes.f_22281_, 2.0).m_22265_());
        put(EntityType.f_271264_, mob(14.0, 0.1F).m_22265_());
        // Minecraft's player set also has attack speed and luck, which do not exist in this stub.
        put(Player.TYPE, LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1F).m_22265_());
    }

    private static AttributeSupplier.Builder mob(double health, double speed) {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, health).m_22268_(Attributes.f_22279_, speed);
    }

    private static AttributeSupplier.Builder horse() { return Mob.m_21552_().add(Attributes.JUMP_STRENGTH); }

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for " + type);
        return supplier;
    }

    public static boolean hasSupplier(EntityType<?> type) { return SUPPLIERS.containsKey(type); }

    /**
     * Minecraft's table is immutable and has no such method; here any type can be added or
     * replaced at any time.
     */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    private DefaultAttributes() {}
}
