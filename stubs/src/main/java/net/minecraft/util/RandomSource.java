// Plain stand-in for Minecraft: seeded pseudo-random source (48-bit linear congruential generator).
package net.minecraft.util;

import java.util.Random;

/**
 * Extends java.util.Random; in Minecraft, RandomSource is an interface.
 */
public class RandomSource extends Random {
    private RandomSource(long seed) { super(seed); }
    public static RandomSource m_216335_(long seed) { return new RandomSource(seed); }
    public static RandomSource create() { return new RandomSource(System.nanoTime() ^ new Random().nextLong()); }
    public int m_188503_(int bound) { return nextInt(bound); }
    public float m_188501_() { return nextFloat(); }
    public boolean m_188499_() { return nextBoolean(); }
}
