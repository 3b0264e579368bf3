/*
 * Checks a CLUCKCLAW hybrid's idle grooming, its two melee clips and its resting on a nearby bed.
 * The instance initializer runs after the field initializers, so cat already exists when the
 * player at (5, 5) is passed to m_21828_.
 */
package com.example.examplemod.hybrid;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class CluckclawTest {
    final Arena a = new Arena();
    final HybridEntity cat = a.hybrid(HybridKind.CLUCKCLAW, 4, 4);
    { cat.m_21828_(a.player(5, 5)); }

    @Test void groomsThenIdlesAndSwingsBothVariants() {
        assertTrue(a.until(8000, () -> CluckclawBehavior.grooming(cat.action())));
        int groom = cat.action();
        long start = cat.actionStart();
        assertEquals(HybridAbilities.clip(groom), cat.animationAction());
        assertTrue(a.until(200, () -> cat.action() == 0));
        // An action must last exactly its duration: the game time when action() first reads 0,
        // minus actionStart(), has to equal HybridAbilities.duration(groom).
        assertEquals(HybridAbilities.duration(groom), a.level.m_46467_() - start);
        var chick = a.spawn(EntityType.f_20555_, 16, 16);
        Map<String, Integer> contact = new HashMap<>();
        // Each round makes one m_7327_ call and then ticks 40, recording which clip played and its
        // contact tick. It stops once both clips are seen or after 40 rounds, and a clip seen
        // again just overwrites its entry.
        for (int i = 0; i < 40 && contact.size() < 2; i++, a.tick(40)) {
            assertTrue(cat.m_7327_(chick));
            contact.put(cat.animationAction(), cat.meleeContactTick());
        }
        assertEquals(Map.of("peck", 7, "scratch", 9), contact);
    }

    @Test void restsOnNearbyBedAndPurrs() {
        BlockPos bed = new BlockPos(8, 1, 4);
        a.level.setBlock(bed, Blocks.WHITE_BED.m_49966_());
        assertTrue(a.until(4000, () -> cat.bedGoal().resting()));
        // The cat has to end up on the bed block itself, (8, 1, 4), not merely next to it.
        assertEquals(bed, cat.m_20183_());
        assertTrue(a.level.playedSounds.stream().anyMatch(s -> s.source() == cat && s.sound() == SoundEvents.f_11792_));
    }
}
