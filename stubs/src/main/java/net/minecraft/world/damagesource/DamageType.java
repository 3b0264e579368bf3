// Plain stand-in for Minecraft: a kind of damage with its tags.
package net.minecraft.world.damagesource;

import java.util.List;
import net.minecraft.tags.TagKey;

public record DamageType(String msgId, boolean bypassesArmor, List<TagKey<DamageType>> tags) {}
