// Plain stand-in for Minecraft: item use helpers.
package net.minecraft.world.item;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

public class ItemUtils {
    /** Turns one of emptyStack into filledStack (e.g. bucket → milk); creative players keep the empty one. */
    public static ItemStack m_41813_(ItemStack emptyStack, Player player, ItemStack filledStack) {
        if (player.m_150110_().f_35937_) {
            if (player.m_150109_().f_35974_.stream().noneMatch(s -> ItemStack.m_150942_(s, filledStack))) player.m_150109_().m_36054_(filledStack);
            return emptyStack;
        }
        emptyStack.m_41774_(1);
        if (emptyStack.m_41619_()) return filledStack;
        if (!player.m_150109_().m_36054_(filledStack)) player.m_9236_().m_7967_(new ItemEntity(player.m_9236_(), player.m_20185_(), player.m_20188_() - 0.3, player.m_20189_(), filledStack));
        return emptyStack;
    }
}
