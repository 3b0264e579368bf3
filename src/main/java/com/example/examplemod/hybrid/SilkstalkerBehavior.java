/*
 * Runs three kinds of ability action for a HybridEntity: a web shot, a jump, and a sit-down,
 * sit-idle and stand-up sequence. Each action is stored as a code on the entity through
 * beginAbilityAction. Callers start actions with startWeb, requestJump or command, and tick() then
 * advances the current action by counting ticks since e.actionStart(). interrupt() resets the
 * one-shot flags and clears any of these actions. save() and load() carry only the web cooldown,
 * and load() also resets the flags.
 */
package com.example.examplemod.hybrid;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * These action codes are passed to e.beginAbilityAction; clip() maps each one to its animation
 * name, and sitting() groups the three seated codes.
 */
final class SilkstalkerBehavior {
    static final int WEB_SHOT = 33;
    static final int JUMP = 34;
    static final int SIT_DOWN = 35;
    static final int SIT_IDLE = 36;
    static final int STAND_UP = 37;

    private final HybridEntity e;
    /**
     * Set when a shot starts and checked again at release, so a target that has become invalid or
     * moved too far gets no web.
     */
    private LivingEntity victim;
    private Vec3 aim = Vec3.f_82478_;
    /**
     * Counts down once per tick() and is written by save(), so the cooldown survives reloads.
     */
    private int webCooldown;
    /**
     * One-shot flag that keeps the web from spawning more than once per shot; interrupt() sets it
     * true so a cleared shot cannot fire late.
     */
    private boolean released;
    /**
     * One-shot flag for the jump's physicalJump call, reset only by requestJump.
     */
    private boolean launched;
    /**
     * Records whether the victim was also e.m_5448_() when the shot began; only then does a change
     * of m_5448_ cancel the shot.
     */
    private boolean tracked;

    SilkstalkerBehavior(HybridEntity e) {
        this.e = e;
    }

    boolean web() {
        return e.action() == WEB_SHOT;
    }

    static boolean sitting(int action) {
        return action == SIT_DOWN || action == SIT_IDLE || action == STAND_UP;
    }

    String clip() {
        return switch (e.action()) {
            case WEB_SHOT -> "web_shot";
            case JUMP -> "jump";
            case SIT_DOWN -> "sit_down";
            case SIT_IDLE -> "sit_idle";
            case STAND_UP -> "stand_up";
            // Codes this class does not own map to an empty clip name.
            default -> "";
        };
    }

    /**
     * Freezes the entity in place before starting the action: it stores the current m_146908_ as
     * the ability yaw, stops navigation, and zeroes horizontal motion while keeping the vertical
     * component.
     */
    private void pose(int action) {
        e.setAbilityYaw(e.m_146908_());
        e.m_21573_().m_26573_();
        e.m_20334_(0, e.m_20184_().f_82480_, 0);
        e.beginAbilityAction(action);
    }

    void command(boolean sit) {
        // Interrupting first cancels any web, jump or seated action before the new pose is chosen.
        interrupt();
        if (!e.m_6084_() || e.action() == 2) return;
        e.clearAbilityAction();
        e.m_21573_().m_26573_();
        if (sit) e.m_6710_(null);
        // A pose starts only under the m_20096_ and not m_20072_ conditions; otherwise the action
        // simply stays cleared.
        if (e.m_20096_() && !e.m_20072_()) pose(sit ? SIT_DOWN : STAND_UP);
    }

    Goal poseGoal() {
        // Claims MOVE and LOOK while a seated action is set, and because m_183429_ returns true,
        // navigation is stopped on every tick.
        return new Goal() {
            { this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
            @Override public boolean m_8036_() { return sitting(e.action()); }
            @Override public boolean m_183429_() { return true; }
            @Override public void m_8037_() { e.m_21573_().m_26573_(); }
        };
    }

    /**
     * Reapplies the stored ability yaw to all four rotation setters and sets pitch to 0, but only
     * during a web or seated action; tick() calls it every tick to keep the body from turning.
     */
    void holdFacing() {
        if (!web() && !sitting(e.action())) return;
        float yaw = e.abilityYaw();
        e.m_146922_(yaw);
        e.m_5618_(yaw);
        e.m_5616_(yaw);
        e.m_146926_(0);
    }

    boolean startWeb(LivingEntity target) {
        // Runs only on the server side. The m_20280_ value here must not exceed 100, while the
        // release check in tick() allows up to 144, so a target that drifts slightly farther still
        // gets the web.
        if (e.m_9236_().f_46443_ || webCooldown > 0 || e.action() != 0 || !e.m_6084_() || e.m_6162_()
            || !e.m_20096_() || e.m_21827_() || e.m_20072_() || e.m_20077_() || e.m_20159_()
            || e.m_20160_() || target == null || !e.validAbilityTarget(target)
            || e.inContactRange(target) || e.m_20280_(target) > 100) return false;
        victim = target;
        tracked = e.m_5448_() == target;
        released = false;
        // Aim from the launch height toward the middle of the target's body
        aim = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0)
            .m_82546_(e.m_20182_().m_82520_(0, 0.47, 0)).m_82541_();
        // Yaw in degrees from atan2(-x, z): an aim of (0, 0, 1) gives 0, and (-1, 0, 0) gives 90.
        float yaw = (float) Math.toDegrees(Math.atan2(-aim.f_82479_, aim.f_82481_));
        e.setAbilityYaw(yaw);
        e.beginAbilityAction(WEB_SHOT);
        holdFacing();
        e.m_21573_().m_26573_();
        e.m_20334_(0, e.m_20184_().f_82480_, 0);
        // The cooldown starts at launch, not at release, so an interrupted shot still uses it up.
        webCooldown = HybridAbilityConfig.SILK_WEB_COOLDOWN.get();
        return true;
    }

    boolean requestJump() {
        if (e.m_9236_().f_46443_ || e.action() != 0 || !e.m_20096_() || e.m_21827_()
            || e.m_20072_()) return false;
        launched = false;
        e.beginAbilityAction(JUMP);
        return true;
    }

    /**
     * Can be called when no action is running; in that case it only resets the fields.
     */
    void interrupt() {
        victim = null;
        released = true;
        launched = true;
        if (web() || e.action() == JUMP || sitting(e.action())) {
            e.clearAbilityAction();
            e.m_21573_().m_26573_();
        }
    }

    void save(CompoundTag tag) {
        tag.m_128405_("SilkstalkerWebCooldown", webCooldown);
    }

    void load(CompoundTag tag) {
        victim = null;
        released = true;
        launched = true;
        // Negative stored values are clamped up to 0.
        webCooldown = Math.max(0, tag.m_128451_("SilkstalkerWebCooldown"));
        // An entity that reports m_21827_ on load goes straight into SIT_IDLE and skips the
        // sit-down clip.
        if (e.m_21827_()) pose(SIT_IDLE);
    }

    /**
     * After the cooldown step, at most one branch runs per tick, in this order: seated, auto-sit,
     * jump, web. Each branch returns early.
     */
    void tick() {
        if (webCooldown > 0) --webCooldown;
        if (sitting(e.action())) {
            // Any of these conditions breaks the seated pose, including a non-zero f_20916_ or a
            // non-null m_5448_.
            if (!e.m_20096_() || e.m_20072_() || e.m_20077_() || e.m_6060_()
                || e.f_20916_ > 0 || e.m_5448_() != null) {
                interrupt();
                return;
            }
            holdFacing();
            e.m_21573_().m_26573_();
            e.m_20334_(0, e.m_20184_().f_82480_, 0);
            long elapsed = e.m_9236_().m_46467_() - e.actionStart();
            // SIT_DOWN becomes SIT_IDLE after 19 ticks and STAND_UP clears after 18; SIT_IDLE
            // lasts until something interrupts it.
            if (e.action() == SIT_DOWN && elapsed >= 19) pose(SIT_IDLE);
            else if (e.action() == STAND_UP && elapsed >= 18) e.clearAbilityAction();
            return;
        }
        // Sits down automatically when idle and m_21827_, but only under the same quiet conditions
        // the seated branch requires.
        if (e.action() == 0 && e.m_21827_() && e.m_20096_() && !e.m_20072_()
            && !e.m_20077_() && !e.m_6060_() && e.f_20916_ == 0
            && e.m_5448_() == null) {
            pose(SIT_IDLE);
            return;
        }
        if (e.action() == JUMP) {
            long elapsed = e.m_9236_().m_46467_() - e.actionStart();
            if (e.m_21827_() || e.m_20072_()) {
                interrupt();
                return;
            }
            // The lift-off comes 4 ticks into the clip and happens only if m_20096_ holds then;
            // otherwise the clip still plays to its end without a jump.
            if (!launched && elapsed >= 4) {
                launched = true;
                if (e.m_20096_()) e.physicalJump();
            }
            // The && binds first, so a jump that lands by tick 15 ends at tick 21, and one still
            // airborne is forced to end at tick 40.
            if (elapsed >= 21 && e.m_20096_() || elapsed >= 40) e.clearAbilityAction();
            return;
        }
        if (!web()) return;
        if (e.m_21827_() || e.m_6162_() || e.m_20072_() || e.m_20077_()
            || e.m_20159_() || e.m_20160_() || tracked && e.m_5448_() != victim) {
            interrupt();
            return;
        }
        holdFacing();
        e.m_21573_().m_26573_();
        e.m_20334_(0, e.m_20184_().f_82480_, 0);
        long elapsed = e.m_9236_().m_46467_() - e.actionStart();
        // The web leaves once, partway through the shot animation
        if (!released && elapsed >= 20) {
            released = true;
            // Failing this recheck skips the web, but the animation still runs until tick 41.
            if (victim != null && e.validAbilityTarget(victim) && e.m_20280_(victim) <= 144) {
                // Spawns 0.52 ahead along the ability yaw and 0.47 up, matching the origin used
                // for aim in startWeb.
                Vec3 forward = Vec3.m_82498_(0, e.abilityYaw());
                SilkstalkerWeb web = SilkstalkerWeb.TYPE.get().m_20615_(e.m_9236_());
                web.configure(e, HybridAbilityConfig.SILK_WEB_SLOW_TICKS.get());
                web.m_6034_(e.m_20185_() + forward.f_82479_ * 0.52, e.m_20186_() + 0.47,
                    e.m_20189_() + forward.f_82481_ * 0.52);
                // Launches along the stored aim at speed 1.25 with zero inaccuracy.
                web.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, 1.25F, 0);
                e.m_9236_().m_7967_(web);
            }
        }
        if (elapsed >= 41) {
            victim = null;
            e.clearAbilityAction();
        }
    }
}
