// Plain stand-in for Minecraft: the server that owns the levels.
package net.minecraft.server;

public class MinecraftServer {
    private boolean pvp = true;

    public boolean m_129799_() { return pvp; }
}
