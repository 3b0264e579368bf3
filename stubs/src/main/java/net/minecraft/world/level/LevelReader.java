// Plain stand-in for Minecraft: read access to a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends CollisionGetter {
    @Deprecated default boolean m_46805_(BlockPos pos) { return Math.abs(pos.getX()) < 30000000 && Math.abs(pos.getZ()) < 30000000; }
}
