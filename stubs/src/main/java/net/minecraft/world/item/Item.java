// Plain stand-in for Minecraft: an item kind; its id comes from the item registry.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    @Nullable private final FoodProperties food;

    public Item(Properties properties) {
        maxStackSize = properties.maxStackSize;
        food = properties.food;
    }
    @Override public Item asItem() { return this; }
    @Nullable public FoodProperties m_41473_() { return food; }
    public boolean isEdible() { return food != null; }
    public int getMaxStackSize() { return maxStackSize; }
    /**
     * This always passes, while in Minecraft an edible item starts being eaten here.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { return new InteractionResultHolder<>(InteractionResult.PASS, player.m_21120_(hand)); }
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }
    @Override public String toString() { ResourceLocation id = ForgeRegistries.ITEMS.getKey(this); return id == null ? super.toString() : id.m_135815_(); }

    public static class Properties {
        int maxStackSize = 64;
        @Nullable FoodProperties food;

        public Properties stacksTo(int size) { maxStackSize = size; return this; }
        public Properties food(FoodProperties food) { this.food = food; return this; }
    }
}
