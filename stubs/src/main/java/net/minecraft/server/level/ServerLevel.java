// Plain stand-in for Minecraft: the server side level that ticks its entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    public final List<SentParticles> sentParticles = new ArrayList<>();

    public record SentParticles(ParticleOptions type, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed, long gameTime) {}

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }
    @Nullable public Entity m_8791_(UUID id) { return entityByUuid(id); }

    /** One game tick: time advances, every entity not riding ticks, then its passengers through it. */
    public void tick() {
        // Only advances game time and ticks entities; Minecraft's level tick also runs weather,
        // day time, chunks and scheduled block ticks.
        gameTime++;
        for (Entity entity : entities()) {
            if (entity.m_213877_()) continue;
            Entity vehicle = entity.m_20202_();
            if (vehicle != null) {
                if (!vehicle.m_213877_() && vehicle.m_20363_(entity)) continue;
                entity.m_8127_();
            }
            tickEntity(entity, false);
        }
    }

    private void tickEntity(Entity entity, boolean riding) {
        entity.setOldPosAndRot();
        entity.f_19797_++;
        if (riding) entity.rideTick();
        else entity.m_8119_();
        for (Entity passenger : List.copyOf(entity.m_20197_())) {
            if (passenger.m_213877_() || passenger.m_20202_() != entity) passenger.m_8127_();
            else if (hasEntity(passenger)) tickEntity(passenger, true);
        }
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
        // Records the call instead of sending a packet; Minecraft sends one to each server player
        // within 32 blocks and returns how many.
        sentParticles.add(new SentParticles(type, x, y, z, count, xOffset, yOffset, zOffset, speed, gameTime));
        int players = 0;
        Vec3 at = new Vec3(x, y, z);
        for (Entity e : entities()) if (e instanceof Player && e.m_20238_(at) < 1024.0) players++;
        return players;
    }

    /** Closes the level: Forge's unload event, then every entity leaves as unloaded. */
    public void close() {
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(this));
        for (Entity entity : entities()) entity.setRemoved(Entity.RemovalReason.UNLOADED_TO_CHUNK);
    }
}
