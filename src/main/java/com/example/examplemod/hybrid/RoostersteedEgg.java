/*
 * Defines a thrown egg projectile and the item that throws it. EggItem spawns the projectile at
 * the player's eyes and launches it along the look. On impact, the side where f_46443_ is false
 * rolls for babies of kind(), then sends an entity event and removes the egg. kind() is
 * package-private and not final, so a subclass can hatch another kind.
 */
package com.example.examplemod.hybrid;

import java.util.function.Supplier;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.RegistryObject;

/**
 * The Roostersteed's egg: thrown, it breaks on impact and now and then hatches a baby of its kind,
 * as a vanilla egg hatches chicks. CluckhornEgg reuses it for the Cluckhorn.
 */
public class RoostersteedEgg extends ThrowableItemProjectile {
    /**
     * The entity type is registered with a small 0.25 by 0.25 box.
     */
    public static final RegistryObject<EntityType<RoostersteedEgg>> TYPE =
        HybridRegistry.TYPES.register("roostersteed_egg", () ->
            EntityType.Builder.<RoostersteedEgg>m_20704_(RoostersteedEgg::new, MobCategory.MISC)
                .m_20699_(0.25F, 0.25F).m_20702_(4).m_20717_(10).m_20712_("roostersteed_egg"));
    /**
     * TYPE::get delays the type lookup until an egg is thrown, after registration has run.
     */
    public static final RegistryObject<Item> ITEM = HybridRegistry.ITEMS.register("roostersteed_egg", () -> new EggItem(TYPE::get));

    static void register() {
    }

    public RoostersteedEgg(EntityType<? extends RoostersteedEgg> type, Level level) {
        super(type, level);
    }

    HybridKind kind() { return HybridKind.ROOSTERSTEED; }

    @Override protected Item m_7881_() { return ITEM.get(); }

    /**
     * Uses the Forge spawn packet so the client can create this projectile type.
     */
    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    @Override
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);
        // The other side only runs the base hit handling.
        if (m_9236_().f_46443_) return;
        // One egg in eight hatches, and one hatching in 32 brings four babies.
        if (m_217043_().m_188503_(8) == 0) for (int i = m_217043_().m_188503_(32) == 0 ? 4 : 1; i > 0; i--) {
            // Built from the registry entry for kind(); a null result is skipped.
            HybridEntity baby = HybridRegistry.ENTITIES.get(kind()).get().m_20615_(m_9236_());
            if (baby != null) {
                // Its skin is rolled when it joins the level (HybridEvents.join).
                baby.m_146762_(-24000);
                // Placed where the egg hit, facing the egg's yaw.
                baby.m_7678_(m_20185_(), m_20186_(), m_20189_(), m_146908_(), 0F);
                m_9236_().m_7967_(baby);
            }
        }
        // Sends event 3 before removal, as a vanilla egg does when it breaks.
        m_9236_().m_7605_(this, (byte) 3);
        m_146870_();
    }

    /** The egg item; using it throws one egg from the eyes along the look, as a vanilla egg. */
    static final class EggItem extends Item {
        /**
         * Held as a Supplier, so one item class serves any egg type.
         */
        private final Supplier<? extends EntityType<? extends RoostersteedEgg>> type;

        EggItem(Supplier<? extends EntityType<? extends RoostersteedEgg>> type) {
            super(new Item.Properties());
            this.type = type;
        }

        @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.m_21120_(hand);
            // The projectile spawns only where f_46443_ is false.
            if (!level.f_46443_) {
                RoostersteedEgg egg = type.get().m_20615_(level);
                if (egg != null) {
                    egg.m_5602_(player);
                    // Starts 0.1 below eye height.
                    egg.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());
                    Vec3 look = Vec3.m_82498_(player.m_146909_(), player.m_146908_());
                    egg.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.5F, 1.0F);
                    level.m_7967_(egg);
                }
            }
            // One egg is used unless the player's f_35937_ ability is set.
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
    }
}
