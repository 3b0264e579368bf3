// Plain stand-in for Minecraft: checks for where a rider can get off.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.CollisionGetter;
import net.minecraft.world.phys.AABB;

public class DismountHelper {
    public static boolean m_38439_(double blockFloorHeight) { return !Double.isInfinite(blockFloorHeight) && blockFloorHeight < 1.0; }

    public static boolean m_38456_(CollisionGetter level, LivingEntity passenger, AABB box) { return level.noBlockCollision(box); }
}
