// Plain stand-in for Forge: posted once for each creative tab so mods can add items to it.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event implements CreativeModeTab.Output {
    private final ResourceKey<CreativeModeTab> tabKey;
    /**
     * Entries are a plain list of stacks here, while Forge keeps a map from each stack to its tab
     * visibility.
     */
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) { this.tabKey = tabKey; }

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }
    public List<ItemStack> getEntries() { return entries; }

    @Override
    public void accept(ItemStack stack) {
        if (stack.m_41619_()) throw new IllegalArgumentException("Empty stack in creative tab " + tabKey.m_135782_());
        entries.add(stack);
    }

    public void accept(Supplier<? extends ItemLike> item) { m_246326_(item.get()); }
}
