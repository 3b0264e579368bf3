package com.example.examplemod.hybrid;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Crowfang's own actions: sit_down 21, sit_idle 23, pounce 24, stand_up 25, jump 26, glide 27 and
 * land 28 (22 stays the ambient-voice id).
 */
final class CrowfangBehavior {
    static final int SIT_DOWN = 21, SIT_IDLE = 23, POUNCE = 24, STAND_UP = 25, JUMP = 26, GLIDE = 27, LAND = 28;
    private final HybridEntity e;
    private LivingEntity target;
    private boolean launched = true, leapt, landed, seated;
    private long landedAt;

    CrowfangBehavior(HybridEntity e) { this.e = e; }

    static boolean physical(int action) { return action == POUNCE || action == JUMP || action == GLIDE; }
    static boolean looping(int action) { return action == SIT_IDLE || action == GLIDE; }
    static boolean flight(int action) { return action == JUMP || action == GLIDE; }
    private static boolean own(int action) { return action >= SIT_DOWN && action <= LAND && action != 22; }

    String clip() {
        return switch (e.action()) {
            case SIT_DOWN -> "sit_down"; case SIT_IDLE -> "sit_idle"; case POUNCE -> "pounce"; case STAND_UP -> "stand_up";
            case JUMP -> "jump"; case GLIDE -> "glide"; case LAND -> "land"; default -> "";
        };
    }

    private long elapsed() { return e.m_9236_().m_46467_() - e.actionStart(); }

    private void pose(int action) { e.setAbilityYaw(e.m_146908_()); HybridPounce.hold(e); e.beginAbilityAction(action); }

    /**
     * Runs on every sit call, after the owner's interaction may already have cleared the pose, so
     * the last commanded state kept here decides whether it is a real change that plays a transition.
     */
    void command(boolean sitting) {
        boolean was = seated;
        seated = sitting;
        if (!e.m_6084_() || e.action() == 2 || was == sitting) return;
        interrupt();
        if (sitting) e.m_6710_(null);
        if (e.m_20096_() && !e.m_20072_()) pose(sitting ? SIT_DOWN : STAND_UP);
    }

    void interrupt() {
        target = null; leapt = false; landed = false; launched = true;
        if (own(e.action())) { e.clearAbilityAction(); e.m_21573_().m_26573_(); }
    }

    /** A fight drops the cosmetic actions: standing up, landing, a jump still crouching, an unordered sit. */
    void interruptOptional() {
        int action = e.action();
        if (action == STAND_UP || action == LAND || action == JUMP && !launched
                || (action == SIT_DOWN || action == SIT_IDLE) && !e.m_21827_()) interrupt();
    }

    /** A leap at a target 2 to 5 blocks away in sight, from the ground. */
    boolean tryPounce(LivingEntity t) {
        if (e.m_9236_().f_46443_ || e.action() != 0 || !e.m_20096_() || e.m_20072_() || e.m_21827_() || e.m_6162_()
                || e.m_20160_() || e.m_20159_() || t == null || !e.validAbilityTarget(t) || e.inContactRange(t)) return false;
        double d = e.m_20280_(t);
        if (d < 4 || d > 25) return false;
        Vec3 to = t.m_20182_().m_82546_(e.m_20182_());
        float yaw = (float) Math.toDegrees(Math.atan2(-to.f_82479_, to.f_82481_));
        e.m_146922_(yaw); e.m_5618_(yaw);
        target = t; leapt = false; landed = false;
        pose(POUNCE);
        return true;
    }

    /** A vanilla jump request becomes a crouch and take-off; while busy it jumps at once. */
    void requestJump() {
        int action = e.action();
        if (!e.m_9236_().f_46443_ && action == 0 && e.m_20096_() && !e.m_20072_() && !e.m_21827_()) {
            launched = false;
            e.beginAbilityAction(JUMP);
        } else if (!own(action)) e.physicalJump();
    }

    boolean ownsMovement() { return e.action() == POUNCE && leapt && !landed; }

    Goal actionGoal() {
        return new Goal() {
            { m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP)); }
            @Override public boolean m_8036_() { return own(e.action()); }
            @Override public boolean m_183429_() { return true; }
            @Override public void m_8037_() { e.m_21573_().m_26573_(); }
        };
    }

    void tick() {
        int action = e.action();
        long t = elapsed();
        if (action == 0 && e.m_21827_() && e.m_20096_() && !e.m_20072_() && e.m_5448_() == null) { pose(SIT_IDLE); return; }
        switch (action) {
            case SIT_DOWN, SIT_IDLE -> {
                if (e.m_20072_() || !e.m_20096_()) interrupt();
                else if (!e.m_21827_()) pose(STAND_UP);
                else { HybridPounce.hold(e); if (action == SIT_DOWN && t >= 16) pose(SIT_IDLE); }
            }
            case STAND_UP, LAND -> { HybridPounce.hold(e); if (t >= (action == LAND ? 8 : 14)) e.clearAbilityAction(); }
            case JUMP -> {
                if (!launched) { HybridPounce.hold(e); if (t >= 3) { launched = true; if (e.m_20096_()) e.physicalJump(); else e.clearAbilityAction(); } }
                else if (!e.m_20096_() && e.m_20184_().f_82480_ < 0) e.beginAbilityAction(GLIDE);
                else if (e.m_20096_() && t > 5 || t >= 40) e.clearAbilityAction();
            }
            case GLIDE -> {
                // The wings cap the fall at 0.12 a tick, so a glide builds no fall damage.
                if (e.m_20096_() || e.m_20072_()) { e.beginAbilityAction(LAND); return; }
                Vec3 v = e.m_20184_();
                e.m_20334_(v.f_82479_, Math.max(-0.12, v.f_82480_), v.f_82481_);
                e.f_19789_ = 0F;
                if (t >= 200) e.clearAbilityAction();
            }
            case POUNCE -> pounce(t);
            default -> { }
        }
    }

    /** Crouch 6 ticks, leap toward the target, fly under its own motion, land, bite once, recover 8 ticks. */
    private void pounce(long t) {
        Vec3 dir = Vec3.m_82498_(0F, e.abilityYaw());
        if (!leapt) {
            HybridPounce.hold(e);
            if (target == null || !e.validAbilityTarget(target)) { interrupt(); return; }
            if (t < 6) return;
            double reach = e.getKind().meleeReach() + target.m_20205_() * 0.5;
            double flat = Math.sqrt(target.m_20182_().m_82546_(e.m_20182_()).m_165925_());
            double speed = Math.max(0.15, Math.min(0.6, (flat - reach * 0.5) / 11));
            e.m_20334_(dir.f_82479_ * speed, 0.42, dir.f_82481_ * speed);
            leapt = true;
            return;
        }
        if (!landed) {
            // The bite keeps the normal contact rules: same target, in sight, in reach, ahead.
            if (HybridPounce.leap(e, target == e.m_5448_() ? target : null, dir, t, 8, 40, 0.3)) { landed = true; landedAt = t; target = null; }
            return;
        }
        HybridPounce.hold(e);
        if (t - landedAt >= 8) { leapt = false; landed = false; e.clearAbilityAction(); }
    }

    /** Nothing resumes after a load; an ordered sit comes back straight in sit_idle. */
    void reload() {
        interrupt();
        seated = e.m_21827_();
        if (seated) pose(SIT_IDLE);
    }
}
