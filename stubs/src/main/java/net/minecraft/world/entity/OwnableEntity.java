// Plain stand-in for Minecraft: an entity with an owning player.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface OwnableEntity {
    @Nullable UUID m_21805_();

    Level m_9236_();

    @Nullable default LivingEntity m_269323_() {
        UUID owner = m_21805_();
        if (owner == null) return null;
        for (Entity entity : m_9236_().entities()) if (entity instanceof Player player && owner.equals(player.m_20148_())) return player;
        return null;
    }
}
