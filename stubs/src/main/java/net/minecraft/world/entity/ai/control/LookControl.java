// Plain stand-in for Minecraft: turns a mob's head toward a point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob mob;
    protected float yMaxRotSpeed, xMaxRotAngle;
    protected int lookAtCooldown;
    protected double wantedX, wantedY, wantedZ;

    public LookControl(Mob mob) { this.mob = mob; }

    public void setLookAt(Vec3 pos) { setLookAt(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    /**
     * Yaw speed is fixed at 10 here; Minecraft takes the mob's head turn speed.
     */
    public void setLookAt(double x, double y, double z) { setLookAt(x, y, z, 10, mob.m_8132_()); }

    public void m_24960_(Entity entity, float deltaYaw, float deltaPitch) {
        double y = entity instanceof LivingEntity ? entity.m_20188_() : (entity.m_20191_().f_82289_ + entity.m_20191_().f_82292_) / 2;
        setLookAt(entity.m_20185_(), y, entity.m_20189_(), deltaYaw, deltaPitch);
    }

    public void setLookAt(double x, double y, double z, float deltaYaw, float deltaPitch) {
        wantedX = x; wantedY = y; wantedZ = z;
        yMaxRotSpeed = deltaYaw; xMaxRotAngle = deltaPitch;
        lookAtCooldown = 2;
    }

    /**
     * Unlike Minecraft, pitch is not reset to zero each tick and the 75-degree head limit is
     * fixed, not asked of the mob.
     */
    public void tick() {
        if (lookAtCooldown > 0) {
            lookAtCooldown--;
            double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20188_(), dz = wantedZ - mob.m_20189_();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dz) > 1.0E-5 || Math.abs(dx) > 1.0E-5)
                mob.f_20885_ = MoveControl.rotlerp(mob.f_20885_, (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90, yMaxRotSpeed);
            if (Math.abs(dy) > 1.0E-5 || horizontal > 1.0E-5)
                mob.m_146926_(MoveControl.rotlerp(mob.m_146909_(), (float) -(Math.atan2(dy, horizontal) * 180 / Math.PI), xMaxRotAngle));
        } else {
            mob.f_20885_ = MoveControl.rotlerp(mob.f_20885_, mob.f_20883_, 10);
        }
        float off = MoveControl.wrapDegrees(mob.f_20885_ - mob.f_20883_);
        if (!mob.m_21573_().m_26571_() && Math.abs(off) > 75) mob.f_20885_ = mob.f_20883_ + Math.signum(off) * 75;
    }
}
