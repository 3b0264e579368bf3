// Plain stand-in for Minecraft: an entity with an owning player.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface OwnableEntity {
    @Nullable UUID m_21805_();

    Level m_9236_();

    @Nullable default LivingEntity m_269323_() {
        UUID owner = m_21805_();
        // Null on any level that is not a ServerLevel, unlike Minecraft, which also finds the
        // owner client-side.
        return owner != null && m_9236_() instanceof ServerLevel level && level.m_8791_(owner) instanceof Player player ? player : null;
    }
}
