// Plain stand-in for Minecraft: a block kind; its id comes from the block registry.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState = new BlockState(this);

    public Block(VoxelShape shape, SoundType soundType, Fluid fluid) { super(shape, soundType, fluid); }
    public final BlockState m_49966_() { return defaultState; }

    /**
     * Looks up an item with the block's own id, so carrots gives AIR; Minecraft maps that block to
     * the carrot item.
     */
    @Override public Item asItem() {
        Item item = ForgeRegistries.ITEMS.getValue(ForgeRegistries.BLOCKS.getKey(this));
        return item == null ? Items.AIR : item;
    }
    @Override public String toString() { return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}"; }
}
