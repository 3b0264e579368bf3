// Plain stand-in for Minecraft: a hit on a block; the mod reads only where it happened.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    public BlockHitResult(Vec3 location) { super(location); }
}
