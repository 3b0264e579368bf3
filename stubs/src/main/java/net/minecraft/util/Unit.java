// Plain stand-in for Minecraft: the unit value.
package net.minecraft.util;

public enum Unit { INSTANCE }
