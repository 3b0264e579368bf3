/*
 * Tests riding hybrids: an owner preparing, steering, jumping and leaving a RAMSTEED, a rider's
 * attack passed on to the mount's own attack, and refusals of the f_42651_ item. use() puts the
 * stack in the main hand and returns the result of interacting.
 */
package com.example.examplemod.hybrid;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class MountTest {
    static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    final Arena a = new Arena();

    static InteractionResult use(Player p, HybridEntity e, ItemStack stack) {
        p.m_21008_(HAND, stack);
        return p.interactOn(e, HAND);
    }

    @Test void ownerTamesSaddlesArmorsRidesJumpsAndDismounts() {
        HybridEntity ram = a.hybrid(HybridKind.RAMSTEED, 4, 4);
        // The rider's client drives its mount: the owner is the local player.
        Player owner = new Player(a.level, BlockPos.m_274561_(3, 1, 4), 0, "owner") { @Override public boolean isLocalPlayer() { return true; } };
        a.level.m_7967_(owner);
        // bare is the f_22284_ value before any items are used, so the +5 check is relative to the
        // hybrid's own base value.
        double bare = ram.m_21133_(Attributes.f_22284_);
        use(owner, ram, new ItemStack(Items.f_42405_));
        use(owner, ram, new ItemStack(Items.f_42450_));
        use(owner, ram, new ItemStack(Items.f_42651_));
        // The test requires the owner's hand to pass m_41619_ after the three uses.
        assertTrue(owner.m_21120_(HAND).m_41619_());
        assertEquals(bare + 5, ram.m_21133_(Attributes.f_22284_));
        // Interacting with an empty stack is the mounting step, and owner.m_20202_() must then
        // return the ram.
        use(owner, ram, ItemStack.f_41583_);
        assertSame(ram, owner.m_20202_());
        // With the owner's m_146922_ at 0 and f_20902_ at 1, the ram must get past z 5 from its
        // spawn at z 4 within 10 ticks, with the rider staying within 0.5 of it.
        owner.m_146922_(0);
        owner.f_20902_ = 1;
        a.tick(10);
        assertTrue(ram.m_20189_() > 5, "steered forward along +z");
        assertEquals(ram.m_20189_(), owner.m_20189_(), 0.5);
        assertTrue(ram.m_7132_());
        // m_7199_(60) has to lift the ram above y 1.5 within 10 ticks, from a standing height of y
        // 1.
        ram.m_7199_(60);
        assertTrue(a.until(10, () -> ram.m_20186_() > 1.5), "jumped");
        a.until(30, ram::m_20096_);
        owner.m_8127_();
        assertNull(owner.m_20202_());
        // After m_8127_, the owner must be more than 0.5 away from the ram on x.
        assertTrue(Math.abs(owner.m_20185_() - ram.m_20185_()) > 0.5, "dismounted to the side");
    }

    @Test void ridersAttackStartsTheMountsPeckOrCharge() {
        Player p = a.player(4, 2), q = a.player(10, 2);
        HybridEntity rooster = a.hybrid(HybridKind.ROOSTERSTEED, 4.5, 4.5), ram = a.hybrid(HybridKind.RAMSTEED, 10.5, 4.5);
        LivingEntity cow = a.spawn(EntityType.f_20557_, 4.5, 6);
        rooster.m_21828_(p); ram.m_21828_(q);
        // Each player readies its own mount with the same f_42450_ use followed by an empty-hand
        // use as in the first test.
        use(p, rooster, new ItemStack(Items.f_42450_)); use(p, rooster, ItemStack.f_41583_);
        use(q, ram, new ItemStack(Items.f_42450_)); use(q, ram, ItemStack.f_41583_);
        p.attack(cow);
        // Ticking to one before meleeContactTick() shows that no damage lands early. One more tick
        // must then take off exactly the rooster's f_22281_ value.
        a.tick(rooster.meleeContactTick() - 1);
        assertEquals(cow.m_21233_(), cow.m_21223_(), "the rider's fist does not hit");
        a.tick(1);
        assertEquals(cow.m_21233_() - rooster.m_21133_(Attributes.f_22281_), cow.m_21223_(), 1.0E-4);
        q.attack(cow);
        // No ticks pass after q.attack, so CHARGE must already have started inside that call.
        assertEquals(HybridAbilities.CHARGE, ram.action());
    }

    @Test void strangerBabyAndSilkstalkerAreRefusedArmor() {
        Player owner = a.player(2, 2), stranger = a.player(3, 3);
        HybridEntity ram = a.hybrid(HybridKind.RAMSTEED, 4, 4), baby = a.hybrid(HybridKind.RAMSTEED, 6, 4),
                silk = a.hybrid(HybridKind.SILKSTALKER, 8, 4);
        // Every entity gets m_7105_(true) and the owner's UUID, so only the stranger, the baby's
        // m_6863_ state or the SILKSTALKER kind can explain each refusal.
        baby.m_6863_(true);
        for (HybridEntity e : new HybridEntity[] {ram, baby, silk}) { e.m_7105_(true); e.m_21816_(owner.m_20148_()); }
        assertEquals(InteractionResult.PASS, use(stranger, ram, new ItemStack(Items.f_42651_)));
        assertEquals(InteractionResult.PASS, use(owner, baby, new ItemStack(Items.f_42651_)));
        assertEquals(InteractionResult.PASS, use(owner, silk, new ItemStack(Items.f_42651_)));
        for (HybridEntity e : new HybridEntity[] {ram, baby, silk}) assertTrue(HybridMountArmor.equipped(e).m_41619_());
        // All three refusals return PASS and the owner still holds the item, so nothing was
        // equipped or used up.
        assertFalse(owner.m_21120_(HAND).m_41619_());
    }
}
