// Plain stand-in for Minecraft: item tags with their vanilla contents.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemTags {
    public static final String[] FLOWER_IDS = {"dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip", "orange_tulip",
            "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley", "wither_rose", "torchflower",
            "sunflower", "lilac", "peony", "rose_bush"};
    /**
     * Fixed contents; Minecraft fills tags from data packs.
     */
    public static final TagKey<Item> f_13149_ = TagKey.<Item>create(new ResourceLocation("minecraft", "item"), new ResourceLocation("minecraft", "flowers")).bind(FLOWER_IDS);
}
