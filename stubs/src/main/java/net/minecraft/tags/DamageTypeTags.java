// Plain stand-in for Minecraft: damage type tags with their vanilla contents.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    public static final TagKey<DamageType> f_268738_ = TagKey.<DamageType>create(new ResourceLocation("minecraft", "damage_type"),
            new ResourceLocation("minecraft", "bypasses_invulnerability")).bind("out_of_world", "generic_kill");
}
