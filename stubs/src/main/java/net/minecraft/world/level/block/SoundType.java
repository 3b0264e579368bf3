// Plain stand-in for Minecraft: the sounds a block makes.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class SoundType {
    public static final SoundType STONE = new SoundType("stone"), GRAVEL = new SoundType("gravel"), GRASS = new SoundType("grass"),
            GLASS = new SoundType("glass"), WOOL = new SoundType("wool"), BAMBOO = new SoundType("bamboo"), f_56736_ = new SoundType("wood"),
            f_244244_ = new SoundType("nether_wood"), f_56763_ = new SoundType("stem"), f_271497_ = new SoundType("cherry_wood"),
            f_243772_ = new SoundType("bamboo_wood");
    private final float pitch = 1.0F;
    /**
     * Only break and step sounds are kept; Minecraft's types also carry volume and place, hit and
     * fall sounds.
     */
    private final SoundEvent breakSound, stepSound;

    private SoundType(String name) {
        breakSound = SoundEvents.register("block." + name + ".break");
        stepSound = SoundEvents.register("block." + name + ".step");
    }
    public float m_56774_() { return pitch; }
    public SoundEvent getBreakSound() { return breakSound; }
    public SoundEvent m_56776_() { return stepSound; }
}
