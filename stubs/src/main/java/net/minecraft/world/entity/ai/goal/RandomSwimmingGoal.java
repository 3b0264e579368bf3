// Plain stand-in for Minecraft: random swims to a water spot nearby.
package net.minecraft.world.entity.ai.goal;

import javax.annotation.Nullable;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class RandomSwimmingGoal extends RandomStrollGoal {
    public RandomSwimmingGoal(PathfinderMob mob, double speed, int interval) { super(mob, speed, interval); }

    @Override
    public boolean m_8036_() { return mob.m_20069_() && super.m_8036_(); }

    @Override @Nullable
    protected Vec3 getPosition() { return randomPos(mob, 10, 7, true, false); }
}
