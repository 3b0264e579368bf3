// Plain stand-in for Minecraft: path node kinds.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes { WATER, WATER_BORDER }
