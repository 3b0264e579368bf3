// Plain stand-in for Minecraft: a fluid kind.
package net.minecraft.world.level.material;

public class Fluid {
    private final String name;
    private final FluidState source;

    Fluid(String name) { this.name = name; source = new FluidState(this); }
    public FluidState defaultFluidState() { return source; }
    @Override public String toString() { return "minecraft:" + name; }
}
