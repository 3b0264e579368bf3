// Plain stand-in for Minecraft: block tags with their vanilla contents.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    private static final ResourceLocation BLOCK = new ResourceLocation("minecraft", "block");
    public static final TagKey<Block> f_13041_ = TagKey.<Block>create(BLOCK, new ResourceLocation("minecraft", "flowers")).bind(ItemTags.FLOWER_IDS);
    public static final TagKey<Block> f_13073_ = TagKey.<Block>create(BLOCK, new ResourceLocation("minecraft", "crops")).bind("wheat", "carrots", "potatoes");
    public static final TagKey<Block> f_13106_ = TagKey.<Block>create(BLOCK, new ResourceLocation("minecraft", "logs")).bind("oak_log");
    public static final TagKey<Block> f_13072_ = TagKey.<Block>create(BLOCK, new ResourceLocation("minecraft", "beehives")).bind("beehive", "bee_nest");
    public static final TagKey<Block> f_13038_ = TagKey.<Block>create(BLOCK, new ResourceLocation("minecraft", "beds")).bind("white_bed", "red_bed");

    /** Forge: a block tag by id; a tag without built-in contents is read from its data file. */
    public static TagKey<Block> create(ResourceLocation name) { return TagKey.create(BLOCK, name); }
}
