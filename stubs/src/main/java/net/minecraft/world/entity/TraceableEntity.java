// Plain stand-in for Minecraft: an entity that knows who made or threw it.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

public interface TraceableEntity {
    @Nullable Entity m_19749_();
}
