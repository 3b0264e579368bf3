// Plain stand-in for Minecraft: sound events, interned by id.
package net.minecraft.sounds;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    private static final Map<String, SoundEvent> BY_ID = new ConcurrentHashMap<>();
    public static final SoundEvent f_11691_ = e("bee.loop");
    public static final SoundEvent f_11693_ = e("bee.pollinate");
    public static final SoundEvent f_11750_ = e("chicken.ambient");
    public static final SoundEvent f_11751_ = e("chicken.death");
    public static final SoundEvent f_11753_ = e("chicken.hurt");
    public static final SoundEvent f_11754_ = e("chicken.step");
    public static final SoundEvent f_11785_ = e("cat.ambient");
    public static final SoundEvent f_11787_ = e("cat.death");
    public static final SoundEvent f_11791_ = e("cat.hurt");
    public static final SoundEvent f_11792_ = e("cat.purr");
    public static final SoundEvent f_11830_ = e("cow.ambient");
    public static final SoundEvent f_11831_ = e("cow.death");
    public static final SoundEvent f_11832_ = e("cow.hurt");
    public static final SoundEvent f_11834_ = e("cow.step");
    public static final SoundEvent f_11910_ = e("generic.death");
    public static final SoundEvent f_11915_ = e("generic.hurt");
    public static final SoundEvent f_11971_ = e("horse.ambient");
    public static final SoundEvent f_11972_ = e("horse.angry");
    public static final SoundEvent f_11977_ = e("horse.gallop");
    public static final SoundEvent f_11980_ = e("horse.land");
    public static final SoundEvent f_12035_ = e("horse.step");
    public static final SoundEvent f_12036_ = e("horse.step_wood");
    public static final SoundEvent f_12178_ = e("panda.sneeze");
    public static final SoundEvent f_12230_ = e("phantom.flap");
    public static final SoundEvent f_12233_ = e("pig.ambient");
    public static final SoundEvent f_12234_ = e("pig.death");
    public static final SoundEvent f_12235_ = e("pig.hurt");
    public static final SoundEvent f_12297_ = e("rabbit.ambient");
    public static final SoundEvent f_12321_ = e("player.burp");
    public static final SoundEvent f_12341_ = e("sheep.ambient");
    public static final SoundEvent f_12342_ = e("sheep.death");
    public static final SoundEvent f_12343_ = e("sheep.hurt");
    public static final SoundEvent f_12352_ = e("rabbit.death");
    public static final SoundEvent f_12353_ = e("rabbit.hurt");
    public static final SoundEvent f_12354_ = e("rabbit.jump");
    public static final SoundEvent f_12432_ = e("spider.ambient");
    public static final SoundEvent f_12433_ = e("spider.death");
    public static final SoundEvent f_12434_ = e("spider.hurt");
    public static final SoundEvent f_12435_ = e("spider.step");
    public static final SoundEvent f_12617_ = e("wolf.ambient");
    public static final SoundEvent f_12618_ = e("wolf.death");
    public static final SoundEvent f_12619_ = e("wolf.growl");
    public static final SoundEvent f_12621_ = e("wolf.hurt");
    public static final SoundEvent f_12622_ = e("wolf.pant");
    public static final SoundEvent f_12624_ = e("wolf.step");
    public static final SoundEvent f_12625_ = e("wolf.whine");
    public static final SoundEvent f_144170_ = e("goat.ram_impact");

    private static SoundEvent e(String id) { return register("entity." + id); }
    /**
     * Interned in this map only; Minecraft registers each sound event in its built-in sound event
     * registry.
     */
    public static SoundEvent register(String id) { return BY_ID.computeIfAbsent(id, k -> SoundEvent.createVariableRangeEvent(new ResourceLocation("minecraft", k))); }
}
