// Plain stand-in for Minecraft: straight-line navigation on land and through water.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class AmphibiousPathNavigation extends PathNavigation {
    public AmphibiousPathNavigation(Mob mob, Level level) { super(mob, level); }

    @Override
    protected boolean reached(double dx, double dy, double dz) {
        return mob.m_20069_() ? reachedInSpace(dx, dy, dz) : super.reached(dx, dy, dz);
    }
}
