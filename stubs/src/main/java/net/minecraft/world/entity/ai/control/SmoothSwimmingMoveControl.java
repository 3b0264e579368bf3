// Plain stand-in for Minecraft: swims a mob toward the wanted position, pitching toward it in water.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class SmoothSwimmingMoveControl extends MoveControl {
    private final int maxTurnX, maxTurnY;
    private final float inWaterSpeedModifier, outsideWaterSpeedModifier;
    private final boolean applyGravity;

    public SmoothSwimmingMoveControl(Mob mob, int maxTurnX, int maxTurnY, float inWaterSpeedModifier, float outsideWaterSpeedModifier, boolean applyGravity) {
        super(mob);
        this.maxTurnX = maxTurnX;
        this.maxTurnY = maxTurnY;
        this.inWaterSpeedModifier = inWaterSpeedModifier;
        this.outsideWaterSpeedModifier = outsideWaterSpeedModifier;
        this.applyGravity = applyGravity;
    }

    @Override
    public void tick() {
        if (applyGravity && mob.m_20069_()) mob.m_20256_(mob.m_20184_().m_82520_(0, 0.005, 0));
        if (operation == Operation.MOVE_TO && !mob.m_21573_().m_26571_()) {
            double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20186_(), dz = wantedZ - mob.m_20189_();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (horizontal * horizontal + dy * dy < 2.5E-7) { mob.f_20902_ = 0; return; }
            float yaw = rotlerp(mob.m_146908_(), (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90, maxTurnY);
            mob.m_146922_(yaw);
            mob.f_20883_ = yaw;
            mob.f_20885_ = yaw;
            float s = speed();
            if (mob.m_20069_()) {
                s *= inWaterSpeedModifier;
                mob.setSpeed(s);
                float pitch = Math.max(-maxTurnX, Math.min(maxTurnX, wrapDegrees((float) -(Math.atan2(dy, horizontal) * 180 / Math.PI))));
                mob.m_146926_(rotlerp(mob.m_146909_(), pitch, 5));
                double rad = mob.m_146909_() * Math.PI / 180;
                mob.f_20902_ = (float) Math.cos(rad) * s;
                mob.setYya((float) -Math.sin(rad) * s);
            } else {
                // Minecraft also scales this speed down when the mob is more than 10 degrees off
                // its target yaw, reaching zero at 60; this stub does not.
                s *= outsideWaterSpeedModifier;
                mob.setSpeed(s);
                mob.f_20902_ = s;
                if (mob.m_20096_() && dy > 0.6 && horizontal * horizontal < Math.max(1.0, mob.m_20205_())) mob.getJumpControl().jump();
            }
        } else {
            mob.setSpeed(0);
            mob.f_20900_ = 0;
            mob.f_20902_ = 0;
            mob.setYya(0);
        }
    }
}
