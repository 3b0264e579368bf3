// Plain stand-in for Minecraft: particle types.
package net.minecraft.core.particles;

/**
 * These types are plain objects, not registry entries as in Minecraft.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123750_ = new SimpleParticleType("heart");
    public static final SimpleParticleType f_123759_ = new SimpleParticleType("poof");
    public static final SimpleParticleType f_123780_ = new SimpleParticleType("falling_honey");
    public static final SimpleParticleType f_175833_ = new SimpleParticleType("spore_blossom_air");
}
