// Plain stand-in for Minecraft: a level as seen by spawning and world code.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader, EntityGetter {}
