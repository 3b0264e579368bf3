package com.example.examplemod.hybrid;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;

/** Cluckclaw's attack choice and its grooming (GROOM_PAW 19, PREEN_UNDERWING 20). */
final class CluckclawBehavior {
    private final HybridEntity e;
    private final HybridAbilities abilities;
    private int cooldown = 200;

    CluckclawBehavior(HybridEntity e, HybridAbilities abilities) { this.e = e; this.abilities = abilities; }

    static boolean grooming(int action) { return action == HybridAbilities.GROOM_PAW || action == HybridAbilities.PREEN_UNDERWING; }

    /** Variant 1 is the scratch, one swing in three; 0 is the peck. */
    int chooseAttack() { return e.m_217043_().m_188503_(3) == 0 ? 1 : 0; }

    Goal goal() {
        return new Goal() {
            { m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
            // lowReady(0) checks idle and safe; slot 0 (idle) never holds a cooldown.
            @Override public boolean m_8036_() {
                return cooldown == 0 && e.m_20096_() && abilities.lowReady(0)
                        && e.m_217043_().m_188503_(300) == 0;
            }
            @Override public boolean m_8045_() { return grooming(e.action()); }
            @Override public void m_8056_() {
                abilities.begin(e.m_217043_().m_188499_() ? HybridAbilities.GROOM_PAW : HybridAbilities.PREEN_UNDERWING);
            }
            // Taken over by a higher goal (follow, tempt): the groom ends instead of playing on the move.
            @Override public void m_8041_() { if (grooming(e.action())) abilities.cancel(); }
            @Override public boolean m_183429_() { return true; }
            @Override public void m_8037_() { abilities.still(); }
        };
    }

    void tick() { if (cooldown > 0) cooldown--; }

    /** Any cancel ends a running groom; the next may come after a short wait. */
    void cancelled() { if (grooming(e.action())) cooldown = Math.max(cooldown, 200); }

    void completed(int action) {
        e.clearAbilityAction();
        cooldown = 600 + e.m_217043_().m_188503_(600);
    }

    void reload() { cooldown = 200; }
}
