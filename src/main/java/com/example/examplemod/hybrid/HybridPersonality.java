/*
 * Runs the idle habits of a few kinds. idle() now and then picks the kind's habit and, when a seed
 * or a fitting block is near, stores it as pending. approach() then walks there and hands the
 * action to HybridAbilities once in reach. actionTick() runs the per-tick steps of the seed
 * pounce, the hive stay and the sleep cycle, and finish() tells the caller whether to keep the
 * habit going. Hive occupancy sits in a static per-level map that every hybrid shares, so a hive's
 * slot cap counts each hybrid inside it.
 */
package com.example.examplemod.hybrid;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Idle habits: CLUCKCLAW stalks and pounces on dropped seeds (12), HONEYHORN squeezes into a beehive
 * (13), RAMSTEED scratches its horns on a log (14), BRISTLEHOP and HARESTEED sleep by carrots (15-18).
 */
final class HybridPersonality {
    /**
     * Action codes come from HybridAbilities, so values compared with h.action() and passed to
     * a.begin() name the same actions.
     */
    private static final int SEED = HybridAbilities.SEED, HIVE = HybridAbilities.HIVE, SCRATCH = HybridAbilities.SCRATCH;
    private static final int ENTER = HybridAbilities.SLEEP_ENTER, IDLE = HybridAbilities.SLEEP_IDLE;
    private static final int TWITCH = HybridAbilities.SLEEP_TWITCH, WAKE = HybridAbilities.SLEEP_WAKE;
    // Per level: hive position -> hybrids inside it.
    private static final Map<ServerLevel, Map<BlockPos, Set<UUID>>> HIVES = new WeakHashMap<>();
    private final HybridEntity h;
    private final HybridAbilities a;
    /**
     * pending is the habit chosen by idle() but not yet begun, 0 when there is none; approachTicks
     * counts approach() calls toward the 200 limit.
     */
    private int pending, approachTicks;
    /**
     * spot stays set while the action runs, so actionTick, leaveHive and removed can still find
     * the hive or block.
     */
    private BlockPos spot;
    private ItemEntity seed;
    /**
     * exit is where the hybrid stood before squeezing into the hive; arcStart is its position when
     * the pounce arc takes off.
     */
    private Vec3 exit, arcStart;
    /**
     * restUntil of 0 means no deadline is set yet. lastTwitch starts at half of Long.MIN_VALUE, so
     * now() - lastTwitch is huge without overflowing and the first twitch is allowed at once.
     */
    private long restUntil, lastTwitch = Long.MIN_VALUE / 2;
    /**
     * priorGravity holds the flag that was passed to m_20242_ before the arc, and endArc()
     * restores it.
     */
    private boolean inside, arc, priorGravity;

    HybridPersonality(HybridEntity h, HybridAbilities a) { this.h = h; this.a = a; }

    /**
     * Covers every code from ENTER through WAKE, so the sleep actions must stay one contiguous
     * range.
     */
    static boolean sleeping(int action) { return action >= ENTER && action <= WAKE; }

    static void unload(ServerLevel level) { HIVES.remove(level); }

    private long now() { return h.m_9236_().m_46467_(); }

    /**
     * A result of 0 means the kind has no habit, and idle() then does nothing.
     */
    private int habit() {
        return switch (h.getKind()) {
            case CLUCKCLAW -> SEED; case HONEYHORN -> HIVE; case RAMSTEED -> SCRATCH; case BRISTLEHOP, HARESTEED -> ENTER; default -> 0;
        };
    }

    /**
     * A hive must also have fewer recorded occupants than HIVE_SLOTS. SCRATCH wants a block in its
     * tag, and any other action (sleep) wants one specific block. SEED never reaches this test.
     */
    private Predicate<BlockPos> spotTest(int action) {
        return p -> {
            BlockState s = h.m_9236_().m_8055_(p);
            return action == HIVE ? s.m_204336_(BlockTags.f_13072_) && slots(p).size() < HybridAbilityConfig.HIVE_SLOTS.get()
                    : action == SCRATCH ? s.m_204336_(BlockTags.f_13106_) : s.m_60713_(Blocks.f_50249_);
        };
    }

    /**
     * Returns the stored set, so adding to it or removing from it changes the shared map. A level
     * that is not a ServerLevel gets a fresh set that is never stored.
     */
    private Set<UUID> slots(BlockPos hive) {
        if (!(h.m_9236_() instanceof ServerLevel level)) return new HashSet<>();
        return HIVES.computeIfAbsent(level, k -> new HashMap<>()).computeIfAbsent(hive, k -> new HashSet<>());
    }

    /**
     * A hive that already lists this hybrid's UUID still passes when it is full, since that UUID
     * is what fills the slot.
     */
    private boolean valid() {
        if (pending == SEED) return seed != null && seed.m_6084_() && !seed.m_213877_();
        return spot != null && (spotTest(pending).test(spot) || pending == HIVE && slots(spot).contains(h.m_20148_()));
    }

    boolean pending() { return pending != 0; }

    /**
     * atan2(-dx, dz) gives the yaw in degrees: a target straight along +z gives 0, and one along
     * +x gives -90.
     */
    private void face(Vec3 to) {
        float yaw = (float) Math.toDegrees(Math.atan2(-(to.f_82479_ - h.m_20185_()), to.f_82481_ - h.m_20189_()));
        h.m_146922_(yaw); h.m_5618_(yaw);
    }

    /** Every 20 ticks, one time in three, looks for its kind's opportunity within 8 blocks. */
    void idle() {
        int action = habit();
        // Goes on only on ticks divisible by 20, with the action ready and a roll out of 3 landing
        // on 0.
        if (action == 0 || h.f_19797_ % 20 != 0 || !a.lowReady(action) || h.m_217043_().m_188503_(3) != 0) return;
        // Clears the old target first, so a failed search leaves nothing behind.
        spot = null; seed = null;
        if (action == SEED) {
            // Takes the item closest by m_20280_ among those within 8 blocks that pass seedItem
            // and the two entity checks.
            seed = h.m_9236_().m_6443_(ItemEntity.class, h.m_20191_().m_82400_(8), i -> i.m_6084_() && seedItem(i.m_32055_()) && h.m_142582_(i))
                    .stream().min(Comparator.comparingDouble(h::m_20280_)).orElse(null);
            // For seeds, spot only marks that one was found; approach() steers by the seed's live
            // position.
            if (seed != null) spot = seed.m_20183_();
        } else spot = HybridAbilityWorld.nearest(h, spotTest(action));
        // Resetting approachTicks gives each new habit its full 200-call budget.
        if (spot != null) { pending = action; approachTicks = 0; }
    }

    private static boolean seedItem(ItemStack s) {
        return s.m_150930_(Items.f_42404_) || s.m_150930_(Items.f_42578_) || s.m_150930_(Items.f_42577_) || s.m_150930_(Items.f_42733_);
    }

    /** Walks (or flies) to the spot for up to 200 ticks and begins the action once close. */
    void approach() {
        int action = pending;
        // Gives up when the target is gone or the 201st call arrives, with a short 100-tick
        // cooldown so the hybrid can try again soon.
        if (!valid() || ++approachTicks > 200) { pending = 0; spot = null; seed = null; a.cooldown(action, 100); return; }
        Vec3 goal = action == SEED ? seed.m_20182_() : Vec3.m_82512_(spot);
        // Checked against the squared distance: 2.5 gives 6.25 for a seed, 1.6 gives 2.56 for a
        // hive, and 1.8 gives 3.24 otherwise.
        double reach = action == SEED ? 2.5 : action == HIVE ? 1.6 : 1.8;
        if (h.m_20182_().m_82557_(goal) > reach * reach) {
            h.m_21573_().m_26519_(goal.f_82479_, goal.f_82480_, goal.f_82481_, 1.0);
            return;
        }
        // pending is cleared before begin(), so the habit is not started a second time.
        pending = 0;
        // Claims the hive slot before the action starts, so other hybrids count it at once.
        if (action == HIVE) slots(spot).add(h.m_20148_());
        a.cooldown(action, (action == SEED ? HybridAbilityConfig.SEED_COOLDOWN : action == HIVE ? HybridAbilityConfig.HIVE_COOLDOWN
                : action == SCRATCH ? HybridAbilityConfig.SCRATCH_COOLDOWN : HybridAbilityConfig.SLEEP_COOLDOWN).get());
        face(goal);
        // Lets the hive stay or sleep set a fresh deadline.
        restUntil = 0;
        a.begin(action);
    }

    void actionTick(long elapsed) {
        int action = h.action();
        if (action == SEED) { pounce(elapsed); return; }
        // Every action except the seed pounce is held in place.
        a.still();
        if (action == SCRATCH && spot != null) face(Vec3.m_82512_(spot));
        if (action == HIVE) {
            // The stay is cancelled if the hive block is gone.
            if (spot == null || !h.m_9236_().m_8055_(spot).m_204336_(BlockTags.f_13072_)) { a.cancel(); return; }
            // Squeezes in at tick 30 with a shrunken box and rests there hiveRestTicks.
            if (!inside && elapsed >= 30) {
                exit = h.m_20182_(); inside = true; restUntil = now() + HybridAbilityConfig.HIVE_REST.get();
                h.setHiveDimensions(0.45F, 0.45F);
                Vec3 c = Vec3.m_82512_(spot);
                // Moves to the hive's centre, 0.3 lower.
                h.m_6034_(c.f_82479_, c.f_82480_ - 0.3, c.f_82481_);
            }
        }
        if (action == IDLE) {
            // Sets the deadline on the first IDLE tick, unless finish() or load() already set it.
            if (restUntil == 0) restUntil = now() + HybridAbilityConfig.SLEEP_REST.get();
            if (now() >= restUntil) { a.begin(WAKE); return; }
            // A player holding its food within 4 blocks makes it twitch, at most once per foodTwitchDebounce.
            if (now() - lastTwitch >= HybridAbilityConfig.TWITCH_DEBOUNCE.get() && !h.m_9236_().m_6443_(Player.class, h.m_20191_().m_82400_(4),
                    p -> h.getKind().food(p.m_21205_()) || h.getKind().food(p.m_21206_())).isEmpty()) {
                lastTwitch = now();
                a.begin(TWITCH);
            }
        }
    }

    /** Crouches 20 ticks, leaps in a 12-tick arc onto the seed (play: it is left there), and plays out the clip. */
    private void pounce(long t) {
        // Holds still until the arc starts; from then on the movement below drives it.
        if (!arc) a.still();
        // Past tick 31 with no arc running, the leap is over, so the rest of the clip just plays.
        if (t >= 32 && !arc) return;
        if (seed == null || !seed.m_6084_()) { a.cancel(); return; }
        // Ticks 0 to 19 are the crouch, spent facing the seed.
        if (t < 20) { face(seed.m_20182_()); return; }
        if (!arc && t < 32) { arc = true; arcStart = h.m_20182_(); priorGravity = h.m_20068_(); h.m_20242_(true); }
        if (arc) {
            // Goes from 1/12 at t=20 to 1 at t=31; for example t=25 gives 6/12 = 0.5, the peak.
            double progress = Math.min(1, (t - 19) / 12.0);
            // The added height sin(pi * progress) * 0.5 is 0 at both ends and 0.5 halfway.
            Vec3 point = arcStart.m_165921_(seed.m_20182_(), progress).m_82520_(0, Math.sin(Math.PI * progress) * 0.5, 0);
            h.m_20256_(Vec3.f_82478_);
            // With motion zeroed, the hybrid moves by exactly the gap to point, so it follows the
            // arc and not its velocity.
            h.m_6478_(MoverType.SELF, point.m_82546_(h.m_20182_()));
            // On landing, gravity is restored and the seed reference is dropped; the item itself
            // stays in the world.
            if (progress >= 1) { endArc(); seed = null; }
        }
    }

    private void endArc() { if (arc) { h.m_20242_(priorGravity); arc = false; } }

    /**
     * The containsKey guard avoids creating a map entry only to remove from it.
     */
    private void leaveHive() {
        if (inside) {
            h.setHiveDimensions(1.0F, 1.0F);
            if (exit != null) h.m_6034_(exit.f_82479_, exit.f_82480_, exit.f_82481_);
            inside = false;
        }
        if (spot != null && h.m_9236_() instanceof ServerLevel level && HIVES.containsKey(level)) slots(spot).remove(h.m_20148_());
    }

    /** True keeps the habit going: sleep enter and twitch fall back to sleep, a hive rest runs out its time. */
    boolean finish(int action) {
        if (action == ENTER || action == TWITCH) {
            if (restUntil == 0) restUntil = now() + HybridAbilityConfig.SLEEP_REST.get();
            a.begin(IDLE);
            return true;
        }
        return action == HIVE && inside && now() < restUntil;
    }

    /**
     * Undoes the arc and the hive stay before clearing state, so it may be called in any phase.
     */
    void cancel() { endArc(); leaveHive(); pending = 0; spot = null; seed = null; exit = null; restUntil = 0; }

    /**
     * Frees only the hive slot; size and position are left alone.
     */
    void removed() { if (spot != null && h.m_9236_() instanceof ServerLevel level && HIVES.containsKey(level)) slots(spot).remove(h.m_20148_()); }

    /** A sleeper woken by a threat wakes gently instead of being cut off. */
    boolean gentleThreatWake() {
        int action = h.action();
        if (action == ENTER || action == IDLE || action == TWITCH) a.begin(WAKE);
        // Afterwards, true while the action is a sleep action; any other action gives false.
        return sleeping(h.action());
    }

    /**
     * A WAKE clip already playing is not restarted.
     */
    void wake() { if (sleeping(h.action()) && h.action() != WAKE) a.begin(WAKE); }

    /** Inside its hive only the hive block itself overlaps the shrunken box, so it does not suffocate there. */
    boolean safeSelectedHiveBoundary() {
        if (!inside || spot == null) return false;
        AABB box = h.m_20191_();
        for (BlockPos p : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_), BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_)))
            if (!p.equals(spot) && !h.m_9236_().m_8055_(p).m_60812_(h.m_9236_(), p).m_83299_().isEmpty()) return false;
        return true;
    }

    void save(CompoundTag tag) {
        int action = h.action();
        if (action == ENTER || action == IDLE || action == TWITCH)
            tag.m_128405_("HybridSleepLeft", (int) Math.max(1, restUntil == 0 ? HybridAbilityConfig.SLEEP_REST.get() : restUntil - now()));
        if (inside && exit != null)
            tag.m_128385_("HybridHiveExit", new int[] {(int) Math.floor(exit.f_82479_), (int) Math.floor(exit.f_82480_), (int) Math.floor(exit.f_82481_)});
    }

    /** A sleeper loads still asleep; a hybrid saved inside a hive loads back outside it. */
    void load(CompoundTag tag) {
        int[] out = tag.m_128465_("HybridHiveExit");
        // Only a three-value array is used; the hybrid is placed at the centre of that block in x
        // and z.
        if (out.length == 3) h.m_6034_(out[0] + 0.5, out[1], out[2] + 0.5);
        int left = tag.m_128451_("HybridSleepLeft");
        // Resumes sleep only for sleeping kinds, with the time left capped at 24000.
        if (left > 0 && habit() == ENTER) { restUntil = now() + Math.min(left, 24000); a.begin(IDLE); }
    }
}
