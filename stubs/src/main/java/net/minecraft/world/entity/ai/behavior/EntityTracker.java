// Plain stand-in for Minecraft: tracks an entity's position (at eye height when asked).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityTracker implements PositionTracker {
    private final Entity entity;
    private final boolean trackEyeHeight;

    public EntityTracker(Entity entity, boolean trackEyeHeight) { this.entity = entity; this.trackEyeHeight = trackEyeHeight; }

    @Override
    public Vec3 currentPosition() {
        return trackEyeHeight ? new Vec3(entity.m_20185_(), entity.m_20188_(), entity.m_20189_()) : entity.m_20182_();
    }
}
