// Plain stand-in for Minecraft: the client side of the game protocol (no handlers modelled).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
