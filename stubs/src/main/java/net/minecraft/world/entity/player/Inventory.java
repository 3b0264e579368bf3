// Plain stand-in for Minecraft: a player's inventory: 36 main slots, armour and the offhand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.withSize(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.f_41583_);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return f_35974_.get(selected); }

    /** Merges into matching stacks (selected slot, offhand, then the rest), then fills empty slots; shrinks the given stack. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        merge(f_35974_, selected, stack);
        merge(offhand, 0, stack);
        for (int i = 0; i < f_35974_.size(); i++) merge(f_35974_, i, stack);
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                // The whole remaining count goes into one empty slot, even above the item's max
                // stack size, unlike Minecraft, which caps each slot.
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
            }
        }
        if (!stack.m_41619_() && player.m_150110_().f_35937_) stack.m_41764_(0);
        return stack.m_41613_() < before;
    }

    private static void merge(NonNullList<ItemStack> list, int slot, ItemStack stack) {
        ItemStack held = list.get(slot);
        if (stack.m_41619_() || held.m_41619_() || !ItemStack.m_150942_(held, stack)) return;
        int moved = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
        if (moved <= 0) return;
        held.m_41764_(held.m_41613_() + moved);
        stack.m_41774_(moved);
    }
}
