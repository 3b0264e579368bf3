// Plain stand-in for Minecraft: path node kinds.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes { BLOCKED, OPEN, WALKABLE, WATER, WATER_BORDER, LAVA, FENCE, DANGER_FIRE, DAMAGE_FIRE }
