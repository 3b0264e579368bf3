/*
 * Lets a player put one of three armor items on a tamed adult rideable hybrid, turns the worn item
 * into an armor bonus, and gives it back as a drop. interact puts a one-item copy in the chest
 * slot on the server side and drop empties that slot. refresh derives the bonus from the slot, so
 * the bonus matches the slot only after refresh runs following a change.
 */
package com.example.examplemod.hybrid;

import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Vanilla horse armor worn in the chest slot of a tamed adult rideable hybrid. */
final class HybridMountArmor {
    /**
     * A fixed id lets refresh remove the modifier it added earlier, so two bonuses never stack.
     */
    private static final UUID ARMOR_ID = UUID.fromString("5b1f0c52-7f3e-4c4e-9d2a-3a61c0a4e2b7");

    /**
     * Three specific items give 5, 7 or 11 points; any other stack, an empty one included, gives
     * 0, which interact reads as not armor.
     */
    static int value(ItemStack stack) {
        return stack.m_150930_(Items.f_42651_) ? 5 : stack.m_150930_(Items.f_42652_) ? 7 : stack.m_150930_(Items.f_42653_) ? 11 : 0;
    }

    static InteractionResult interact(HybridEntity e, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Anything that fails here passes the click on to other handlers, and a hybrid already
        // wearing armor never has it swapped.
        if (value(stack) == 0 || !e.getKind().rideable() || e.m_6162_() || !e.m_21824_() || !e.m_21830_(player)
                || !equipped(e).m_41619_()) return InteractionResult.PASS;
        if (!e.m_9236_().f_46443_) {
            ItemStack one = stack.m_41777_(); one.m_41764_(1);
            e.m_8061_(EquipmentSlot.CHEST, one);
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        }
        return InteractionResult.m_19078_(e.m_9236_().f_46443_);
    }

    static ItemStack equipped(HybridEntity e) { return e.m_6844_(EquipmentSlot.CHEST); }

    /** Re-applies the armor bonus; babies get none. The modifier is transient, so load re-applies it. */
    static void refresh(HybridEntity e) {
        AttributeInstance armor = e.m_21051_(Attributes.f_22284_);
        if (armor == null) return;
        armor.m_22120_(ARMOR_ID);
        int value = e.m_6162_() ? 0 : value(equipped(e));
        if (value > 0) armor.m_22118_(new AttributeModifier(ARMOR_ID, "Hybrid mount armor", value, AttributeModifier.Operation.ADDITION));
    }

    static void drop(HybridEntity e) {
        ItemStack stack = equipped(e);
        if (stack.m_41619_()) return;
        e.m_19998_(stack.m_41720_());
        e.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
    }

    private HybridMountArmor() {}
}
