// Plain stand-in for Minecraft: collision queries against the blocks of a level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public interface CollisionGetter extends BlockGetter {
    default List<AABB> blockCollisions(AABB area) {
        List<AABB> out = new ArrayList<>();
        forBlockBoxes(area, (pos, box) -> out.add(box));
        return out;
    }

    default boolean noBlockCollision(AABB box) { return blockCollisions(box.m_82406_(1.0E-7)).isEmpty(); }
}
