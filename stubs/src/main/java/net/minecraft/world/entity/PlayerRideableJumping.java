// Plain stand-in for Minecraft: a mount whose rider can make it jump.
package net.minecraft.world.entity;

public interface PlayerRideableJumping {
    void m_7888_(int jumpPower);
    boolean m_7132_();
    void m_7199_(int jumpPower);
    void m_8012_();
    default int m_245614_() { return 0; }
}
