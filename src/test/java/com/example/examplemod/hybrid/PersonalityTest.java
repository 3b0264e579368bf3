/*
 * Tests habits tied to a spot block: HONEYHORNs sharing a hive, a CLUCKCLAW pouncing on the seed
 * item, a RAMSTEED at a log, and sleepers that react to food and survive a reload. pen() encloses
 * the spot, and action ids from 12 to 18 are compared as raw numbers.
 */
package com.example.examplemod.hybrid;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Each habit in a closed glass pen (inside x, z 1..7, y 1..3) around its spot at (4, 1, 4). */
class PersonalityTest {
    final Arena a = new Arena();

    void pen(Block spot) {
        // The product is zero only where x is 0 or 8, z is 0 or 8, or y is 4, which gives walls
        // and a roof with 1..7 by 1..3 inside. For example, (4, 2, 4) gives 4*2*4=32 and is left
        // open.
        for (int x = 0; x < 9; x++) for (int y = 1; y < 5; y++) for (int z = 0; z < 9; z++)
            if (x % 8 * (y % 4) * (z % 8) == 0) a.level.setBlock(new BlockPos(x, y, z), Blocks.f_50058_.m_49966_());
        a.level.setBlock(new BlockPos(4, 1, 4), spot.m_49966_());
    }

    @Test void honeyhornsShareOneHiveSlotAndRestInside() {
        // HIVE_REST is set before spawning. m_20205_ dropping under .3 marks the hybrid that went
        // in.
        HybridAbilityConfig.HIVE_REST.set(100);
        pen(Blocks.BEEHIVE);
        HybridEntity h = a.hybrid(HybridKind.HONEYHORN, 2, 2), g = a.hybrid(HybridKind.HONEYHORN, 6, 6);
        assertTrue(a.until(600, () -> h.m_20205_() < .3 || g.m_20205_() < .3));
        HybridEntity in = h.m_20205_() < .3 ? h : g, out = in == h ? g : h;
        // 70 ticks in, the hybrid inside must show action 13 and m_21223_ of 28. While it stays
        // in, the other must never reach 13 (one slot), and once it leaves (m_20205_ back to .6)
        // the other must get in.
        a.tick(70);
        assertTrue(in.action() == 13 && in.m_21223_() == 28);
        assertTrue(a.until(60, () -> { assertNotEquals(13, out.action()); return in.action() == 0; }));
        assertEquals(.6, in.m_20205_(), 1e-4);
        assertTrue(a.until(600, () -> out.m_20205_() < .3));
    }

    @Test void cluckclawPouncesOnSeedAndRamsteedScratchesLog() {
        pen(Blocks.OAK_LOG);
        ItemEntity seed = new ItemEntity(a.level, 6.5, 1, 6.5, new ItemStack(Items.f_42404_));
        a.level.m_7967_(seed);
        HybridEntity c = a.hybrid(HybridKind.CLUCKCLAW, 2, 6);
        // Action 12 while off the ground is the pounce in flight, and afterwards the cat must end
        // within 1 of the seed.
        assertTrue(a.until(600, () -> c.action() == 12 && !c.m_20096_()));
        assertTrue(a.until(60, () -> c.action() == 0));
        assertTrue(c.m_20280_(seed) < 1);
        HybridEntity r = a.hybrid(HybridKind.RAMSTEED, 2, 2);
        // The ram must reach action 14 within 2 blocks (squared distance under 4) of the log's
        // centre at (4.5, 1, 4.5).
        assertTrue(a.until(600, () -> r.action() == 14) && r.m_20238_(new Vec3(4.5, 1, 4.5)) < 4);
        assertTrue(a.until(70, () -> r.action() == 0));
    }

    /**
     * Shared setup: pens a Blocks.f_50249_ spot, spawns the kind at (2, 2) and waits up to 600
     * ticks for action 16, which these tests treat as asleep.
     */
    HybridEntity sleeper(HybridKind kind) {
        pen(Blocks.f_50249_);
        HybridEntity b = a.hybrid(kind, 2, 2);
        assertTrue(a.until(600, () -> b.action() == 16));
        return b;
    }

    @Test void carrotSleeperTwitchesAtFoodAndWakesWhenFed() {
        HybridEntity b = sleeper(HybridKind.BRISTLEHOP);
        Player p = a.player(6, 6);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42619_));
        // Action 17 must follow within 30 ticks once the player holds the item nearby. 60 ticks
        // later the sleeper is back at 16, even though the item is still held.
        assertTrue(a.until(30, () -> b.action() == 17));
        a.tick(60);
        assertEquals(16, b.action());
        p.interactOn(b, InteractionHand.MAIN_HAND);
        // Interacting must empty the hand and switch the sleeper to 18, which must then run out to
        // 0 within 30 ticks.
        assertTrue(p.m_21205_().m_41619_() && b.action() == 18);
        assertTrue(a.until(30, () -> b.action() == 0));
    }

    @Test void savedSleeperLoadsAsleepAndWakesWhenRested() {
        HybridEntity b = sleeper(HybridKind.HARESTEED);
        CompoundTag tag = new CompoundTag();
        b.m_20223_(tag);
        b.m_146870_();
        HybridEntity l = (HybridEntity) b.m_6095_().m_20615_(a.level);
        l.m_20258_(tag);
        // action() is read before the entity joins the level, so the sleep state must come from
        // loading alone.
        assertEquals(16, l.action());
        a.level.m_7967_(l);
        assertTrue(a.until(700, () -> l.action() == 0));
    }
}
