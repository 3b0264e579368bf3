/*
 * Runs the timed special moves of hybrid creatures on the server: a rider-commanded charge, a
 * sidestep-and-pounce counter, stick fetching, celebration swarms, pollen sneezes, flower
 * landings, dances, naps and flower foraging. Start methods check eligibility, set a per-action
 * cooldown and call begin, which stamps the action and its start tick on the entity. tick then
 * routes each tick to a handler by action id, using ticks elapsed since the start. When an action
 * reaches its duration, finish either hands off to the companion behaviours or calls cancel, which
 * resets all shared state. Fetch claims are held in a per-level static map so each stick is chased
 * by at most one hybrid.
 */
package com.example.examplemod.hybrid;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class HybridAbilities {
    /**
     * Action ids above 3 are ability animations; tick and busy treat any action at or above CHARGE
     * as one of these. Zero means no action.
     */
    public static final int CHARGE = 4, DODGE = 5, FETCH = 6, SNEEZE = 7, SWARM = 8, LANDING = 9, DANCE = 10, NAP = 11, SEED = 12, HIVE = 13, SCRATCH = 14;
    public static final int SLEEP_ENTER = 15, SLEEP_IDLE = 16, SLEEP_TWITCH = 17, SLEEP_WAKE = 18, GROOM_PAW = 19, PREEN_UNDERWING = 20;
    /**
     * Fetch sub-phases kept in the entity's ability phase, separate from the action id. SEEK and
     * RETURN are travel phases; PICKUP and HANDOFF run while the FETCH animation plays.
     */
    public static final int SEEK = 1, PICKUP = 2, RETURN = 3, HANDOFF = 4;
    // Per level: UUID of a claimed stick item -> UUID of the hybrid fetching it.
    private static final Map<ServerLevel, Map<UUID, UUID>> CLAIMS = new WeakHashMap<>();
    /**
     * cooldowns is indexed by action id and counts down once per tick; a slot at zero means that
     * action may start again.
     */
    private final HybridEntity hybrid; private final int[] cooldowns = new int[19];
    private final HybridPersonality personality; private final CluckclawBehavior cluck;
    /**
     * lastElapsed holds the elapsed tick seen on the previous handler call, so crossing can fire
     * one-shot events once; -1 means no tick has been handled yet for the current action.
     */
    private long lastElapsed = -1L, taskDeadline; private UUID itemId; private Player knownOwner, celebratingPlayer, chargeRider;
    private LivingEntity attacker; private Vec3 direction = Vec3.f_82478_, dodgeEnd, landingAnchor, seekingLanding;
    private BlockPos flower, lastFlower; private int nectar, visitWait, visitCooldown, broken, forageTicks;
    /**
     * counterPriorGravity stores the no-gravity flag from before the pounce, so it can be restored
     * when the pounce ends or is cancelled.
     */
    private boolean task, blocked, counterAirborne, counterPriorGravity; private Vec3 counterStart, counterEnd; private double counterTravel;
    /**
     * UUIDs of entities already struck during the current charge, so each target is damaged at
     * most once per charge.
     */
    private final Set<UUID> chargeHits = new HashSet<>();

    public HybridAbilities(HybridEntity hybrid) { this.hybrid = hybrid; personality = new HybridPersonality(hybrid, this); cluck = new CluckclawBehavior(hybrid, this); }
    public HybridPersonality personality() { return personality; }
    CluckclawBehavior cluck() { return cluck; }

    /**
     * Maps an action id to its animation clip name; unknown ids give an empty string.
     */
    public static String clip(int action) { return switch (action) { case CHARGE -> "charge_headbutt"; case DODGE -> "dodge_peck"; case FETCH -> "fetch"; case SNEEZE -> "pollen_sneeze"; case SWARM -> "happy_swarm"; case LANDING -> "heavy_landing"; case DANCE -> "flower_dance"; case NAP -> "hover_nap"; case SEED -> "stalk_pounce"; case HIVE -> "hive_squeeze"; case SCRATCH -> "horn_scratch"; case SLEEP_ENTER -> "sleep_enter"; case SLEEP_IDLE -> "sleep_idle"; case SLEEP_TWITCH -> "sleep_food_twitch"; case SLEEP_WAKE -> "sleep_wake"; case GROOM_PAW -> "groom_paw"; case PREEN_UNDERWING -> "preen_underwing"; default -> ""; }; }
    /**
     * Length of each action in ticks; tick finishes an action once elapsed reaches this.
     * SLEEP_IDLE uses Integer.MAX_VALUE, so it never finishes by time alone.
     */
    public static int duration(int action) { return switch (action) { case CHARGE -> 44; case DODGE, SNEEZE -> 36; case FETCH -> 32; case SWARM, NAP -> 80; case LANDING -> 72; case DANCE -> 96; case SEED -> 56; case HIVE -> 88; case SCRATCH -> 64; case SLEEP_ENTER, SLEEP_WAKE -> 24; case SLEEP_IDLE -> Integer.MAX_VALUE; case SLEEP_TWITCH -> 28; case GROOM_PAW -> 84; case PREEN_UNDERWING -> 92; default -> 0; }; }
    /**
     * True while a fetch task runs, a personality action is pending, or any ability animation is
     * playing.
     */
    public boolean busy() { return task || personality.pending() || hybrid.action() >= CHARGE; }
    private ServerLevel level() { return (ServerLevel) hybrid.m_9236_(); }

    /**
     * Gate for low-priority abilities: server side, alive, adult, not ridden or riding, not
     * sitting, not in bed, idle, carrying nothing, with this action's cooldown at zero and no
     * threat nearby.
     */
    boolean lowReady(int id) { return !hybrid.m_9236_().f_46443_ && hybrid.m_6084_() && !hybrid.m_6162_() && !hybrid.m_20160_() && !hybrid.m_20159_() && !hybrid.m_21827_() && !hybrid.bedActive() && hybrid.action() == 0 && !task && !personality.pending() && hybrid.carriedItem().m_41619_() && cooldowns[id] == 0 && !threatened(); }
    /**
     * Threatened when the hybrid has a live target, has just been hurt, or any live monster is
     * within 7 blocks of its bounding box.
     */
    boolean threatened() { return hybrid.m_5448_() != null && hybrid.m_5448_().m_6084_() || hybrid.f_20916_ > 0 || !hybrid.m_9236_().m_6443_(Monster.class, hybrid.m_20191_().m_82400_(7), m -> m.m_6084_()).isEmpty(); }
    /**
     * Resetting lastElapsed here keeps crossing events from an earlier action from suppressing the
     * new action's first events.
     */
    void begin(int id) { lastElapsed = -1; hybrid.beginAbilityAction(id); hybrid.m_21573_().m_26573_(); }
    void cooldown(int id, int cooldown) { cooldowns[id] = cooldown; }
    /**
     * True only on the tick where elapsed first reaches tick. Example: lastElapsed 11 and elapsed
     * 12 with tick 12 fire once; the next call has lastElapsed 12 and does not fire.
     */
    boolean crossing(long elapsed, int tick) { return lastElapsed < tick && elapsed >= tick; }
    /**
     * Stops navigation and horizontal motion. Walking kinds keep their vertical speed so they
     * still fall; flying kinds also lose vertical speed and hover in place.
     */
    void still() { hybrid.m_21573_().m_26573_(); hybrid.m_21566_().m_6849_(hybrid.m_20185_(), hybrid.m_20186_(), hybrid.m_20189_(), 0); Vec3 m = hybrid.m_20184_(); hybrid.m_20334_(0, hybrid.getKind().flying() ? 0 : m.f_82480_, 0); }

    /**
     * Only a RAMSTEED may charge, and only for a rider it accepts, while idle and off cooldown.
     * The charge locks onto the rider's current yaw.
     */
    public boolean startCharge(Player rider) {
        if (hybrid.getKind() != HybridKind.RAMSTEED || !hybrid.canRiderCommand(rider) || hybrid.action() != 0 || cooldowns[CHARGE] > 0) return false;
        // Per-charge state (blocks broken, blocked flag, hit set) is reset here, because charge
        // and chargeContact read it on every tick.
        chargeRider = rider; direction = Vec3.m_82498_(0, rider.m_146908_()); hybrid.m_146922_(rider.m_146908_()); hybrid.m_5618_(rider.m_146908_()); broken = 0; blocked = false; chargeHits.clear();
        cooldowns[CHARGE] = HybridAbilityConfig.CHARGE_COOLDOWN.get(); begin(CHARGE); return true;
    }

    /**
     * Called when the hybrid takes damage. A true result means the hit was dodged. Only a
     * CLUCKCLAW dodges, and only hits from a live, non-friendly living attacker with a direct
     * source entity, excluding damage in the checked tag.
     */
    public boolean dodge(DamageSource source) {
        if (hybrid.m_9236_().f_46443_ || hybrid.getKind() != HybridKind.CLUCKCLAW || source.m_269533_(DamageTypeTags.f_268738_) || !(source.m_7639_() instanceof LivingEntity target) || !target.m_6084_() || hybrid.friendlyTo(target) || source.m_7640_() == null) return false;
        // Ticks since the current action began; only meaningful when an action is running.
        long elapsed = hybrid.m_9236_().m_46467_() - hybrid.actionStart();
        // A hit landing while a dodge is already in progress is avoided only during the sidestep
        // window, ticks 4 to 12.
        if (hybrid.action() == DODGE) return elapsed >= 4 && elapsed <= 12;
        // A new dodge needs the hybrid on the ground, adult, free, not in action 2, off cooldown,
        // and the attacker within 8 blocks (64 is the squared distance).
        if (!(hybrid.m_6084_() && !hybrid.m_6162_() && hybrid.m_20096_() && !hybrid.m_20160_() && !hybrid.m_20159_() && !hybrid.m_21827_() && hybrid.action() != 2 && cooldowns[DODGE] <= 0) || hybrid.m_20280_(target) > 64) return false;
        // Horizontal unit vector toward the attacker. A near-zero length means the attacker is
        // straight above or below, so no sidestep direction exists.
        Vec3 toward = target.m_20182_().m_82546_(hybrid.m_20182_()).m_82542_(1, 0, 1).m_82541_(); if (toward.m_82556_() < 0.1) return false;
        // (z, 0, -x) is perpendicular to toward in the horizontal plane; scaled to 1.15 it is the
        // sidestep offset.
        Vec3 side = new Vec3(toward.f_82481_, 0, -toward.f_82479_).m_82490_(1.15), chosen = null;
        // Tries one side, then the other, and accepts a side only if all 8 evenly spaced points
        // along the way have ground support.
        for (int sign : new int[]{1, -1}) { Vec3 to = hybrid.m_20182_().m_82549_(side.m_82490_(sign)); boolean ground = true; for (int i = 1; i <= 8; i++) if (!HybridAbilityWorld.supported(hybrid, hybrid.m_20182_().m_165921_(to, i / 8D), 0.65)) { ground = false; break; } if (ground) { chosen = to; break; } }
        // Any running action is cancelled first. The yaw from atan2(-x, z) turns the hybrid to
        // face the attacker while it sidesteps.
        if (chosen == null) return false; cancel(); attacker = target; dodgeEnd = chosen; float yaw = (float) Math.toDegrees(Math.atan2(-toward.f_82479_, toward.f_82481_)); hybrid.m_146922_(yaw); hybrid.m_5618_(yaw); cooldowns[DODGE] = HybridAbilityConfig.DODGE_COOLDOWN.get(); begin(DODGE); return true;
    }

    public boolean startFetch(ItemEntity item, Player owner) {
        // Fetch works for a BUZZHOWL and its owner, with empty jaws, and when the hybrid is either
        // ready or in a celebration swarm. The stick must be eligible and within 24 blocks (576
        // squared).
        if (hybrid.getKind() != HybridKind.BUZZHOWL || !hybrid.m_21830_(owner) || !hybrid.carriedItem().m_41619_() || !(lowReady(FETCH) || hybrid.action() == SWARM && hybrid.m_6084_() && !hybrid.m_20160_()) || !eligibleStick(item, owner) || hybrid.m_20280_(item) > 576) return false;
        // putIfAbsent makes the claim atomic per stick: a second hybrid asking for an already
        // claimed stick is refused.
        Map<UUID, UUID> map = CLAIMS.computeIfAbsent(level(), k -> new HashMap<>()); if (map.putIfAbsent(item.m_20148_(), hybrid.m_20148_()) != null) return false;
        // Fetch starts as a travel task (SEEK) with no animation yet; the deadline is measured in
        // level game time.
        if (hybrid.action() == SWARM) cancel(); itemId = item.m_20148_(); knownOwner = owner; task = true; taskDeadline = hybrid.m_9236_().m_46467_() + HybridAbilityConfig.FETCH_TIMEOUT.get(); hybrid.setAbilityPhase(SEEK); return true;
    }

    private boolean eligibleStick(ItemEntity item, Player owner) {
        // Accepted item: a live stick entity in the same level, whose owner is this player or
        // whose HybridThrower UUID tag matches the player.
        return item != null && item.m_6084_() && !item.m_213877_() && item.m_9236_() == hybrid.m_9236_() && item.m_32055_().m_150930_(Items.f_42398_) && (item.m_19749_() == owner || item.getPersistentData().m_128403_("HybridThrower") && item.getPersistentData().m_128342_("HybridThrower").equals(owner.m_20148_()));
    }

    /**
     * Prefers the live owning player; otherwise falls back to the remembered player if still
     * present, alive, in the same level and still owning the hybrid.
     */
    private Player owner() { if (hybrid.m_269323_() instanceof Player p && p.m_6084_() && !p.m_213877_()) return p; return knownOwner != null && knownOwner.m_9236_() == hybrid.m_9236_() && knownOwner.m_6084_() && !knownOwner.m_213877_() && hybrid.m_21830_(knownOwner) ? knownOwner : null; }
    /**
     * Two-argument remove drops the entry only if this hybrid holds the claim, so another hybrid's
     * claim on the same stick survives.
     */
    private void releaseClaim() { if (itemId != null && hybrid.m_9236_() instanceof ServerLevel sl) { Map<UUID, UUID> map = CLAIMS.get(sl); if (map != null) map.remove(itemId, hybrid.m_20148_()); } itemId = null; }

    /**
     * Single reset point for every ability: restores gravity from a pounce, notifies the companion
     * behaviours, frees the fetch claim, clears targets and phase, and stops navigation.
     */
    public void cancel() {
        if (counterAirborne) { hybrid.m_20242_(counterPriorGravity); hybrid.m_20256_(Vec3.f_82478_); }
        counterAirborne = false; counterEnd = null; counterStart = null;
        cluck.cancelled(); personality.cancel(); releaseClaim(); task = false; flower = null; visitWait = 0; landingAnchor = null; seekingLanding = null; attacker = null; chargeRider = null; celebratingPlayer = null; lastElapsed = -1; hybrid.setAbilityPhase(0);
        // Flying kinds get gravity off unless in water, undoing the gravity changes made during
        // their abilities.
        if (hybrid.action() >= CHARGE) hybrid.clearAbilityAction(); if (hybrid.getKind().flying()) hybrid.m_20242_(!hybrid.m_20069_()); hybrid.m_21573_().m_26573_();
    }

    /**
     * Only a kill or discard drops the carried item, so any other removal reason leaves it on the
     * entity.
     */
    public void onRemove(Entity.RemovalReason reason) { personality.removed(); releaseClaim(); if (reason == Entity.RemovalReason.KILLED || reason == Entity.RemovalReason.DISCARDED) dropCarried(); }
    /**
     * Returns true when nothing is left to drop. If the level refuses the new item entity, false
     * is returned and the stack stays carried. On the client it returns true without dropping.
     */
    public boolean dropCarried() { ItemStack stack = hybrid.carriedItem(); if (stack.m_41619_() || hybrid.m_9236_().f_46443_) return true; ItemEntity item = new ItemEntity(hybrid.m_9236_(), hybrid.m_20185_(), hybrid.m_20186_() + 0.2, hybrid.m_20189_(), stack.m_41777_()); item.m_32060_(); if (!hybrid.m_9236_().m_7967_(item)) return false; hybrid.setCarriedItem(ItemStack.f_41583_); return true; }
    public boolean canCelebrate(Player player) { return hybrid.getKind() == HybridKind.BUZZHOWL && hybrid.m_21830_(player) && lowReady(SWARM); }
    public void fed(Player player) { if (!hybrid.m_21830_(player)) return; knownOwner = player; if (hybrid.getKind() == HybridKind.BUZZHOWL && lowReady(SWARM)) { celebratingPlayer = player; cooldowns[SWARM] = HybridAbilityConfig.SWARM_COOLDOWN.get(); begin(SWARM); } }
    public boolean startSneeze() { if (hybrid.getKind() != HybridKind.BUZZHOWL || !lowReady(SNEEZE)) return false; cooldowns[SNEEZE] = HybridAbilityConfig.POLLEN_COOLDOWN.get(); begin(SNEEZE); return true; }

    /**
     * The anchor must be supported and the hybrid already within 0.7 blocks of the hover point
     * 0.65 above it; the distance is compared squared, as 0.49.
     */
    public boolean startLanding(Vec3 anchor) { if (hybrid.getKind() != HybridKind.HONEYHORN || !lowReady(LANDING) || anchor == null || !HybridAbilityWorld.supported(hybrid, anchor, 1) || hybrid.m_20182_().m_82557_(anchor.m_82520_(0, 0.65, 0)) > 0.7 * 0.7) return false; landingAnchor = anchor; cooldowns[LANDING] = HybridAbilityConfig.LANDING_COOLDOWN.get(); begin(LANDING); return true; }
    /**
     * A dance needs at least three flowers within radius 4.
     */
    public boolean startDance() { if (hybrid.getKind() != HybridKind.HONEYHORN || !lowReady(DANCE) || HybridAbilityWorld.flowers(hybrid, 4).size() < 3) return false; cooldowns[DANCE] = HybridAbilityConfig.DANCE_COOLDOWN.get(); begin(DANCE); return true; }
    /**
     * A nap needs a safe hover and navigation that has finished.
     */
    public boolean startNap() { if (hybrid.getKind() != HybridKind.HONEYHORN || !lowReady(NAP) || !safeHover() || !hybrid.m_21573_().m_26571_()) return false; cooldowns[NAP] = HybridAbilityConfig.NAP_COOLDOWN.get(); begin(NAP); return true; }
    /**
     * Safe hover: clear space, airborne, a landing spot below, and neither in water nor in lava.
     */
    private boolean safeHover() { return HybridAbilityWorld.clear(hybrid, hybrid.m_20182_(), 0.8) && !hybrid.m_20096_() && HybridAbilityWorld.landing(hybrid) != null && !hybrid.m_20072_() && !hybrid.m_20077_(); }

    /**
     * Per-tick driver. The order matters: cooldowns tick down first, then the behaviours that may
     * cancel, then the current action's handler, then idle tasks.
     */
    public void tick() {
        if (hybrid.getKind() == HybridKind.SILKSTALKER || hybrid.getKind() == HybridKind.WILDFANG || hybrid.getKind() == HybridKind.CROWFANG || hybrid.getKind() == HybridKind.CLUCKHORN) return;
        // Cooldowns keep counting down while the hybrid is dead; the abilities themselves run only
        // while it is alive.
        for (int i = 0; i < cooldowns.length; i++) if (cooldowns[i] > 0) --cooldowns[i]; if (visitCooldown > 0) --visitCooldown; if (!hybrid.m_6084_()) return;
        cluck.tick();
        // Fetch, personality and animation work is dropped on a threat unless the personality
        // allows a gentle wake. Any busy state is also dropped once the hybrid sits or starts
        // riding, and animations from FETCH upward end once it is ridden.
        if ((task || personality.pending() || hybrid.action() >= FETCH) && threatened() && !personality.gentleThreatWake()) cancel(); else if (busy() && (hybrid.m_21827_() || hybrid.m_20159_()) || hybrid.action() >= FETCH && hybrid.m_20160_()) cancel();
        // Action and start tick are read after the cancels above, so a cancelled action falls
        // through to the idle branch on this same tick.
        int action = hybrid.action(); long elapsed = hybrid.m_9236_().m_46467_() - hybrid.actionStart();
        if (action >= CHARGE) {
            switch (action) {
                case CHARGE -> charge(elapsed); case DODGE -> counter(elapsed); case FETCH -> fetchAnimation(elapsed);
                case SNEEZE -> { still(); if (crossing(elapsed, 12)) sneeze(); }
                case SWARM -> swarm(elapsed); case LANDING -> landing(elapsed);
                // The dance pays off only on its last tick, 96, which is also its duration, by
                // attracting bees to nearby flowers.
                case DANCE -> { still(); if (crossing(elapsed, 96)) HybridBeeHints.attract(hybrid, HybridAbilityWorld.flowers(hybrid, 4)); }
                case NAP -> { still(); if (!safeHover()) { cancel(); } else if (crossing(elapsed, 62)) hybrid.m_5496_(SoundEvents.f_11691_, 0.35f, 1.5f); }
                case GROOM_PAW, PREEN_UNDERWING -> {}
                // Ids with no case here, such as SEED and above, belong to the personality.
                default -> personality.actionTick(elapsed);
            }
            // Skipped when the handler changed or cancelled the action, so finish never runs for
            // an action that is no longer current.
            if (hybrid.action() == action) { lastElapsed = elapsed; if (elapsed >= duration(action)) finish(action); }
        } else if (action == 0) {
            // A hybrid holding an item with a reachable owner starts the RETURN leg on its own,
            // which covers an item still held after a reload or cancel.
            if (!hybrid.carriedItem().m_41619_() && !task && owner() != null && !hybrid.m_20160_() && !hybrid.m_21827_() && !threatened()) { task = true; hybrid.setAbilityPhase(RETURN); taskDeadline = hybrid.m_9236_().m_46467_() + HybridAbilityConfig.FETCH_TIMEOUT.get(); }
            // Only one idle path runs per tick: fetch travel, then personality approach, then idle
            // behaviour and, for flying kinds, foraging.
            if (task) fetchTravel(); else if (personality.pending()) personality.approach();
            else if (!hybrid.m_21525_() && !hybrid.bedActive() && !hybrid.m_20160_() && !hybrid.m_21827_() && !threatened()) { personality.idle(); if (!personality.pending() && hybrid.action() == 0 && hybrid.getKind().flying()) forage(); }
        }
    }

    /**
     * Charge motion runs only in ticks 14 to 24 inclusive: 11 ticks of 8 substeps of 0.115 blocks,
     * up to about 0.92 blocks a tick.
     */
    private void charge(long elapsed) {
        still(); if (chargeRider == null || !hybrid.canRiderCommand(chargeRider)) { cancel(); return; }
        if (elapsed >= 14 && elapsed <= 24 && !blocked) {
            Vec3 step = direction.m_82490_(0.115);
            for (int i = 0; i < 8 && !blocked; i++) {
                // box is the hitbox grown slightly and stretched by one substep; every block cell
                // it touches is collected.
                AABB box = hybrid.m_20191_().m_82406_(0.01).m_82369_(step); List<BlockPos> cells = new ArrayList<>();
                for (BlockPos p : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_), BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) cells.add(p.m_7949_());
                // Nearest cells are handled first, so a close obstacle stops the charge before
                // farther blocks are broken.
                cells.sort(Comparator.comparingDouble(p -> Vec3.m_82512_(p).m_82557_(hybrid.m_20182_())));
                for (BlockPos pos : cells) {
                    // An unloaded cell counts as a wall.
                    if (!hybrid.m_9236_().m_46805_(pos)) { blocked = true; break; } BlockState state = hybrid.m_9236_().m_8055_(pos);
                    boolean overlap = state.m_60812_(hybrid.m_9236_(), pos).m_83299_().stream().anyMatch(part -> part.m_82338_(pos).m_82381_(box));
                    // Breakable blocks that do not overlap the box are broken up to the configured
                    // cap and never block the charge, even past the cap.
                    if (!overlap && state.m_204336_(HybridAbilityWorld.BREAKABLE)) { if (broken < HybridAbilityConfig.BLOCK_CAP.get() && HybridAbilityWorld.breakFragile(hybrid, pos)) ++broken; continue; }
                    // A colliding shape, a hazard or a fluid ends the charge with an impact, and
                    // may still break the impacted block within the cap.
                    if (overlap || HybridAbilityWorld.hazard(state) || !state.m_60819_().m_76178_()) { blocked = true; hybrid.m_20256_(Vec3.f_82478_); hybrid.playChargeImpact(); if (broken < HybridAbilityConfig.BLOCK_CAP.get() && HybridAbilityWorld.breakChargeImpact(hybrid, pos)) ++broken; break; }
                }
                // After a real move a substep covering less than half its squared length, about 71
                // percent of the distance, counts as blocked.
                if (blocked) { chargeContact(); break; } Vec3 before = hybrid.m_20182_(); hybrid.m_6478_(MoverType.SELF, step); chargeContact(); if (hybrid.m_20182_().m_82557_(before) < step.m_82556_() * 0.5) blocked = true;
            }
        }
        // A last contact check on tick 26 catches targets reached at the end of the dash.
        if (crossing(elapsed, 26)) chargeContact();
    }

    private void chargeContact() {
        // Hits only valid targets in contact range that lie ahead: the horizontal direction to the
        // target must have a dot product of at least 0.4 with the charge direction, about 66
        // degrees either side.
        for (LivingEntity target : level().m_45976_(LivingEntity.class, hybrid.m_20191_().m_82400_(1.5))) { Vec3 delta = target.m_20182_().m_82546_(hybrid.m_20182_()).m_82542_(1, 0, 1); if (hybrid.validAbilityTarget(target) && hybrid.inContactRange(target) && delta.m_82541_().m_82526_(direction) >= 0.4 && chargeHits.add(target.m_20148_())) hybrid.abilityHit(target, HybridAbilityConfig.CHARGE_DAMAGE.get().floatValue(), 1.4, direction); }
    }

    private void counter(long elapsed) {
        // The hybrid is held still until tick 21; after that it may chase.
        if (elapsed <= 21) still(); if (attacker == null || !attacker.m_6084_() || dodgeEnd == null) { cancel(); return; }
        if (elapsed >= 4 && elapsed <= 12) {
            // The sidestep moves at most 0.15 blocks a tick horizontally toward dodgeEnd; the
            // dodge is aborted if the spot loses support.
            if (!HybridAbilityWorld.supported(hybrid, dodgeEnd, 0.65)) { cancel(); return; } Vec3 delta = dodgeEnd.m_82546_(hybrid.m_20182_()).m_82542_(1, 0, 1); Vec3 step = delta.m_82553_() > 0.15 ? delta.m_82541_().m_82490_(0.15) : delta;
            // A small upward hop of 0.24 is given only on tick 4.
            if (crossing(elapsed, 4)) hybrid.m_20334_(0, 0.24, 0); hybrid.m_6478_(MoverType.SELF, step);
        }
        // On tick 13 the pounce is planned; if planning fails the hybrid just turns and later
        // chases.
        if (crossing(elapsed, 13)) startCounterPounce();
        if (counterAirborne) advanceCounterPounce(elapsed);
        if (hybrid.action() != DODGE) return;
        if (elapsed >= 13) { Vec3 look = attacker.m_20182_().m_82546_(hybrid.m_20182_()); float yaw = (float) Math.toDegrees(Math.atan2(-look.f_82479_, look.f_82481_)); hybrid.m_146922_(yaw); hybrid.m_5618_(yaw); }
        // From tick 22 the hybrid paths toward the attacker at speed 1.5.
        if (elapsed > 21 && hybrid.validAbilityTarget(attacker)) hybrid.m_21573_().m_5624_(attacker, 1.5);
        // The counter bite lands once, on tick 21, only if the attacker is in contact range.
        if (crossing(elapsed, 21) && hybrid.validAbilityTarget(attacker) && hybrid.inContactRange(attacker)) hybrid.abilityHit(attacker, 3, 0, Vec3.f_82478_);
    }

    private void startCounterPounce() {
        // The pounce needs the attacker within 12 blocks (144 squared).
        if (!hybrid.validAbilityTarget(attacker) || hybrid.m_20280_(attacker) > 144) return;
        Vec3 away = hybrid.m_20182_().m_82546_(attacker.m_20182_()).m_82542_(1, 0, 1);
        if (away.m_82556_() < 0.01) return;
        // Landing spot is just beyond touching distance: half the two widths plus 0.2, on the
        // hybrid's side of the attacker.
        double spacing = (hybrid.m_20205_() + attacker.m_20205_()) * 0.5 + 0.2;
        Vec3 end = HybridAbilityWorld.counterLanding(hybrid, attacker.m_20182_().m_82549_(away.m_82541_().m_82490_(spacing)));
        if (end == null) return;
        Vec3 start = hybrid.m_20182_();
        // The arc is sampled at 24 points; any blocked point abandons the pounce.
        for (int step = 1; step <= 24; step++) if (!HybridAbilityWorld.clear(hybrid, counterPoint(start, end, step / 24.0), 0.1)) return;
        // Gravity is switched off for the flight and the old flag is kept, so cancel or landing
        // can restore it.
        counterStart = start; counterEnd = end; counterTravel = 0; counterPriorGravity = hybrid.m_20068_(); counterAirborne = true; hybrid.m_20242_(true); hybrid.m_20256_(Vec3.f_82478_); hybrid.f_19812_ = true;
    }

    // Point on the pounce path: straight line from start to end, lifted by an arc peaking 0.6 blocks midway.
    private Vec3 counterPoint(Vec3 start, Vec3 end, double progress) { return start.m_165921_(end, progress).m_82520_(0, Math.sin(Math.PI * progress) * 0.6, 0); }

    /**
     * Moves the hybrid along the arc each tick. The end point is recomputed every tick, so the
     * hybrid follows the attacker as it moves.
     */
    private void advanceCounterPounce(long elapsed) {
        if (elapsed > 21 || !hybrid.validAbilityTarget(attacker) || hybrid.m_20280_(attacker) > 144) { cancel(); return; }
        Vec3 away = hybrid.m_20182_().m_82546_(attacker.m_20182_()).m_82542_(1, 0, 1); if (away.m_82556_() < 0.01) { cancel(); return; }
        double spacing = (hybrid.m_20205_() + attacker.m_20205_()) * 0.5 + 0.2;
        counterEnd = HybridAbilityWorld.counterLanding(hybrid, attacker.m_20182_().m_82549_(away.m_82541_().m_82490_(spacing))); if (counterEnd == null) { cancel(); return; }
        // Progress runs 0 to 1 over ticks 13 to 20: tick 16 gives 3/7, about 0.43.
        double progress = Math.min(1, Math.max(0, (elapsed - 13) / 7.0));
        Vec3 target = counterPoint(counterStart, counterEnd, progress), start = hybrid.m_20182_(), move = target.m_82546_(start);
        // Each tick's move is capped at 2.25 blocks and the whole pounce at 18 blocks.
        if (move.m_82553_() > 2.25) target = start.m_82549_(move.m_82541_().m_82490_(2.25)); counterTravel += target.m_82554_(start); if (counterTravel > 18) { cancel(); return; }
        // The move is checked every 0.15 blocks: a 0.9-block move gives 6 samples.
        int samples = Math.max(1, (int) Math.ceil(target.m_82554_(start) / 0.15));
        for (int i = 1; i <= samples; i++) if (!HybridAbilityWorld.clear(hybrid, start.m_165921_(target, i / (double) samples), 0.05)) { cancel(); return; }
        if (progress >= 1 && !HybridAbilityWorld.supported(hybrid, counterEnd, 0.05)) { cancel(); return; }
        hybrid.m_20256_(Vec3.f_82478_); hybrid.m_6478_(MoverType.SELF, target.m_82546_(start)); hybrid.f_19812_ = true;
        // Falling short of the computed point by more than 0.1 blocks means something blocked the
        // move, so the pounce ends.
        if (hybrid.m_20182_().m_82557_(target) > 0.01) { cancel(); return; }
        // On arrival gravity is restored and the hybrid is marked on the ground.
        if (progress >= 1 && hybrid.m_20182_().m_82557_(counterEnd) < 0.01) { hybrid.m_20242_(counterPriorGravity); hybrid.m_6853_(true); counterAirborne = false; }
    }

    /**
     * Travel legs of fetch, ended by a missing owner or the deadline. SEEK reaches a pickable
     * stick within 1.5 blocks in sight, then plays PICKUP; RETURN reaches the owner within 2.5
     * blocks in sight, then plays HANDOFF.
     */
    private void fetchTravel() { Player owner = owner(); if (owner == null || hybrid.m_9236_().m_46467_() > taskDeadline) { cancel(); return; } if (hybrid.abilityPhase() == SEEK) { Entity entity = itemId == null ? null : level().m_8791_(itemId); if (!(entity instanceof ItemEntity item) || !eligibleStick(item, owner)) { cancel(); return; } hybrid.m_21573_().m_5624_(item, 1.1); if (!item.m_32063_() && hybrid.m_20280_(item) < 2.25 && hybrid.m_142582_(item)) { hybrid.setAbilityPhase(PICKUP); begin(FETCH); } } else { hybrid.m_21573_().m_5624_(owner, 1.1); if (hybrid.m_20280_(owner) < 6.25 && hybrid.m_142582_(owner)) { hybrid.setAbilityPhase(HANDOFF); begin(FETCH); } } }

    private void fetchAnimation(long elapsed) {
        still(); Player owner = owner(); if (owner == null) { cancel(); return; }
        // On tick 9 the claim is checked again, then one item is split off: the hybrid carries a
        // one-count copy, and the ground stack shrinks by one, disappearing when empty.
        if (hybrid.abilityPhase() == PICKUP && crossing(elapsed, 9)) { Entity entity = itemId == null ? null : level().m_8791_(itemId); Map<UUID, UUID> claims = CLAIMS.get(level()); if (!(entity instanceof ItemEntity item) || !eligibleStick(item, owner) || hybrid.m_20280_(item) > 2.25 || !hybrid.m_142582_(item) || claims == null || !hybrid.m_20148_().equals(claims.get(itemId))) { cancel(); return; } ItemStack carried = item.m_32055_().m_41777_(); carried.m_41764_(1); hybrid.setCarriedItem(carried); hybrid.m_21530_(); ItemStack left = item.m_32055_().m_41777_(); left.m_41774_(1); if (left.m_41619_()) item.m_146870_(); else item.m_32045_(left); releaseClaim(); }
        // On tick 23 the owner must be within 3 blocks and in sight. The stack is added only if a
        // main slot is empty or holds a matching non-full stack, or the offhand can merge;
        // whatever remains stays carried and is dropped.
        if (hybrid.abilityPhase() == HANDOFF && crossing(elapsed, 23)) { if (hybrid.m_20280_(owner) > 9 || !hybrid.m_142582_(owner)) { cancel(); return; } ItemStack carried = hybrid.carriedItem().m_41777_(); if (!carried.m_41619_()) { boolean room = owner.m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_41619_() || ItemStack.m_150942_(stack, carried) && stack.m_41613_() < stack.m_41741_()); ItemStack off = owner.m_21206_(); room |= ItemStack.m_150942_(off, carried) && off.m_41613_() < off.m_41741_(); if (room) owner.m_150109_().m_36054_(carried); hybrid.setCarriedItem(carried); if (!carried.m_41619_()) dropCarried(); } }
    }

    /**
     * The hybrid circles the player at radius 2.5, 1.1 blocks up; angle grows by pi/40 a tick, so
     * one lap takes 80 ticks, the action's full length. A buzz plays on ticks 1 and 40.
     */
    private void swarm(long elapsed) { if (celebratingPlayer == null || !celebratingPlayer.m_6084_() || hybrid.m_20280_(celebratingPlayer) > 144) { cancel(); return; } double angle = elapsed * Math.PI / 40; Vec3 target = celebratingPlayer.m_20182_().m_82520_(Math.cos(angle) * 2.5, 1.1, Math.sin(angle) * 2.5); if (!HybridAbilityWorld.clear(hybrid, target, 0.1)) { cancel(); return; } hybrid.m_21573_().m_26519_(target.f_82479_, target.f_82480_, target.f_82481_, 0.75); if (crossing(elapsed, 1) || crossing(elapsed, 40)) hybrid.m_5496_(SoundEvents.f_12625_, 0.12f, 1.4f); }
    /**
     * Puts 16 particles at eye height, then applies pollen to the surroundings.
     */
    private void sneeze() { level().m_8767_(ParticleTypes.f_175833_, hybrid.m_20185_(), hybrid.m_20188_(), hybrid.m_20189_(), 16, 0.6, 0.3, 0.6, 0.02); hybrid.m_5496_(SoundEvents.f_12178_, 0.45f, 1.3f); HybridAbilityWorld.pollen(hybrid); }

    /**
     * Height above the anchor: falls from 0.65 to 0 over ticks 0 to 29, stays at 0 until tick 46,
     * and rises back to 0.65 by tick 72. Tick 15 gives 0.325. Steps are capped at 0.12 blocks.
     */
    private void landing(long elapsed) { still(); if (landingAnchor == null || !HybridAbilityWorld.supported(hybrid, landingAnchor, 1)) { cancel(); return; } double lift = elapsed < 30 ? 0.65 * (1 - elapsed / 30.0) : elapsed <= 46 ? 0 : 0.65 * Math.min(1, (elapsed - 46) / 26.0); Vec3 next = landingAnchor.m_82520_(0, lift, 0), delta = next.m_82546_(hybrid.m_20182_()); if (!HybridAbilityWorld.clear(hybrid, next, 0.1)) { cancel(); return; } hybrid.m_6478_(MoverType.SELF, delta.m_82553_() > 0.12 ? delta.m_82541_().m_82490_(0.12) : delta); if (crossing(elapsed, 43)) { level().m_8767_(ParticleTypes.f_123780_, hybrid.m_20185_(), hybrid.m_20188_(), hybrid.m_20189_(), 1, 0.1, 0.1, 0.1, 0); hybrid.m_5496_(SoundEvents.f_12321_, 0.65f, 0.7f); } }

    /**
     * Companion behaviours get first claim on the end of their actions, so their own finish logic
     * runs instead of the reset.
     */
    private void finish(int action) {
        if (CluckclawBehavior.grooming(action)) { cluck.completed(action); return; }
        if (action >= SEED && personality.finish(action)) return;
        // Ending a PICKUP that got the stick keeps the task alive and switches to RETURN instead
        // of cancelling, so the idle branch drives the walk back.
        if (action == FETCH && hybrid.abilityPhase() == PICKUP && !hybrid.carriedItem().m_41619_()) { hybrid.clearAbilityAction(); hybrid.setAbilityPhase(RETURN); lastElapsed = -1; return; }
        // A finished landing spends the nectar it needed, never going below zero.
        if (action == LANDING) nectar = Math.max(0, nectar - HybridAbilityConfig.NECTAR_VISITS.get());
        cancel();
    }

    /**
     * Idle flower behaviour for flying kinds. With enough nectar a HONEYHORN heads for a landing;
     * otherwise it picks a flower, hovers over it to gather nectar, or now and then dances or
     * naps.
     */
    private void forage() {
        if (hybrid.action() != 0 || hybrid.m_6162_()) return; seekingLanding = null;
        // If the landing cannot start yet, the hybrid flies to the hover point 0.65 above the
        // anchor and tries again on later ticks.
        if (hybrid.getKind() == HybridKind.HONEYHORN && nectar >= HybridAbilityConfig.NECTAR_VISITS.get() && cooldowns[LANDING] == 0) { Vec3 anchor = HybridAbilityWorld.landing(hybrid); if (anchor != null) { Vec3 hover = anchor.m_82520_(0, 0.65, 0); if (startLanding(anchor)) return; seekingLanding = hover; hybrid.m_21573_().m_26519_(hover.f_82479_, hover.f_82480_, hover.f_82481_, 0.6); flower = null; return; } }
        // Foraging pauses while the owner is more than 8 blocks away.
        if (owner() != null && hybrid.m_20280_(owner()) > 64) { flower = null; visitWait = 0; return; }
        if (flower != null) {
            // A flower pursued for over 160 ticks is given up, and the next scan waits 40 ticks.
            if (++forageTicks > 160) { flower = null; visitWait = 0; visitCooldown = 40; return; }
            if (!hybrid.m_9236_().m_46805_(flower) || !hybrid.m_9236_().m_8055_(flower).m_204336_(BlockTags.f_13041_)) { flower = null; return; }
            Vec3 hover = Vec3.m_82512_(flower).m_82520_(0, 0.8, 0); hybrid.m_21573_().m_26519_(hover.f_82479_, hover.f_82480_, hover.f_82481_, 0.6);
            // A visit needs 20 consecutive ticks within 1.5 blocks of the point 0.8 above the
            // flower, with it in sight. Each visit adds one nectar, up to 20.
            if (hybrid.m_20182_().m_82557_(hover) < 2.25 && HybridAbilityWorld.visible(hybrid, Vec3.m_82512_(flower))) { if (++visitWait >= 20) { lastFlower = flower; flower = null; visitWait = 0; visitCooldown = HybridAbilityConfig.VISIT_INTERVAL.get(); nectar = Math.min(20, nectar + 1); if (hybrid.products() != null) hybrid.products().visitedFlower(); hybrid.m_5496_(SoundEvents.f_11693_, 0.25f, 1.0f); if (hybrid.getKind() == HybridKind.BUZZHOWL && hybrid.m_217043_().m_188503_(4) == 0) startSneeze(); } } else visitWait = 0;
        } else if (hybrid.f_19797_ % 40 == 0 && lowReady(FETCH)) {
            List<BlockPos> flowers = HybridAbilityWorld.flowers(hybrid, 6);
            if (hybrid.getKind() == HybridKind.HONEYHORN && flowers.size() >= 3 && startDance()) return;
            // The last flower visited is skipped when another is found; otherwise the first flower
            // is used again.
            if (visitCooldown == 0 && !flowers.isEmpty()) { flower = flowers.stream().filter(pos -> !pos.equals(lastFlower)).findFirst().orElse(flowers.get(0)); forageTicks = 0; }
            else if (hybrid.getKind() == HybridKind.HONEYHORN && hybrid.m_217043_().m_188503_(30) == 0) startNap();
        }
    }

    /**
     * AI goal that claims movement and look control while an ability, flower or landing trip is
     * active, ticking every game tick. During animations it holds the hybrid still, except in the
     * swarm and the dodge chase after tick 21.
     */
    public Goal activityGoal() { return new Goal() { { m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); } @Override public boolean m_8036_() { return hybrid.getKind() != HybridKind.SILKSTALKER && hybrid.getKind() != HybridKind.WILDFANG && hybrid.getKind() != HybridKind.CROWFANG && hybrid.getKind() != HybridKind.CLUCKHORN && !CluckclawBehavior.grooming(hybrid.action()) && !hybrid.m_21827_() && !hybrid.m_20160_() && (busy() || flower != null || seekingLanding != null); } @Override public boolean m_8045_() { return m_8036_(); } @Override public boolean m_183429_() { return true; } @Override public void m_8037_() { if (hybrid.action() >= CHARGE && hybrid.action() != SWARM && (hybrid.action() != DODGE || hybrid.m_9236_().m_46467_() - hybrid.actionStart() <= 21)) still(); } }; }

    /**
     * The gravity flag from before a pounce is saved so a reload mid-pounce can restore it.
     */
    public void save(CompoundTag tag) { if (counterAirborne) { tag.m_128379_("HybridCounterAirborne", true); tag.m_128379_("HybridCounterPriorGravity", counterPriorGravity); } tag.m_128385_("HybridAbilityCooldowns", cooldowns); tag.m_128405_("HybridNectar", nectar); tag.m_128405_("HybridVisitCooldown", visitCooldown); personality.save(tag); }
    /**
     * cancel runs first, so no half-finished action survives a reload. Cooldowns are clamped to 0
     * to 24000, missing slots read as zero, and nectar is clamped to 0 to 20.
     */
    public void load(CompoundTag tag) { cancel(); if (tag.m_128471_("HybridCounterAirborne")) hybrid.m_20242_(tag.m_128471_("HybridCounterPriorGravity")); int[] saved = tag.m_128465_("HybridAbilityCooldowns"); for (int i = 0; i < cooldowns.length; i++) cooldowns[i] = i < saved.length ? Math.max(0, Math.min(24_000, saved[i])) : 0; nectar = Math.max(0, Math.min(20, tag.m_128451_("HybridNectar"))); visitCooldown = Math.max(0, tag.m_128451_("HybridVisitCooldown")); personality.load(tag); cluck.reload(); }
    /**
     * Drops a level's fetch claims and personality state when that level unloads.
     */
    public static void unload(ServerLevel level) { CLAIMS.remove(level); HybridPersonality.unload(level); }
}
