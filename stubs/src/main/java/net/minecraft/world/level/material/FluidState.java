// Plain stand-in for Minecraft: the fluid in a block (sources only).
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid fluid;

    public FluidState(Fluid fluid) { this.fluid = fluid; }
    public boolean m_76178_() { return fluid == Fluids.EMPTY; }
}
