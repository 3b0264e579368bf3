/*
 * Covers breeding a horse with a chicken into a ROOSTERSTEED and the refusals of
 * CrossbreedGoal.eligible. hybrids() filters the level's entities on each call, so it sees babies
 * spawned during ticking.
 */
package com.example.examplemod.hybrid;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class CrossbreedingTest {
    final Arena a = new Arena();
    final Horse horse = a.spawn(EntityType.f_20457_, 2, 4);

    List<HybridEntity> hybrids() { return a.level.entities().stream().filter(e -> e instanceof HybridEntity).map(e -> (HybridEntity) e).toList(); }

    @Test void fedHorseAndChickenBreedOneRoostersteedAtTheirMidpoint() {
        Chicken hen = a.spawn(EntityType.f_20555_, 4.5, 4);
        Player p = a.player(4, 2);
        // m_30651_(true) is what clears the "untamed" refusal in the other test, so the horse can
        // qualify as a parent.
        horse.m_30651_(true);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42677_));
        p.interactOn(horse, InteractionHand.MAIN_HAND);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42404_));
        p.interactOn(hen, InteractionHand.MAIN_HAND);
        // Both parents are held 2.5 apart, so the midpoint is far from either of them.
        assertTrue(a.until(400, () -> { horse.m_6034_(2, 1, 4); hen.m_6034_(4.5, 1, 4); return !hybrids().isEmpty(); }));
        HybridEntity baby = hybrids().get(0);
        assertEquals(HybridKind.ROOSTERSTEED, baby.getKind());
        assertTrue(baby.m_6162_());
        // The midpoint of x 2 and 4.5 is 3.25, and z stays at 4; 0.3 allows for small drift.
        assertEquals(3.25, baby.m_20185_(), 0.3);
        assertEquals(4, baby.m_20189_(), 0.3);
        // After breeding, both parents must have a positive m_146764_ and m_27593_ false. The 100
        // ticks that follow then confirm that no second baby appears.
        assertTrue(horse.m_146764_() > 0 && hen.m_146764_() > 0 && !horse.m_27593_() && !hen.m_27593_());
        a.tick(100);
        assertEquals(1, hybrids().size());
    }

    @Test void untamedInjuredIdleOrRiddenParentIsRefused() {
        // Each check changes one condition away from an eligible baseline and restores it before
        // the next, so each refusal matches its message.
        horse.m_27595_(null);
        assertFalse(CrossbreedGoal.eligible(horse), "untamed");
        horse.m_30651_(true);
        assertTrue(CrossbreedGoal.eligible(horse));
        horse.m_21153_(horse.m_21233_() - 1);
        assertFalse(CrossbreedGoal.eligible(horse), "injured");
        horse.m_21153_(horse.m_21233_());
        horse.m_21557_(true);
        assertFalse(CrossbreedGoal.eligible(horse), "no AI");
        horse.m_21557_(false);
        // m_27594_ undoes m_27595_, which gives the "not in love" refusal; m_27595_ is called
        // again before the last check so that riding is the only failing condition.
        horse.m_27594_();
        assertFalse(CrossbreedGoal.eligible(horse), "not in love");
        horse.m_27595_(null);
        a.player(2, 4).m_20329_(horse);
        assertFalse(CrossbreedGoal.eligible(horse), "ridden");
    }
}
