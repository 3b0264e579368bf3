// Plain stand-in for Minecraft: a level as seen by spawning and world code.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;

public interface LevelAccessor extends LevelReader, LevelWriter, EntityGetter {
    DifficultyInstance m_6436_(BlockPos pos);

    @Nullable MinecraftServer m_7654_();
}
