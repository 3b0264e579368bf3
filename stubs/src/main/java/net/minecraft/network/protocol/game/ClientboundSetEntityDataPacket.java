// Plain stand-in for Minecraft: entity data update packet and its wire codec.
package net.minecraft.network.protocol.game;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.SynchedEntityData;

public record ClientboundSetEntityDataPacket(int id, List<SynchedEntityData.DataValue<?>> f_133144_) implements Packet<ClientGamePacketListener> {
    private static final int EOF_MARKER = 255;

    public ClientboundSetEntityDataPacket(FriendlyByteBuf buffer) { this(buffer.readVarInt(), unpack(buffer)); }

    private static List<SynchedEntityData.DataValue<?>> unpack(FriendlyByteBuf buffer) {
        List<SynchedEntityData.DataValue<?>> values = new ArrayList<>();
        for (int i; (i = buffer.readUnsignedByte()) != EOF_MARKER; ) values.add(SynchedEntityData.DataValue.read(buffer, i));
        return values;
    }

    @Override public void m_5779_(FriendlyByteBuf buffer) {
        buffer.writeVarInt(id);
        for (SynchedEntityData.DataValue<?> v : f_133144_) v.write(buffer);
        buffer.writeByte(EOF_MARKER);
    }
}
