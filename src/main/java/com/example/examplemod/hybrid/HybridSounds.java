/*
 * Picks and plays the sounds for one HybridEntity: ambient, hurt and death voices for each kind,
 * footstep, jump and impact cues, and per-tick cues timed against the entity's current action.
 * Each instance keeps a random source seeded from the entity, cooldown counters, the last action
 * seen with its start time, and whether the entity was airborne on the previous tick. The entity
 * asks the query methods for a sound and calls the cue methods, which play sounds through m_5496_.
 * The delays in tick count calls, so they measure ticks only if tick runs once per tick. The
 * static buzzing decides whether the flight loop plays.
 */
package com.example.examplemod.hybrid;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

final class HybridSounds {
    private final HybridEntity entity;
    private final RandomSource random;
    /**
     * The three delays count down once per tick call and block repeats until they reach zero.
     * hoofSteps counts galloping steps only.
     */
    private int wingDelay, growlDelay, purrDelay, hoofSteps;
    private boolean airborne;
    private int lastAction;
    /**
     * lastElapsed is -1 right after a new action, so every threshold lies ahead of it. The
     * Long.MIN_VALUE starts differ from any real action start on the first comparison.
     */
    private long lastActionStart = Long.MIN_VALUE, lastElapsed = -1, lastImpactStart = Long.MIN_VALUE;

    HybridSounds(HybridEntity entity) {
        this.entity = entity;
        // Seeded per entity so each hybrid keeps its own voice sequence
        random = RandomSource.m_216335_(entity.m_20148_().getMostSignificantBits() ^ 0x534f554e44L);
        // Taken from the current ground state so that an entity created on the ground does not
        // play a landing sound on its first tick.
        airborne = !entity.m_20096_();
    }

    /**
     * These kinds can growl when an action starts in tick.
     */
    private boolean wolfVoice() {
        return entity.getKind() == HybridKind.SILKSTALKER || entity.getKind() == HybridKind.WILDFANG
                || entity.getKind() == HybridKind.CROWFANG || entity.getKind() == HybridKind.BUZZHOWL;
    }

    /**
     * These kinds get the 400 interval and the hoof footsteps, and all but HARESTEED get the 0.8
     * volume.
     */
    private boolean hooves() {
        return entity.getKind() == HybridKind.ROOSTERSTEED || entity.getKind() == HybridKind.RAMSTEED
                || entity.getKind() == HybridKind.HARESTEED;
    }

    /**
     * The hover nap and the hive squeeze silence the entity here, and buzzing() excludes the same two actions.
     */
    private boolean quiet() {
        // Any single condition is enough. ambient, step, jump and impact stay silent on it, and
        // tick only runs its countdowns and the airborne update.
        return !entity.m_6084_() || entity.m_20067_() || HybridPersonality.sleeping(entity.action())
                || entity.action() == HybridAbilities.NAP
                || entity.action() == HybridAbilities.HIVE;
    }

    SoundEvent ambient() {
        // Besides quiet, the method also returns null during bed activity, while f_20916_ is
        // positive, and for every action other than 0 and 22.
        if (quiet() || entity.bedActive() || entity.f_20916_ > 0
                || entity.action() != 0 && entity.action() != 22) return null;
        return switch (entity.getKind()) {
            case HARESTEED -> random.m_188503_(4) == 0 ? SoundEvents.f_11971_ : SoundEvents.f_12297_;
            case BUZZHOWL -> wolfAmbient();
            case SILKSTALKER -> random.m_188503_(4) == 0 ? SoundEvents.f_12432_ : wolfAmbient();
            case WILDFANG -> random.m_188503_(4) == 0 ? SoundEvents.f_11971_ : wolfAmbient();
            case CROWFANG -> random.m_188503_(4) == 0 ? SoundEvents.f_11750_ : wolfAmbient();
            // HONEYHORN is the only kind with a single ambient voice.
            case HONEYHORN -> SoundEvents.f_11830_;
            case BRISTLEHOP -> random.m_188503_(4) == 0 ? SoundEvents.f_12297_ : SoundEvents.f_12233_;
            case CLUCKCLAW -> random.m_188503_(4) == 0 ? SoundEvents.f_11750_ : SoundEvents.f_11785_;
            case WOOLCOW -> random.m_188499_() ? SoundEvents.f_11830_ : SoundEvents.f_12341_;
            case CLUCKHORN -> random.m_188503_(4) == 0 ? SoundEvents.f_11830_ : SoundEvents.f_11750_;
            case ROOSTERSTEED -> random.m_188503_(4) == 0 ? SoundEvents.f_11971_ : SoundEvents.f_11750_;
            case RAMSTEED -> random.m_188503_(4) == 0 ? SoundEvents.f_11971_ : SoundEvents.f_12341_;
            // Kinds not listed get null.
            default -> null;
        };
    }

    private SoundEvent wolfAmbient() {
        // The whine replaces both other voices whenever m_21824_ holds and m_21223_ is under half
        // of m_21233_. For example, 9 against 20 gives 9 < 10.
        if (entity.m_21824_() && entity.m_21223_() < entity.m_21233_() * 0.5F) return SoundEvents.f_12625_;
        return random.m_188503_(3) == 0 ? SoundEvents.f_12622_ : SoundEvents.f_12617_;
    }

    /**
     * Kinds that share a sound share a case, and unlisted kinds fall back to the default.
     */
    SoundEvent hurt() {
        return switch (entity.getKind()) {
            case ROOSTERSTEED, CLUCKHORN -> SoundEvents.f_11753_;
            case RAMSTEED -> SoundEvents.f_12343_;
            case HARESTEED -> SoundEvents.f_12353_;
            case BUZZHOWL, WILDFANG, CROWFANG -> SoundEvents.f_12621_;
            case SILKSTALKER -> SoundEvents.f_12434_;
            case HONEYHORN, WOOLCOW -> SoundEvents.f_11832_;
            case BRISTLEHOP -> SoundEvents.f_12235_;
            case CLUCKCLAW -> SoundEvents.f_11791_;
            default -> SoundEvents.f_11915_;
        };
    }

    SoundEvent death() {
        return switch (entity.getKind()) {
            case ROOSTERSTEED, CLUCKHORN -> SoundEvents.f_11751_;
            case RAMSTEED -> SoundEvents.f_12342_;
            case HARESTEED -> SoundEvents.f_12352_;
            case BUZZHOWL, WILDFANG, CROWFANG -> SoundEvents.f_12618_;
            case SILKSTALKER -> SoundEvents.f_12433_;
            case HONEYHORN, WOOLCOW -> SoundEvents.f_11831_;
            case BRISTLEHOP -> SoundEvents.f_12234_;
            case CLUCKCLAW -> SoundEvents.f_11787_;
            default -> SoundEvents.f_11910_;
        };
    }

    int interval() { return hooves() ? 400 : 80; }

    float volume() {
        // The BRISTLEHOP and HARESTEED test comes first, so HARESTEED gets 0.45 even though
        // hooves() is true for it.
        return entity.getKind() == HybridKind.BRISTLEHOP || entity.getKind() == HybridKind.HARESTEED ? 0.45F
                : hooves() ? 0.8F : 0.65F;
    }

    float pitch() {
        // Subtracting two draws centres the jitter on zero before it is scaled by 0.1.
        return (entity.m_6162_() ? 1.5F : 1.0F) + (random.m_188501_() - random.m_188501_()) * 0.1F;
    }

    void step(BlockPos pos, BlockState state) {
        // Only grounded, non-flying entities that are not quiet get footsteps.
        if (quiet() || state.m_278721_() || !entity.m_20096_() || entity.getKind().flying()) return;
        SoundType type = state.getSoundType(entity.m_9236_(), pos, entity);
        SoundEvent sound;
        if (hooves()) {
            boolean wood = type == SoundType.f_56736_ || type == SoundType.f_244244_
                    || type == SoundType.f_56763_ || type == SoundType.f_271497_
                    || type == SoundType.f_243772_;
            boolean gallop = entity.m_20184_().m_165925_() > 0.04;
            // hoofSteps rises only on galloping steps, because the && stops the increment
            // otherwise. Galloping steps 1 and 2 get the hoof sound and step 3 gets f_11977_.
            if (gallop && ++hoofSteps % 3 == 0) sound = SoundEvents.f_11977_;
            else sound = wood ? SoundEvents.f_12036_ : SoundEvents.f_12035_;
        } else {
            sound = switch (entity.getKind()) {
                case SILKSTALKER -> SoundEvents.f_12435_;
                case WILDFANG, CROWFANG -> SoundEvents.f_12624_;
                case CLUCKCLAW -> SoundEvents.f_11754_;
                case WOOLCOW -> SoundEvents.f_11834_;
                case CLUCKHORN -> SoundEvents.f_11754_;
                // Unlisted non-hoofed kinds use the block's own step sound.
                default -> type.m_56776_();
            };
        }
        // Every footstep uses volume 0.12 and the pitch of the block's sound type.
        entity.m_5496_(sound, 0.12F, type.m_56774_());
    }

    static boolean buzzing(HybridEntity entity) {
        // These are the same action exclusions as quiet, plus ground, m_20072_, m_20077_, m_21827_
        // and removal checks, for flying kinds only.
        return entity.getKind().flying() && entity.m_6084_() && !entity.m_213877_() && !entity.m_20067_()
                && !entity.m_20096_() && !entity.m_20072_() && !entity.m_20077_()
                && !entity.m_21827_()
                && entity.action() != HybridAbilities.NAP
                && entity.action() != HybridAbilities.HIVE
                && !HybridPersonality.sleeping(entity.action());
    }

    void jump() {
        if (entity.getKind() == HybridKind.HARESTEED && !quiet())
            entity.m_5496_(SoundEvents.f_12354_, 0.35F, pitch());
    }

    /**
     * actionStart identifies one charge. A repeated call within it is skipped, and the next charge
     * has a new start, so it sounds again.
     */
    void impact() {
        if (entity.getKind() == HybridKind.RAMSTEED && entity.action() == HybridAbilities.CHARGE && !quiet()
                && lastImpactStart != entity.actionStart()) {
            lastImpactStart = entity.actionStart();
            entity.m_5496_(SoundEvents.f_144170_, 0.65F, pitch());
        }
    }

    /**
     * True on the single tick when elapsed first reaches tick. From 13 to 14 it is true, and on
     * the next tick, from 14 to 15, it is false. A jump from 12 to 15 still fires once.
     */
    private boolean crosses(long elapsed, int tick) {
        return lastElapsed < tick && elapsed >= tick;
    }

    void tick() {
        // The countdowns run before the quiet check, so delays keep expiring while quiet.
        if (growlDelay > 0) growlDelay--;
        if (wingDelay > 0) wingDelay--;
        if (purrDelay > 0) purrDelay--;
        if (quiet()) {
            airborne = !entity.m_20096_();
            return;
        }
        int action = entity.action();
        long elapsed = entity.m_9236_().m_46467_() - entity.actionStart();
        // A change of action id or of start time counts as a new action, so restarting the same
        // action also resets lastElapsed and can growl again.
        if (action != lastAction || entity.actionStart() != lastActionStart) {
            lastElapsed = -1; lastAction = action; lastActionStart = entity.actionStart();
            if (wolfVoice() && (action == 1
                    || entity.getKind() == HybridKind.CROWFANG && action == CrowfangBehavior.POUNCE) && growlDelay == 0) {
                entity.m_5496_(SoundEvents.f_12619_, 0.35F, pitch());
                // Growls are at least 80 ticks apart.
                growlDelay = 80;
            }
        }
        // The charge cue plays once, 14 ticks into a charge.
        if (entity.getKind() == HybridKind.RAMSTEED && action == HybridAbilities.CHARGE && crosses(elapsed, 14))
            entity.m_5496_(SoundEvents.f_11972_, 0.5F, pitch());
        // The scratch plays the floor block's step sound at 14, 29 and 45 ticks, but not when
        // m_60795_ or m_278721_ holds for that block.
        if (entity.getKind() == HybridKind.CLUCKHORN && action == CluckhornIdle.SCRATCH
                && (crosses(elapsed, 14) || crosses(elapsed, 29) || crosses(elapsed, 45))) {
            BlockPos floor = entity.m_20183_().m_7495_();
            BlockState state = entity.m_9236_().m_8055_(floor);
            if (!state.m_60795_() && !state.m_278721_())
                entity.m_5496_(state.getSoundType(entity.m_9236_(), floor, entity).m_56776_(), 0.12F, 0.8F);
        }
        boolean wings = entity.getKind() == HybridKind.ROOSTERSTEED && !entity.m_20096_()
                || entity.getKind() == HybridKind.CROWFANG
                && CrowfangBehavior.flight(action);
        boolean gliding = entity.getKind() == HybridKind.CROWFANG
                && action == CrowfangBehavior.GLIDE || entity.isGliding();
        if (wings && !entity.m_20072_() && !entity.m_20077_() && wingDelay == 0) {
            entity.m_5496_(SoundEvents.f_12230_, 0.12F, 1.6F);
            // Flaps repeat every 12 ticks, or every 30 while gliding, and not while m_20072_ or
            // m_20077_ holds.
            wingDelay = gliding ? 30 : 12;
        }
        // airborne still holds the previous tick's state here, so this fires only on the tick of
        // landing, before the update below.
        if (airborne && entity.m_20096_() && (entity.getKind() == HybridKind.HARESTEED
                || entity.getKind() == HybridKind.ROOSTERSTEED))
            entity.m_5496_(SoundEvents.f_11980_, 0.25F, pitch());
        airborne = !entity.m_20096_();
        if (entity.getKind() == HybridKind.CLUCKCLAW && entity.bedGoal() != null
                && entity.bedGoal().resting()) {
            if (purrDelay == 0) {
                entity.m_5496_(SoundEvents.f_11792_, 0.25F, pitch());
                purrDelay = 60;
            }
        } else purrDelay = 0;
        // Stored last, so every crosses call this tick compared against the previous tick's value.
        lastElapsed = elapsed;
    }
}
