// Plain stand-in for Minecraft: the local difficulty handed to finalizeSpawn; the mod only passes it on.
package net.minecraft.world;

public class DifficultyInstance {
}
