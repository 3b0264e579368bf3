// Plain stand-in for Minecraft: a creative inventory tab; only its contents output is modelled.
package net.minecraft.world.item;

public class CreativeModeTab {
    public interface Output {
        void accept(ItemStack stack);

        default void m_246326_(ItemLike item) { accept(new ItemStack(item)); }
    }
}
