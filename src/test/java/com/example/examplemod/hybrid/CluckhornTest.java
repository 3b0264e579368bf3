/*
 * Runs a CLUCKHORN until its SCRATCH idle starts, then checks the clip name and that the stone
 * floor's sound plays three times during it.
 */
package com.example.examplemod.hybrid;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.world.level.block.SoundType;
import org.junit.jupiter.api.Test;

class CluckhornTest {
    @Test void scratchesGroundWithThreeFloorSoundsThenIdles() {
        Arena a = new Arena();
        HybridEntity cow = a.hybrid(HybridKind.CLUCKHORN, 4, 4);
        assertTrue(a.until(4000, () -> cow.action() == CluckhornIdle.SCRATCH));
        assertEquals("scratch_ground", cow.animationAction());
        long start = cow.actionStart();
        assertTrue(a.until(100, () -> cow.action() == 0));
        // Offsets count from actionStart(), and only this cow's sounds at or after that start are
        // kept, so earlier sounds are ignored.
        assertEquals(List.of(14L, 29L, 45L), a.level.playedSounds.stream()
                .filter(s -> s.source() == cow && s.sound() == SoundType.STONE.m_56776_() && s.gameTime() >= start)
                .map(s -> s.gameTime() - start).toList());
    }
}
