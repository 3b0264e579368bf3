/*
 * Checks a WILDFANG's locomotion clips and its pounce, which must deal 5 damage once and nothing
 * if hurt mid-leap. leaping() means action POUNCE while not on the ground.
 */
package com.example.examplemod.hybrid;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import org.junit.jupiter.api.Test;

class WildfangTest {
    final Arena a = new Arena();
    final HybridEntity wild = a.hybrid(HybridKind.WILDFANG, 0.5, 0.5);
    final Cow cow = a.spawn(EntityType.f_20557_, 0.5, 16.5);

    boolean leaping() { return wild.action() == WildfangBehavior.POUNCE && !wild.m_20096_(); }

    @Test void trotsThenPouncesLandsAndHitsOnce() {
        cow.m_21557_(true);
        a.tick(2);
        assertEquals("idle", wild.locomotionClip());
        // Moving to z 6 must bring trot; targeting the cow 16 blocks away must then bring run
        // before any leap.
        wild.m_21573_().m_26519_(0.5, 1, 6, 1.0);
        assertTrue(a.until(10, () -> wild.locomotionClip().equals("trot")));
        wild.m_6710_(cow);
        assertTrue(a.until(20, () -> wild.locomotionClip().equals("run")));
        assertTrue(a.until(40, this::leaping));
        // No damage while airborne; the 5 damage lands only by the time the action ends.
        assertEquals(cow.m_21233_(), cow.m_21223_());
        assertTrue(a.until(40, () -> wild.action() == 0));
        assertEquals(cow.m_21233_() - 5, cow.m_21223_(), 0.01);
    }

    @Test void hurtMidLeapDealsNothing() {
        cow.m_21557_(true);
        cow.m_6034_(0.5, 1, 5.5);
        wild.m_6710_(cow);
        assertTrue(a.until(30, this::leaping));
        // Hurting it mid-leap must end wild().active(), and after 20 ticks the cow must still have
        // full health.
        wild.m_6469_(wild.m_269291_().m_269264_(), 1);
        assertFalse(wild.wild().active());
        a.tick(20);
        assertEquals(cow.m_21233_(), cow.m_21223_());
    }
}
