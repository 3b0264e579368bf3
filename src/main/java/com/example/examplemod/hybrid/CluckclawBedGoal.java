package com.example.examplemod.hybrid;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/** A tamed Cluckclaw walks to a bed within 8 blocks and rests on it for a while, as a cat does. */
final class CluckclawBedGoal extends Goal {
    private final HybridEntity e;
    private BlockPos bed;
    private boolean running, resting;
    private int restLeft, walkLeft, cooldown = 200;

    CluckclawBedGoal(HybridEntity e) { this.e = e; m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP)); }

    boolean active() { return running; }
    boolean resting() { return resting; }

    private boolean calm() {
        return e.m_6084_() && e.m_21824_() && !e.m_6162_() && !e.m_21827_() && !e.m_20160_() && !e.m_20159_()
                && e.m_5448_() == null && e.f_20916_ == 0 && e.action() == 0 && !e.m_20072_();
    }

    private boolean isBed(BlockPos pos) { return e.m_9236_().m_8055_(pos).m_204336_(BlockTags.f_13038_); }

    @Override public boolean m_8036_() {
        if (cooldown > 0) { cooldown--; return false; }
        if (!calm() || e.m_217043_().m_188503_(100) != 0) return false;
        bed = HybridAbilityWorld.nearest(e, this::isBed);
        return bed != null;
    }

    @Override public boolean m_8045_() {
        return calm() && bed != null && isBed(bed) && (resting ? restLeft > 0 : walkLeft > 0);
    }

    @Override public void m_8056_() { running = true; resting = false; walkLeft = 200; restLeft = 400 + e.m_217043_().m_188503_(400); }

    @Override public void m_8041_() { running = false; resting = false; bed = null; cooldown = 1200; e.m_21573_().m_26573_(); }

    @Override public boolean m_183429_() { return true; }

    @Override public void m_8037_() {
        Vec3 top = Vec3.m_82512_(bed).m_82520_(0, 0.5, 0);
        Vec3 flat = top.m_82546_(e.m_20182_()).m_82542_(1, 0, 1);
        if (!resting) {
            walkLeft--;
            e.m_21573_().m_26519_(top.f_82479_, top.f_82480_, top.f_82481_, 1.1);
            // Resting starts once standing over the bed, that is on it (its box stands in the bed's column).
            if (e.m_20096_() && flat.m_82556_() < 0.25 && Math.abs(top.f_82480_ - e.m_20186_()) < 1.0) resting = true;
        } else {
            restLeft--;
            e.m_21573_().m_26573_();
            e.m_20334_(0, e.m_20184_().f_82480_, 0);
        }
    }

    void save(CompoundTag tag) { tag.m_128405_("HybridBedCooldown", cooldown); }

    /** A loaded Cluckclaw never resumes a rest; only the wait before the next one is kept. */
    void load(CompoundTag tag) { running = false; resting = false; bed = null; cooldown = Math.max(0, Math.min(24000, tag.m_128451_("HybridBedCooldown"))); }
}
