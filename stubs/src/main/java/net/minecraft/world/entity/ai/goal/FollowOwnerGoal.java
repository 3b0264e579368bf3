// Plain stand-in for Minecraft: walks a tame mob to its owner, teleporting near the owner beyond 12 blocks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.block.state.BlockState;

public class FollowOwnerGoal extends Goal {
    private final TamableAnimal tamable;
    private final double speedModifier;
    private final float startDistance, stopDistance;
    private final boolean canFly;
    private LivingEntity owner;
    private int timeToRecalcPath;

    public FollowOwnerGoal(TamableAnimal tamable, double speed, float startDistance, float stopDistance, boolean canFly) {
        this.tamable = tamable;
        this.speedModifier = speed;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.canFly = canFly;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Minecraft also treats a leashed mob as unable to move.
     */
    private boolean unableToMove() { return tamable.m_21827_() || tamable.m_20159_(); }

    @Override
    public boolean m_8036_() {
        LivingEntity o = tamable.m_269323_();
        if (o == null || o.m_5833_() || unableToMove() || tamable.m_20280_(o) < startDistance * startDistance) return false;
        owner = o;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return !tamable.m_21573_().m_26571_() && !unableToMove() && tamable.m_20280_(owner) > stopDistance * stopDistance;
    }

    /**
     * Minecraft also zeroes the water pathfinding malus here and restores it on stop; this stub
     * leaves it alone.
     */
    @Override public void m_8056_() { timeToRecalcPath = 0; }

    @Override
    public void m_8041_() {
        owner = null;
        tamable.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        tamable.m_21563_().m_24960_(owner, 10, tamable.m_8132_());
        if (--timeToRecalcPath > 0) return;
        timeToRecalcPath = 10;
        if (tamable.m_20280_(owner) >= 144) teleportToOwner(); else tamable.m_21573_().m_5624_(owner, speedModifier);
    }

    private void teleportToOwner() {
        for (int i = 0; i < 10; i++) {
            int dx = tamable.m_217043_().m_188503_(7) - 3, dy = tamable.m_217043_().m_188503_(3) - 1, dz = tamable.m_217043_().m_188503_(7) - 3;
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) continue;
            double x = Math.floor(owner.m_20185_()) + dx + 0.5, y = Math.floor(owner.m_20186_()) + dy, z = Math.floor(owner.m_20189_()) + dz + 0.5;
            if (open(x, y, z) && open(x, y + 1, z) && (canFly || !open(x, y - 1, z))) {
                tamable.m_7678_(x, y, z, tamable.m_146908_(), tamable.m_146909_());
                tamable.m_21573_().m_26573_();
                return;
            }
        }
    }

    /**
     * Minecraft requires a walkable path type, no leaves below unless flying, and no collision for
     * the mob's box; this only asks for air.
     */
    private boolean open(double x, double y, double z) {
        BlockState state = tamable.m_9236_().m_8055_(BlockPos.m_274561_(x, y, z));
        return state.m_60795_();
    }
}
