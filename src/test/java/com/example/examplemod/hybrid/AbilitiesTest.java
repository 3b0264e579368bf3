/*
 * Scenario tests for hybrid abilities, each on an Arena with a player at 4, 4. Each test places
 * blocks and entities, advances ticks with tick(), or uses until() with a tick limit where the
 * exact tick may vary. It then checks results such as broken blocks, damage, returned items and
 * positions.
 */
package com.example.examplemod.hybrid;

import static com.example.examplemod.hybrid.HybridKind.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Issue 8: each ability from its real start, through HybridAbilityWorld and HybridBeeHints. */
class AbilitiesTest {
    /**
     * These are instance fields, so JUnit builds a fresh arena and player for every test.
     */
    final Arena a = new Arena();
    final Player p = a.player(4, 4);
    final Block poppy = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft:poppy"));

    HybridEntity tamed(HybridKind kind, double x, double z) { HybridEntity h = a.hybrid(kind, x, z); h.m_21828_(p); return h; }
    void use(HybridEntity h, ItemStack stack) { p.m_21008_(InteractionHand.MAIN_HAND, stack); p.interactOn(h, InteractionHand.MAIN_HAND); }
    void set(int x, int y, int z, Block b) { a.level.setBlock(new BlockPos(x, y, z), b.m_49966_()); }
    /**
     * Hurt means health below maximum.
     */
    boolean hurt(LivingEntity e) { return e.m_21223_() < e.m_21233_(); }

    @Test void mountedChargeBreaksPaneAndHitsCow() {
        HybridEntity ram = tamed(RAMSTEED, 4.5, 2.5);
        use(ram, new ItemStack(Items.f_42450_)); use(ram, ItemStack.f_41583_);
        set(4, 1, 7, Blocks.f_50185_); LivingEntity cow = a.spawn(EntityType.f_20557_, 4.5, 11.5);
        assertTrue(ram.requestRiderAttack(p));
        a.tick(40);
        // The pane at 4, 1, 7 must be gone and the cow beyond it hurt.
        assertTrue(a.level.m_8055_(new BlockPos(4, 1, 7)).m_60795_()); assertTrue(hurt(cow));
        // With the game rule off, a second charge after 120 idle ticks must leave the new pane
        // standing.
        a.level.m_46469_().getRule(GameRules.f_46132_).set(false); set(4, 1, 17, Blocks.f_50185_);
        a.tick(120); assertTrue(ram.requestRiderAttack(p)); a.tick(40);
        assertFalse(a.level.m_8055_(new BlockPos(4, 1, 17)).m_60795_());
    }

    @Test void playersHitOnCluckclawIsDodgedAndCountered() {
        HybridEntity c = a.hybrid(CLUCKCLAW, 5.5, 4.5); a.tick(5);
        // The first hit does no damage and starts a DODGE.
        p.attack(c); assertFalse(hurt(c)); assertEquals(HybridAbilities.DODGE, c.action());
        a.tick(6); p.attack(c); assertFalse(hurt(c));
        // A counterattack must hurt the player within 30 ticks.
        assertTrue(a.until(30, () -> hurt(p)));
    }

    @Test void flyingBuzzhowlStopsAndStingsStillAttacker() {
        HybridEntity b = a.hybrid(BUZZHOWL, 7.5, 4.5); a.tick(5);
        p.m_20331_(true); p.attack(b);
        assertTrue(a.until(300, () -> b.action() == 1 && a.level.m_46467_() - b.actionStart() > b.meleeContactTick()));
        assertFalse(p.m_21023_(MobEffects.f_19614_), "a rejected sting poisons nothing");
        p.m_20331_(false);
        assertTrue(a.until(300, () -> hurt(p)), "a sting landed");
        // The landed sting came exactly meleeContactTick ticks after the action began.
        assertEquals(b.meleeContactTick(), a.level.m_46467_() - b.actionStart());
    }

    @Test void buzzhowlFetchesTossedStickBackToOwner() {
        HybridEntity b = tamed(BUZZHOWL, 6.5, 4.5);
        p.drop(new ItemStack(Items.f_42398_), false); // no thrower named: the toss handler marks it
        assertTrue(a.until(600, () -> p.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(Items.f_42398_))));
        assertTrue(b.carriedItem().m_41619_());
    }

    @Test void sneezeGrowsUpToCapCrops() {
        tamed(BUZZHOWL, 6.5, 4.5); set(6, 1, 4, poppy);
        for (int x = 4; x < 8; x++) set(x, 1, 6, Blocks.f_50249_);
        // Growth must start within 6000 ticks and stop at 3 of the 4 crops.
        assertTrue(a.until(6000, () -> grown() > 0)); assertEquals(3, grown());
    }

    /**
     * Counts crops whose state differs from the block's default state.
     */
    int grown() { int n = 0; for (int x = 4; x < 8; x++) if (a.level.m_8055_(new BlockPos(x, 1, 6)) != Blocks.f_50249_.m_49966_()) n++; return n; }

    @Test void fedBuzzhowlCirclesOwner() {
        HybridEntity b = tamed(BUZZHOWL, 6.5, 4.5);
        use(b, new ItemStack(Items.POPPY)); assertEquals(HybridAbilities.SWARM, b.action());
        a.tick(30);
        // It circles at 2.5 blocks, within 0.6, and more than 0.5 above the player.
        assertEquals(2.5, Math.hypot(b.m_20185_() - p.m_20185_(), b.m_20189_() - p.m_20189_()), 0.6); assertTrue(b.m_20186_() > p.m_20186_() + 0.5);
    }

    @Test void honeyhornWithNectarLandsAndSpendsIt() {
        HybridEntity h = a.hybrid(HONEYHORN, 12.5, 12.5); h.m_6034_(12.5, 3, 12.5);
        // Loading 6 nectar through the tag sets up the landing.
        CompoundTag t = new CompoundTag(); t.m_128405_("HybridNectar", 6); h.abilities().load(t);
        assertTrue(a.until(400, () -> h.action() == HybridAbilities.LANDING));
        assertTrue(a.until(40, () -> h.m_20186_() < 1.05));
        // Saved as 0, so the nectar was spent.
        assertTrue(a.until(60, () -> h.action() == 0)); h.abilities().save(t); assertEquals(0, t.m_128451_("HybridNectar"));
    }

    @Test void danceAmongThreeFlowersSendsBeeToNearest() {
        HybridEntity h = a.hybrid(HONEYHORN, 4.5, 4.5); set(2, 1, 4, poppy); set(7, 1, 4, poppy); set(4, 1, 7, poppy);
        for (int[] c : new int[][] {{3, 1, 4}, {5, 1, 4}, {4, 1, 3}, {4, 1, 5}, {4, 2, 4}}) set(c[0], c[1], c[2], Blocks.f_50058_); // penned in glass
        Mob bee = a.spawn(EntityType.f_20550_, 14.5, 14.5); bee.m_21557_(true); // kept from wandering off until the dance ends
        assertTrue(a.until(400, () -> h.action() == HybridAbilities.DANCE) && a.until(100, () -> h.action() == 0));
        bee.m_21557_(false);
        // The nearest poppy, at x 2, is 2 blocks from the hybrid; the other two are 3 away. The
        // bee must come within squared distance 2 of it.
        assertTrue(a.until(300, () -> bee.m_20182_().m_82557_(new Vec3(2.5, 2, 4.5)) < 2));
    }
}
