// Plain stand-in for Minecraft: steers a mob toward a wanted position.
package net.minecraft.world.entity.ai.control;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.state.BlockState;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ, speedModifier;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void m_6849_(double x, double y, double z, double speed) {
        wantedX = x; wantedY = y; wantedZ = z; speedModifier = speed;
        operation = Operation.MOVE_TO;
    }

    protected float speed() { return (float) (speedModifier * mob.m_21133_(Attributes.f_22279_)); }

    public void tick() {
        if (operation == Operation.MOVE_TO) {
            operation = Operation.WAIT;
            double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20186_(), dz = wantedZ - mob.m_20189_();
            double horizontal = dx * dx + dz * dz;
            if (horizontal + dy * dy < 2.5E-7) { mob.f_20902_ = 0; return; }
            float yaw = (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90;
            mob.m_146922_(rotlerp(mob.m_146908_(), yaw, 90));
            float s = speed();
            mob.setSpeed(s);
            mob.f_20902_ = s;
            // Minecraft compares the rise with the mob's step height rather than a fixed 0.6 and
            // checks the block at the mob's own position, doors and fences excepted, instead of
            // probing ahead.
            if (mob.m_20096_() && (dy > 0.6 && horizontal < Math.max(1.0, mob.m_20205_()) || blockedAhead(dx, dz, horizontal))) {
                mob.getJumpControl().jump();
                operation = Operation.JUMPING;
            }
        } else if (operation == Operation.JUMPING) {
            mob.setSpeed(speed());
            if (mob.m_20096_()) operation = Operation.WAIT;
        } else {
            mob.f_20902_ = 0;
        }
    }

    /** A solid block right in front at foot level with room above it. */
    private boolean blockedAhead(double dx, double dz, double horizontal) {
        if (horizontal < 1.0E-4) return false;
        double reach = mob.m_20205_() / 2 + 0.4, len = Math.sqrt(horizontal);
        double x = mob.m_20185_() + dx / len * reach, y = mob.m_20186_() + 0.1, z = mob.m_20189_() + dz / len * reach;
        return solid(x, y, z) && !solid(x, y + 1, z) && !solid(mob.m_20185_(), y + 2, mob.m_20189_());
    }

    private boolean solid(double x, double y, double z) {
        BlockState state = mob.m_9236_().m_8055_(BlockPos.m_274561_(x, y, z));
        return !state.m_60795_() && !state.m_278721_();
    }

    public static float rotlerp(float from, float to, float max) {
        float delta = wrapDegrees(to - from);
        return from + Math.max(-max, Math.min(max, delta));
    }

    public static float wrapDegrees(float angle) {
        float a = angle % 360;
        if (a >= 180) a -= 360;
        if (a < -180) a += 360;
        return a;
    }

    /**
     * Minecraft also has a STRAFE operation, with a strafe method, that this stub lacks.
     */
    public enum Operation { WAIT, MOVE_TO, JUMPING }
}
