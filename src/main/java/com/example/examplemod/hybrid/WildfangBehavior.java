/*
 * Runs the Wildfang pounce as a state machine in tick(). It holds for 8 ticks, sets a launch
 * velocity once, then lets HybridPounce.leap move it until it lands and strikes. After 10 more
 * held ticks, interrupt() ends it. tryPounce() starts the pounce and locks the yaw it keeps, and a
 * 120-tick cooldown, counted down on every tick, spaces pounces out.
 */
package com.example.examplemod.hybrid;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Wildfang's pounce (action 32: crouch, leap along the locked yaw, land, strike once, recover) and trot gait. */
final class WildfangBehavior {
    static final int POUNCE = 32;
    private final HybridEntity e;
    private LivingEntity target;
    /**
     * Both false is the crouch, leapt alone is the flight, and both true is the recovery.
     */
    private boolean leapt, landed;
    /**
     * The action tick at landing, used to time the 10-tick recovery.
     */
    private long landedAt;
    private int cooldown;

    WildfangBehavior(HybridEntity e) { this.e = e; }

    boolean active() { return e.action() == POUNCE; }

    /** Between walk and run the Wildfang trots. */
    String gait(String movement, double speed) {
        // Below 0.13 it walks, below 0.24 it trots, and otherwise it runs, so 0.2 gives trot; idle
        // passes through unchanged.
        return movement.equals("idle") ? movement : speed < 0.13 ? "walk" : speed < 0.24 ? "trot" : "run";
    }

    /** A target 3 to 7 blocks away, in sight and off cooldown, starts a pounce. */
    boolean tryPounce(LivingEntity t) {
        if (e.m_9236_().f_46443_ || cooldown > 0 || e.action() != 0 || !e.m_20096_() || e.m_20072_() || e.m_21827_()
                || e.m_6162_() || e.m_6688_() != null || e.m_20159_() || t == null || !e.validAbilityTarget(t)
                || e.inContactRange(t)) return false;
        double d = e.m_20280_(t);
        // These are squared distances, so 9 to 49 means 3 to 7 blocks.
        if (d < 9 || d > 49) return false;
        Vec3 to = t.m_20182_().m_82546_(e.m_20182_());
        float yaw = (float) Math.toDegrees(Math.atan2(-to.f_82479_, to.f_82481_));
        e.m_146922_(yaw); e.m_5618_(yaw); e.setAbilityYaw(yaw);
        // The cooldown starts with the pounce, so an interrupted pounce still waits 120 ticks.
        target = t; leapt = false; landed = false; cooldown = 120;
        e.m_21573_().m_26573_();
        e.beginAbilityAction(POUNCE);
        return true;
    }

    void interrupt() {
        target = null; leapt = false; landed = false;
        if (active()) { e.clearAbilityAction(); e.m_21573_().m_26573_(); }
    }

    void tick() {
        if (cooldown > 0) cooldown--;
        if (!active()) return;
        long t = e.m_9236_().m_46467_() - e.actionStart();
        float yaw = e.abilityYaw();
        Vec3 dir = Vec3.m_82498_(0F, yaw);
        e.m_146922_(yaw); e.m_5618_(yaw);
        if (!leapt) {
            HybridPounce.hold(e);
            if (target == null || !e.validAbilityTarget(target)) { interrupt(); return; }
            if (t < 8) return;
            double flat = Math.sqrt(target.m_20182_().m_82546_(e.m_20182_()).m_165925_());
            // Speed grows with the gap beyond half the melee reach and is clamped to 0.25 to 0.7;
            // 7 blocks with a reach of 2 gives (7 - 1) / 12 = 0.5.
            double speed = Math.max(0.25, Math.min(0.7, (flat - e.getKind().meleeReach() * 0.5) / 12));
            e.m_20334_(dir.f_82479_ * speed, 0.45, dir.f_82481_ * speed);
            leapt = true;
            return;
        }
        if (!landed) {
            // Ground counts only after tick 10, and landing is forced after tick 50; the target is
            // cleared so it is struck only once.
            if (HybridPounce.leap(e, target, dir, t, 10, 50, 0.5)) { landed = true; landedAt = t; target = null; }
            return;
        }
        HybridPounce.hold(e);
        // The pounce ends 10 ticks after landing.
        if (t - landedAt >= 10) interrupt();
    }

    void save(CompoundTag tag) { tag.m_128405_("WildfangPounceCooldown", cooldown); }

    /** Only the cooldown is kept; a pounce never resumes after a load. */
    void load(CompoundTag tag) {
        // Any pounce state is cleared before the cooldown is read.
        interrupt();
        // The stored cooldown is clamped to 0 through 24000.
        cooldown = Math.max(0, Math.min(24000, tag.m_128451_("WildfangPounceCooldown")));
    }
}
