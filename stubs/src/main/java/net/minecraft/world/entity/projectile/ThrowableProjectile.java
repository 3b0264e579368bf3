// Plain stand-in for Minecraft: a thrown projectile with gravity and drag.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    @Override public void m_8119_() {
        super.m_8119_();
        HitResult hit = hitOnMove();
        // Forge's ProjectileImpactEvent is not posted before the hit here, so the hit cannot be
        // cancelled as it can in Forge.
        if (hit != null) m_6532_(hit);
        Vec3 d = m_20184_();
        double x = m_20185_() + d.f_82479_, y = m_20186_() + d.f_82480_, z = m_20189_() + d.f_82481_;
        faceMotion();
        m_20256_(d.m_82490_(m_20069_() ? 0.8 : 0.99));
        if (!m_20068_()) { Vec3 v = m_20184_(); m_20334_(v.f_82479_, v.f_82480_ - m_7139_(), v.f_82481_); }
        m_6034_(x, y, z);
    }

    protected float m_7139_() { return 0.03F; }
}
