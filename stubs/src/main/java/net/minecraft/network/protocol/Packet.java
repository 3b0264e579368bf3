// Plain stand-in for Minecraft: a network packet that can write itself.
package net.minecraft.network.protocol;

import net.minecraft.network.FriendlyByteBuf;

public interface Packet<T> {
    void m_5779_(FriendlyByteBuf buffer);
}
