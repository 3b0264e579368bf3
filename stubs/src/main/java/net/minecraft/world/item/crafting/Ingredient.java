// Plain stand-in for Minecraft: a set of accepted items.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;

/**
 * Holds item stacks only; Minecraft's ingredients can also match every item in a tag.
 */
public class Ingredient implements Predicate<ItemStack> {
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) { this.items = items; }
    public static Ingredient m_43921_(Stream<ItemStack> stacks) { return new Ingredient(stacks.filter(s -> !s.m_41619_()).toArray(ItemStack[]::new)); }
    public static Ingredient of(ItemLike... items) { return m_43921_(Arrays.stream(items).map(ItemStack::new)); }
    public ItemStack[] m_43908_() { return items; }

    @Override public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (items.length == 0) return stack.m_41619_();
        for (ItemStack s : items) if (stack.m_150930_(s.m_41720_())) return true;
        return false;
    }
}
