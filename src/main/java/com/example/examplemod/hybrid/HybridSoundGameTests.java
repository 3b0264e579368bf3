/*
 * Registers the "crossbreed" game tests that check the sounds of hybrid entities. generate builds
 * one voice test for each kind in HybridRoster.ENABLED plus four shared tests, and add wraps every
 * body so the arena is cleared first. Each test builds Probe entities, which record every sound
 * passed to m_5496_ while m_20067_ is false. The tests compare those recordings, or the sounds
 * returned by the hooks, with the HURT and DEATH tables and with fixed expectations. Those tables
 * hold the same values as the hurt and death switches in HybridSounds, so a change to one must be
 * made in the other.
 */
package com.example.examplemod.hybrid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.gametest.framework.GameTestGenerator;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.TestFunction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.gametest.GameTestHolder;

@GameTestHolder("crossbreed")
public final class HybridSoundGameTests {
    /**
     * Maps twelve kinds to the one sound a single non-lethal hit must record. Map.ofEntries
     * rejects duplicate keys, and an enabled kind missing here makes HURT.get return null, so
     * List.of at the damage check throws.
     */
    private static final Map<HybridKind, SoundEvent> HURT = Map.ofEntries(
            Map.entry(HybridKind.SILKSTALKER, SoundEvents.f_12434_),
            Map.entry(HybridKind.ROOSTERSTEED, SoundEvents.f_11753_),
            Map.entry(HybridKind.RAMSTEED, SoundEvents.f_12343_),
            Map.entry(HybridKind.HARESTEED, SoundEvents.f_12353_),
            Map.entry(HybridKind.BUZZHOWL, SoundEvents.f_12621_),
            Map.entry(HybridKind.HONEYHORN, SoundEvents.f_11832_),
            Map.entry(HybridKind.BRISTLEHOP, SoundEvents.f_12235_),
            Map.entry(HybridKind.CLUCKCLAW, SoundEvents.f_11791_),
            Map.entry(HybridKind.CROWFANG, SoundEvents.f_12621_),
            Map.entry(HybridKind.WOOLCOW, SoundEvents.f_11832_),
            Map.entry(HybridKind.CLUCKHORN, SoundEvents.f_11753_),
            Map.entry(HybridKind.WILDFANG, SoundEvents.f_12621_));

    /**
     * Maps the same twelve kinds to the sole sound a lethal hit must record; it has the same rules
     * as HURT.
     */
    private static final Map<HybridKind, SoundEvent> DEATH = Map.ofEntries(
            Map.entry(HybridKind.SILKSTALKER, SoundEvents.f_12433_),
            Map.entry(HybridKind.ROOSTERSTEED, SoundEvents.f_11751_),
            Map.entry(HybridKind.RAMSTEED, SoundEvents.f_12342_),
            Map.entry(HybridKind.HARESTEED, SoundEvents.f_12352_),
            Map.entry(HybridKind.BUZZHOWL, SoundEvents.f_12618_),
            Map.entry(HybridKind.HONEYHORN, SoundEvents.f_11831_),
            Map.entry(HybridKind.BRISTLEHOP, SoundEvents.f_12234_),
            Map.entry(HybridKind.CLUCKCLAW, SoundEvents.f_11787_),
            Map.entry(HybridKind.CROWFANG, SoundEvents.f_12618_),
            Map.entry(HybridKind.WOOLCOW, SoundEvents.f_11831_),
            Map.entry(HybridKind.CLUCKHORN, SoundEvents.f_11751_),
            Map.entry(HybridKind.WILDFANG, SoundEvents.f_12618_));

    @GameTestGenerator
    public static Collection<TestFunction> generate() {
        List<TestFunction> tests = new ArrayList<>();
        for (HybridKind kind : HybridRoster.ENABLED) {
            // The enhanced-for variable is a fresh effectively final value on each pass, so each
            // lambda tests its own kind.
            add(tests, kind.id + "_voices", h -> voices(h, kind));
        }
        add(tests, "quiet_and_silent", HybridSoundGameTests::quiet);
        add(tests, "footsteps_and_jump", HybridSoundGameTests::movement);
        add(tests, "flight_loop_conditions", HybridSoundGameTests::flight);
        add(tests, "action_cues_once", HybridSoundGameTests::action);
        return tests;
    }

    private static void add(List<TestFunction> tests, String name, Consumer<GameTestHelper> body) {
        // The arguments are the two names, the hybrid_arena structure, a 40-tick limit, no setup
        // delay and a required flag.
        tests.add(new TestFunction("sound_" + name, "hybridsoundgametests." + name,
                "crossbreed:hybrid_arena", 40, 0L, true, h -> {
                    // Runs before every body, so each test starts from the cleared arena rather
                    // than from entities an earlier test left behind.
                    HybridGameTests.clearArena(h);
                    body.accept(h);
                }));
    }

    /**
     * The flight test relies on the probe starting with m_6853_(true), because buzzing must stay
     * false until m_6853_(false) is called.
     */
    private static final class Probe extends HybridEntity {
        /**
         * Field initializers run after the super constructor, so heard is still null if that
         * constructor plays a sound.
         */
        final List<SoundEvent> heard = new ArrayList<>();

        Probe(GameTestHelper h, HybridKind kind) {
            super(HybridRegistry.ENTITIES.get(kind).get(), h.m_177100_(), kind);
            m_20219_(h.m_177227_(new Vec3(5.5, 2.0, 5.5)));
            m_21557_(true);
            m_6853_(true);
        }

        @Override public void m_5496_(SoundEvent sound, float volume, float pitch) {
            // Records only unsilenced sounds and skips recording while heard is still null during
            // construction; super still plays the sound in both cases.
            if (!m_20067_() && heard != null) heard.add(sound);
            super.m_5496_(sound, volume, pitch);
        }
    }

    private static void voices(GameTestHelper h, HybridKind kind) {
        Probe probe = new Probe(h, kind);
        h.m_177100_().m_7967_(probe);
        Set<SoundEvent> voices = new HashSet<>();
        // Samples the ambient hook 256 times to collect distinct voices. Every draw must be
        // non-null, so the fresh probe must hit none of the early-null cases in ambient.
        for (int i = 0; i < 256; i++) {
            SoundEvent sound = probe.m_7515_();
            h.m_246336_(sound != null, "Missing ambient voice: " + kind);
            voices.add(sound);
        }
        // f_11915_ is also the value hurt() returns for an unlisted kind, so it must never appear
        // as an ambient voice.
        h.m_246336_(voices.size() >= 1 && !voices.contains(SoundEvents.f_11915_),
                "Wrong ambient profile");
        // HONEYHORN is exempt because its ambient branch always returns the same sound.
        if (kind != HybridKind.HONEYHORN) {
            h.m_246336_(voices.size() >= 2, "Missing secondary parental voice: " + kind);
        }
        // The loop above only read m_7515_ without playing anything, so heard is still empty and
        // exactly one sound is expected after this single m_6075_ call.
        probe.f_21363_ = 1000;
        probe.m_6075_();
        h.m_246336_(probe.heard.size() == 1,
                "Native ambient callback did not emit exactly one voice");
        h.m_246336_(probe.m_8100_() > 0 && probe.f_21363_ < 0,
                "Native ambient cooldown was not reset");
        // The ranges allow 0.1 either way around 1.0 and 1.5, the two bases that pitch() adds its
        // jitter to. m_6863_ is reset to false so the damage checks below run on the adult.
        float adult = probe.m_6100_();
        probe.m_6863_(true);
        float baby = probe.m_6100_();
        probe.m_6863_(false);
        h.m_246336_(adult >= 0.9F && adult <= 1.1F && baby >= 1.4F && baby <= 1.6F,
                "Age pitch incorrect");
        // Clearing first leaves only the damage sound in the list, and the equality with a
        // one-element list rejects both a wrong sound and a repeated one.
        probe.heard.clear();
        probe.m_6469_(probe.m_269291_().m_269264_(), 1.0F);
        h.m_246336_(probe.heard.equals(List.of(HURT.get(kind))),
                "Actual damage used wrong or duplicate voice: " + kind + probe.heard);
        probe.heard.clear();
        // f_19802_ is zeroed after the first hit, and the lethal hit must then record the death
        // sound alone, with no hurt sound before it.
        probe.f_19802_ = 0;
        probe.m_6469_(probe.m_269291_().m_287172_(), 1000.0F);
        h.m_246336_(probe.heard.equals(List.of(DEATH.get(kind))),
                "Actual death used wrong or duplicate voice: " + kind + probe.heard);
        h.m_177412_();
    }

    private static void quiet(GameTestHelper h) {
        // This probe is never added to the level; the hooks are called on it directly.
        Probe probe = new Probe(h, HybridKind.BRISTLEHOP);
        // The test expects sleep_idle to keep the probe from vocalizing.
        probe.beginAbilityAction(HybridAbilities.SLEEP_IDLE);
        probe.m_8032_();
        h.m_246336_(probe.heard.isEmpty(), "Sleeping Bristlehop vocalized");
        probe.clearAbilityAction();
        // With m_20225_(true), both the ambient hook and a real hit must record nothing.
        probe.m_20225_(true);
        probe.m_8032_();
        probe.m_6469_(probe.m_269291_().m_269264_(), 1.0F);
        h.m_246336_(probe.heard.isEmpty(), "Silent NBT ignored");
        h.m_177412_();
    }

    private static void movement(GameTestHelper h) {
        Probe probe = new Probe(h, HybridKind.RAMSTEED);
        // A fresh probe is not moving, so gallop in HybridSounds.step is false and the wood branch
        // alone decides the sound.
        probe.m_7355_(probe.m_20183_().m_7495_(), Blocks.f_50705_.m_49966_());
        h.m_246336_(probe.heard.equals(List.of(SoundEvents.f_12036_)), "Wrong hoof sound on wood");
        Probe hare = new Probe(h, HybridKind.HARESTEED);
        hare.m_6135_();
        // HybridSounds.jump plays exactly f_12354_ once for HARESTEED.
        h.m_246336_(hare.heard.equals(List.of(SoundEvents.f_12354_)), "Jump sound missing/duplicated");
        Probe bee = new Probe(h, HybridKind.HONEYHORN);
        // HONEYHORN must report flying(), so step returns before choosing any sound.
        bee.m_7355_(bee.m_20183_().m_7495_(), Blocks.f_50069_.m_49966_());
        h.m_246336_(bee.heard.isEmpty(), "Flying hybrid used walking footsteps");
        h.m_177412_();
    }

    private static void flight(GameTestHelper h) {
        // Each condition that buzzing checks is switched on alone and then undone before the next,
        // so a failure names a single cause.
        for (HybridKind kind : List.of(HybridKind.BUZZHOWL, HybridKind.HONEYHORN)) {
            Probe probe = new Probe(h, kind);
            h.m_246336_(!HybridSounds.buzzing(probe), "Grounded bee buzzed");
            probe.m_6853_(false);
            h.m_246336_(HybridSounds.buzzing(probe), "Flying bee has no loop");
            probe.beginAbilityAction(HybridAbilities.NAP);
            h.m_246336_(!HybridSounds.buzzing(probe), "Nap failed to stop loop");
            probe.clearAbilityAction();
            probe.m_20225_(true);
            h.m_246336_(!HybridSounds.buzzing(probe), "Silent bee buzzed");
            probe.m_20225_(false);
            // m_146870_ is the last step because the probe is not used again after it.
            probe.m_146870_();
            h.m_246336_(!HybridSounds.buzzing(probe), "Removed bee retained loop");
        }
        Probe rooster = new Probe(h, HybridKind.ROOSTERSTEED);
        // ROOSTERSTEED is not a flying kind, so even off the ground it must not buzz.
        rooster.m_6853_(false);
        h.m_246336_(!HybridSounds.buzzing(rooster), "Roostersteed used bee loop");
        h.m_177412_();
    }

    private static void action(GameTestHelper h) {
        Probe probe = new Probe(h, HybridKind.RAMSTEED);
        probe.beginAbilityAction(HybridAbilities.CHARGE);
        // Both calls fall in the same charge, so impact() sees an unchanged actionStart on the
        // second call and stays silent.
        probe.playChargeImpact();
        probe.playChargeImpact();
        h.m_246336_(probe.heard.equals(List.of(SoundEvents.f_144170_)), "Charge impact repeated");
        Probe scratch = new Probe(h, HybridKind.CLUCKHORN);
        scratch.beginAbilityAction(CluckhornIdle.SCRATCH);
        // The scratch is neither 0 nor 22, so ambient() has to return null.
        h.m_246336_(scratch.m_7515_() == null, "Ordinary voice overlapped scratch action");
        h.m_177412_();
    }
}
