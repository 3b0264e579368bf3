package com.example.examplemod.hybrid;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

/** Now and then an idle, unthreatened Cluckhorn on the ground scratches it as a chicken does (action 31). */
final class CluckhornIdle {
    static final int SCRATCH = 31, TICKS = 56;
    private final HybridEntity e;
    private int cooldown = 100;

    CluckhornIdle(HybridEntity e) { this.e = e; }

    /** Unthreatened as the abilities judge it: no live target, no fresh hurt, no monster within 7 blocks. */
    private boolean calm() {
        return e.m_6084_() && e.m_20096_() && !e.m_20072_() && !e.m_21827_() && !e.m_20160_() && !e.m_20159_()
                && !e.abilities().threatened();
    }

    Goal goal() {
        return new Goal() {
            { m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
            @Override public boolean m_8036_() {
                return cooldown == 0 && e.action() == 0 && e.m_21573_().m_26571_() && e.m_217043_().m_188503_(120) == 0 && calm();
            }
            @Override public boolean m_8045_() { return e.action() == SCRATCH; }
            @Override public void m_8056_() { e.m_21573_().m_26573_(); e.beginAbilityAction(SCRATCH); }
            // The wander goal above it may not cut the clip short; a threat ends it in tick().
            @Override public boolean m_6767_() { return false; }
            @Override public void m_8041_() { if (e.action() == SCRATCH) end(); }
            @Override public boolean m_183429_() { return true; }
            @Override public void m_8037_() { e.m_21573_().m_26573_(); e.m_20334_(0, e.m_20184_().f_82480_, 0); }
        };
    }

    void tick() {
        if (cooldown > 0) cooldown--;
        if (e.action() != SCRATCH) return;
        // Ends after its clip, or early when something threatens it or it leaves the ground.
        if (e.m_9236_().m_46467_() - e.actionStart() >= TICKS || !calm()) end();
    }

    private void end() {
        e.clearAbilityAction();
        cooldown = 200 + e.m_217043_().m_188503_(200);
    }

    void reload() {
        if (e.action() == SCRATCH) e.clearAbilityAction();
        cooldown = 100;
    }
}
