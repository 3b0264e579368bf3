// Plain stand-in for Minecraft: random flights to an open spot in the air nearby.
package net.minecraft.world.entity.ai.goal;

import javax.annotation.Nullable;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomFlyingGoal extends WaterAvoidingRandomStrollGoal {
    public WaterAvoidingRandomFlyingGoal(PathfinderMob mob, double speed) { super(mob, speed); }

    @Override @Nullable
    protected Vec3 getPosition() { return randomPos(mob, 8, 4, false, false); }
}
