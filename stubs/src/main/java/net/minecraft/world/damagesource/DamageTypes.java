// Plain stand-in for Minecraft: the damage types the game uses.
package net.minecraft.world.damagesource;

import java.util.List;
import net.minecraft.tags.DamageTypeTags;

/**
 * Holds DamageType values; Minecraft's DamageTypes holds only registry keys for them.
 */
public final class DamageTypes {
    public static final DamageType GENERIC = new DamageType("generic", false, List.of());
    public static final DamageType GENERIC_KILL = new DamageType("genericKill", true, List.of(DamageTypeTags.f_268738_));
    public static final DamageType FALL = new DamageType("fall", true, List.of());
    public static final DamageType IN_WALL = new DamageType("inWall", true, List.of());
    public static final DamageType DROWN = new DamageType("drown", true, List.of());
    public static final DamageType MAGIC = new DamageType("magic", true, List.of());
    public static final DamageType MOB_ATTACK = new DamageType("mob", false, List.of());
    public static final DamageType PLAYER_ATTACK = new DamageType("player", false, List.of());

    private DamageTypes() {}
}
