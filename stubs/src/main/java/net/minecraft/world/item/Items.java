// Plain stand-in for Minecraft: vanilla items, registered into the item registry as "minecraft:<id>".
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item AIR = reg("air", 64);
    public static final Item f_42405_ = reg("wheat", 64);
    /**
     * These seeds are plain items here; in Minecraft they are block items that plant their crop.
     */
    public static final Item f_42404_ = reg("wheat_seeds", 64);
    public static final Item f_42578_ = reg("melon_seeds", 64);
    public static final Item f_42577_ = reg("pumpkin_seeds", 64);
    public static final Item f_42733_ = reg("beetroot_seeds", 64);
    public static final Item f_271133_ = reg("torchflower_seeds", 64);
    public static final Item f_42619_ = food("carrot", 3, false);
    public static final Item f_42677_ = food("golden_carrot", 6, false);
    public static final Item POTATO = food("potato", 1, false);
    public static final Item BEETROOT = food("beetroot", 1, false);
    public static final Item APPLE = food("apple", 4, false);
    /**
     * Counts as plain food here, with no effects or eat-when-full flag; Minecraft's golden apple
     * grants regeneration and absorption and can always be eaten.
     */
    public static final Item GOLDEN_APPLE = food("golden_apple", 4, false);
    public static final Item SUGAR = reg("sugar", 64);
    public static final Item f_42129_ = reg("hay_block", 64);
    public static final Item f_42780_ = food("sweet_berries", 2, false);
    public static final Item f_151079_ = food("glow_berries", 2, false);
    public static final Item f_42526_ = food("cod", 2, false);
    public static final Item f_42527_ = food("salmon", 2, false);
    public static final Item f_42579_ = food("beef", 3, true);
    public static final Item f_42787_ = reg("honey_bottle", new Item(new Item.Properties().stacksTo(16).food(new FoodProperties(6, false))));
    public static final Item BONE = reg("bone", 64);
    public static final Item f_42518_ = reg("slime_ball", 64);
    public static final Item f_41911_ = reg("bamboo", 64);
    public static final Item f_41867_ = reg("seagrass", 64);
    public static final Item f_41982_ = reg("cactus", 64);
    public static final Item f_42398_ = reg("stick", 64);
    public static final Item f_42401_ = reg("string", 64);
    public static final Item f_41939_ = reg("dandelion", 64);
    public static final Item POPPY = reg("poppy", 64);
    public static final Item f_276468_ = reg("sniffer_egg", 64);
    public static final Item f_41870_ = reg("white_wool", 64);
    public static final Item f_42590_ = reg("glass_bottle", 64);
    /**
     * Stacks to 1 but has no durability, unlike Minecraft's shears, which have 238 uses.
     */
    public static final Item SHEARS = reg("shears", new ShearsItem(new Item.Properties().stacksTo(1)));
    public static final Item f_42447_ = reg("water_bucket", 1);
    public static final Item f_42459_ = reg("tropical_fish_bucket", 1);
    public static final Item f_42450_ = reg("saddle", 1);
    public static final Item f_42651_ = reg("iron_horse_armor", 1);
    public static final Item f_42652_ = reg("golden_horse_armor", 1);
    public static final Item f_42653_ = reg("diamond_horse_armor", 1);

    static {
        for (String id : ItemTags.FLOWER_IDS) if (!ForgeRegistries.ITEMS.containsKey(new ResourceLocation("minecraft", id))) reg(id, 64);
    }

    private static Item food(String id, int nutrition, boolean meat) {
        return reg(id, new Item(new Item.Properties().food(new FoodProperties(nutrition, meat))));
    }
    private static Item reg(String id, int stack) { return reg(id, new Item(new Item.Properties().stacksTo(stack))); }
    private static Item reg(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
