/*
 * Tests what hybrids yield: a WOOLCOW shorn once that regrows, a HONEYHORN filling only its
 * owner's held item, and a ROOSTERSTEED egg item that hatches. drops(item) counts the item
 * entities in the level that hold item.
 */
package com.example.examplemod.hybrid;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ProductsTest {
    final Arena a = new Arena();
    final InteractionHand H = InteractionHand.MAIN_HAND;

    long drops(Item item) { return a.level.entities().stream().filter(e -> e instanceof ItemEntity i && i.m_32055_().m_150930_(item)).count(); }

    /**
     * r is a half-width around (8, 8). For example, r 16 covers x and z -8..24, the whole Arena
     * floor.
     */
    void fill(int y0, int y1, int r, BlockState s) {
        for (int x = -r; x <= r; x++) for (int y = y0; y <= y1; y++) for (int z = -r; z <= r; z++) a.level.setBlock(new BlockPos(x + 8, y, z + 8), s);
    }

    @Test void woolcowShornOnceRegrowsByGrass() {
        fill(0, 0, 16, Blocks.f_50440_.m_49966_());
        HybridEntity cow = a.hybrid(HybridKind.WOOLCOW, 8, 8);
        Player p = a.player(8, 10);
        p.m_21008_(H, new ItemStack(Items.SHEARS));
        // m_19077_ must hold only for the first shearing, and the second attempt must not add
        // another drop.
        assertTrue(p.interactOn(cow, H).m_19077_());
        assertTrue(drops(Items.f_41870_) == 1 && cow.isSheared());
        assertFalse(p.interactOn(cow, H).m_19077_());
        assertEquals(1, drops(Items.f_41870_));
        assertTrue(a.until(3000, () -> !cow.isSheared()));
        // Regrowth must turn the block under the cow from the f_50440_ that fill() laid into
        // f_50493_.
        assertTrue(a.level.m_8055_(cow.m_20183_().m_7495_()).m_60713_(Blocks.f_50493_));
    }

    @Test void honeyhornFillsOwnersBottle() {
        // Glass of radius 9 from y 0 to 4 is hollowed with f_50016_ over radius 8 at y 1..3, and
        // then the floor layer y 1 is planted with dandelions.
        fill(0, 4, 9, Blocks.f_50058_.m_49966_()); // greenhouse
        fill(1, 3, 8, Blocks.f_50016_.m_49966_());
        fill(1, 1, 8, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft:dandelion")).m_49966_());
        HybridEntity bee = a.hybrid(HybridKind.HONEYHORN, 8, 8);
        assertTrue(a.until(6000, bee::honeyReady));
        Player p = a.player(8, 8);
        p.m_21008_(H, new ItemStack(Items.f_42590_));
        assertFalse(p.interactOn(bee, H).m_19077_()); // not its owner
        bee.m_21828_(p);
        assertTrue(p.interactOn(bee, H).m_19077_() && !bee.honeyReady());
        // After the owner's interaction honeyReady is cleared, and the hand holds f_42787_ where
        // it held f_42590_.
        assertTrue(p.m_21120_(H).m_150930_(Items.f_42787_));
    }

    @Test void roostersteedEggHatches() {
        a.hybrid(HybridKind.ROOSTERSTEED, 8, 8);
        // until checks before each of its 12001 ticks and once more at the end, so a drop counted
        // at any point up to then passes.
        assertTrue(a.until(12001, () -> drops(RoostersteedEgg.ITEM.get()) > 0));
        Player p = a.player(4, -6);
        p.m_21008_(H, new ItemStack(RoostersteedEgg.ITEM.get(), 2));
        p.useItem(H);
        // One use takes one item from the stack of 2 and spawns a RoostersteedEgg entity, which
        // the next line finds.
        assertEquals(1, p.m_21120_(H).m_41613_());
        var egg = a.level.entities().stream().filter(e -> e instanceof RoostersteedEgg).findFirst().get();
        egg.m_217043_().setSeed(5L << 31); // its next draw hatches
        // m_213877_ must hold within 100 ticks, and a baby ROOSTERSTEED must exist afterwards.
        assertTrue(a.until(100, egg::m_213877_));
        assertTrue(a.level.entities().stream().anyMatch(e -> e instanceof HybridEntity h && h.m_6162_() && h.getKind() == HybridKind.ROOSTERSTEED));
    }
}
