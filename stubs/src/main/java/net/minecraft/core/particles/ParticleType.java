// Plain stand-in for Minecraft: particle type, named by its id.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    private final String id;

    protected ParticleType(String id) { this.id = id; }
    @Override public String toString() { return "minecraft:" + id; }
}
