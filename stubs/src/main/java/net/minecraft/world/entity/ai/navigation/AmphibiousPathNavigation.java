// Plain stand-in for Minecraft: straight-line navigation on land and through water.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class AmphibiousPathNavigation extends PathNavigation {
    public AmphibiousPathNavigation(Mob mob, Level level) { super(mob, level); }

    @Override
    protected boolean reached(double dx, double dy, double dz) {
        if (!mob.m_20069_()) return super.reached(dx, dy, dz);
        double reach = Math.max(0.5, mob.m_20205_() / 2);
        return dx * dx + dy * dy + dz * dz < reach * reach;
    }
}
