/*
 * Exercises a CROWFANG's pounce on a target, its jump, glide and landing, and a sitting pose that
 * survives a save and reload. heard() scans every sound the level recorded, whatever its source or
 * time.
 */
package com.example.examplemod.hybrid;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

class CrowfangTest {
    final Arena a = new Arena();
    final HybridEntity crow = a.hybrid(HybridKind.CROWFANG, 0.5, 0.5);

    boolean heard(SoundEvent sound) { return a.level.playedSounds.stream().anyMatch(s -> s.sound() == sound); }

    @Test void pouncesAtItsTargetAndBitesOnce() {
        Cow cow = a.spawn(EntityType.f_20557_, 0.5, 4.5);
        // This switches off the cow's AI, the same call CrossbreedingTest labels "no AI", so the
        // cow does not act on its own.
        cow.m_21557_(true);
        crow.m_6710_(cow);
        // The pounce is checked in two phases: first on the ground, then airborne. Each until
        // limit is a number of ticks.
        assertTrue(a.until(10, () -> crow.action() == CrowfangBehavior.POUNCE && crow.m_20096_()));
        assertTrue(heard(SoundEvents.f_12619_), "pounce starts with a growl");
        assertTrue(a.until(30, () -> crow.action() == CrowfangBehavior.POUNCE && !crow.m_20096_()));
        assertTrue(a.until(40, () -> crow.action() == 0));
        a.tick(10);
        // Health must be exactly max minus 3, and the 10 ticks after the action ends would show
        // any second bite.
        assertEquals(cow.m_21233_() - 3, cow.m_21223_(), 0.01);
    }

    @Test void jumpTakesOffGlidesAndLands() {
        a.tick(2);
        crow.getJumpControl().jump();
        assertTrue(a.until(20, () -> crow.action() == CrowfangBehavior.GLIDE && crow.m_20186_() > 1.8));
        // A glide falls no faster than 0.12 a tick, flapping, until it lands.
        a.until(40, () -> crow.action() != CrowfangBehavior.GLIDE || crow.m_20184_().f_82480_ < -0.121);
        assertTrue(crow.action() == CrowfangBehavior.LAND && heard(SoundEvents.f_12230_));
        assertTrue(a.until(20, () -> crow.action() == 0 && crow.m_20096_()));
    }

    @Test void ownerSitPosesSurviveReload() {
        Player owner = a.player(2, 2);
        crow.m_21828_(owner);
        a.tick(2);
        owner.interactOn(crow, InteractionHand.MAIN_HAND);
        assertEquals("sit_down", crow.animationAction());
        assertTrue(a.until(30, () -> crow.animationAction().equals("sit_idle")));
        CompoundTag tag = new CompoundTag();
        // The state is saved to the tag and the original discarded, and the copy reads the tag
        // before it joins the level. Its pose can therefore come only from the saved data.
        crow.m_20223_(tag);
        crow.m_146870_();
        HybridEntity copy = (HybridEntity) crow.m_6095_().m_20615_(a.level);
        copy.m_20258_(tag);
        a.level.m_7967_(copy);
        assertTrue(copy.m_21827_());
        assertEquals("sit_idle", copy.animationAction());
        owner.interactOn(copy, InteractionHand.MAIN_HAND);
        // The owner's first interaction with the reloaded copy must stand it up, which shows that
        // the loaded sit state drives the toggle.
        assertEquals("stand_up", copy.animationAction());
        assertTrue(a.until(20, () -> copy.action() == 0));
    }
}
