// Plain stand-in for Minecraft: flies a mob straight toward the wanted position without gravity.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    public void tick() {
        if (operation == Operation.MOVE_TO) {
            operation = Operation.WAIT;
            mob.m_20242_(true);
            double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20186_(), dz = wantedZ - mob.m_20189_();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (horizontal * horizontal + dy * dy < 2.5E-7) { mob.setYya(0); mob.f_20902_ = 0; return; }
            mob.m_146922_(rotlerp(mob.m_146908_(), (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90, 90));
            float s = (float) (speedModifier * mob.m_21133_(mob.m_20096_() ? Attributes.f_22279_ : Attributes.f_22280_));
            mob.setSpeed(s);
            mob.f_20902_ = s;
            mob.m_146926_(rotlerp(mob.m_146909_(), (float) -(Math.atan2(dy, horizontal) * 180 / Math.PI), maxTurn));
            // A vertical gap under 1.0E-5 gives no vertical speed here; Minecraft sets plus or
            // minus the speed whenever either gap exceeds 1.0E-5.
            mob.setYya(Math.abs(dy) < 1.0E-5 ? 0 : dy > 0 ? s : -s);
        } else {
            if (!hoversInPlace) mob.m_20242_(false);
            mob.setYya(0);
            mob.f_20902_ = 0;
        }
    }
}
