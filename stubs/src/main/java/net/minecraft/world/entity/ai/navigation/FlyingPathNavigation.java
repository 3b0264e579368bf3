// Plain stand-in for Minecraft: straight-line navigation through the air, in three dimensions.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class FlyingPathNavigation extends PathNavigation {
    protected boolean canOpenDoors, canPassDoors = true;

    public FlyingPathNavigation(Mob mob, Level level) { super(mob, level); }

    /**
     * Door flags are only stored here. The game passes them on to its path finder.
     */
    public void m_26440_(boolean canOpenDoors) { this.canOpenDoors = canOpenDoors; }

    public void m_26443_(boolean canPassDoors) { this.canPassDoors = canPassDoors; }

    @Override
    protected boolean reached(double dx, double dy, double dz) { return reachedInSpace(dx, dy, dz); }
}
