// Plain stand-in for Forge: builds the packet that announces a new entity to clients.
package net.minecraftforge.network;

import java.util.UUID;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistries;

public final class NetworkHooks {
    /**
     * Unlike Forge's spawn packet, this one carries no velocity, no head rotation and no extra
     * data from an entity that implements IEntityAdditionalSpawnData.
     */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new SpawnEntity(entity.m_19879_(), entity.m_20148_(), String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())),
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
    }

    public record SpawnEntity(int id, UUID uuid, String type, double x, double y, double z, float yRot, float xRot)
            implements Packet<ClientGamePacketListener> {
        @Override
        public void m_5779_(FriendlyByteBuf buf) {
            buf.writeVarInt(id);
            buf.writeUUID(uuid);
            buf.writeUtf(type);
            for (double d : new double[] { x, y, z }) buf.writeLong(Double.doubleToLongBits(d));
            buf.writeFloat(yRot);
            buf.writeFloat(xRot);
        }
    }

    private NetworkHooks() {}
}
