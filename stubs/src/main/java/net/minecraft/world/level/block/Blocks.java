// Plain stand-in for Minecraft: vanilla blocks, registered into the block registry as "minecraft:<id>".
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    private static final VoxelShape NONE = Shapes.empty(), CUBE = Shapes.block();
    public static final Block f_50016_ = reg("air", NONE, SoundType.STONE, Fluids.EMPTY);
    public static final Block f_49990_ = reg("water", NONE, SoundType.STONE, Fluids.WATER);
    public static final Block f_49991_ = reg("lava", NONE, SoundType.STONE, Fluids.LAVA);
    public static final Block f_50069_ = reg("stone", CUBE, SoundType.STONE, Fluids.EMPTY);
    public static final Block f_50440_ = reg("grass_block", CUBE, SoundType.GRASS, Fluids.EMPTY);
    public static final Block f_50493_ = reg("dirt", CUBE, SoundType.GRAVEL, Fluids.EMPTY);
    public static final Block f_50058_ = reg("glass", CUBE, SoundType.GLASS, Fluids.EMPTY);
    public static final Block f_50705_ = reg("oak_planks", CUBE, SoundType.f_56736_, Fluids.EMPTY);
    /**
     * Only the post: Minecraft's fence collision grows arms toward connected neighbours, which
     * this fixed shape never does.
     */
    public static final Block f_50132_ = reg("oak_fence", Shapes.box(0.375, 0, 0.375, 0.625, 1.5, 0.625), SoundType.f_56736_, Fluids.EMPTY);
    /**
     * Post only as well, with no arms toward neighbouring panes.
     */
    public static final Block f_50185_ = reg("glass_pane", Shapes.box(0.4375, 0, 0.4375, 0.5625, 1, 0.5625), SoundType.GLASS, Fluids.EMPTY);
    /**
     * No per-position offset, unlike Minecraft's bamboo, which shifts each stalk sideways.
     */
    public static final Block f_50571_ = reg("bamboo", Shapes.box(0.40625, 0, 0.40625, 0.59375, 1, 0.59375), SoundType.BAMBOO, Fluids.EMPTY);
    public static final Block f_50034_ = reg("grass", NONE, SoundType.GRASS, Fluids.EMPTY);
    public static final Block f_50083_ = reg("fire", NONE, SoundType.WOOL, Fluids.EMPTY);
    public static final Block f_50450_ = reg("magma_block", CUBE, SoundType.STONE, Fluids.EMPTY);
    public static final Block f_50128_ = reg("cactus", Shapes.box(0.0625, 0, 0.0625, 0.9375, 0.9375, 0.9375), SoundType.WOOL, Fluids.EMPTY);
    /**
     * Uses grass sounds and does not slow entities inside it, unlike Minecraft's berry bush.
     */
    public static final Block f_50685_ = reg("sweet_berry_bush", NONE, SoundType.GRASS, Fluids.EMPTY);
    public static final Block f_50249_ = reg("carrots", new CropBlock());
    public static final Block WHITE_BED = reg("white_bed", Shapes.box(0, 0, 0, 1, 0.5625, 1), SoundType.f_56736_, Fluids.EMPTY);
    public static final Block OAK_LOG = reg("oak_log", CUBE, SoundType.f_56736_, Fluids.EMPTY);
    public static final Block BEEHIVE = reg("beehive", CUBE, SoundType.f_56736_, Fluids.EMPTY);

    static {
        for (String id : ItemTags.FLOWER_IDS) if (!ForgeRegistries.BLOCKS.containsKey(new ResourceLocation("minecraft", id))) reg(id, NONE, SoundType.GRASS, Fluids.EMPTY);
    }

    private static Block reg(String id, VoxelShape shape, SoundType sound, Fluid fluid) { return reg(id, new Block(shape, sound, fluid)); }
    private static Block reg(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block);
        return block;
    }
}
