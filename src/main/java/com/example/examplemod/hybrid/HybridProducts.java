/*
 * Manages three products of a hybrid: wool through shear() and grassGoal(), honey through
 * visitedFlower() and interact(), and eggs through tick(). The sheared and honey-ready flags live
 * on the entity, while this object keeps only the egg countdown and the flower visit count. save()
 * and load() carry all four values.
 */
package com.example.examplemod.hybrid;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** Woolcow wool, Honeyhorn honey and the eggs the chicken hybrids lay. */
final class HybridProducts {
    /**
     * Flower visits a HONEYHORN needs before its honey is ready.
     */
    private static final int HONEY_VISITS = 5;
    private final HybridEntity e;
    /**
     * eggTime counts ticks down to the next egg; visits counts flowers since the last harvest.
     */
    private int eggTime, visits;

    /**
     * The countdown starts at once, so a new hybrid lays within its first 6000 to 11999 ticks.
     */
    HybridProducts(HybridEntity e) { this.e = e; eggTime = nextEgg(); }

    static boolean supported(HybridKind kind) {
        return woolProducer(kind) || kind == HybridKind.HONEYHORN || kind == HybridKind.ROOSTERSTEED || kind == HybridKind.CLUCKHORN;
    }

    static boolean woolProducer(HybridKind kind) { return kind == HybridKind.WOOLCOW; }

    /**
     * 6000 plus a roll below 6000 gives 6000 to 11999.
     */
    private int nextEgg() { return 6000 + e.m_217043_().m_188503_(6000); }

    boolean shearable() { return woolProducer(e.getKind()) && e.m_6084_() && !e.m_6162_() && !e.isSheared(); }

    /** One to three wool, once until eating grass regrows it. */
    List<ItemStack> shear(@Nullable Player player) {
        // Returns an empty list while it cannot be shorn, and wherever f_46443_ is set, so only
        // the other side sets the flag and makes wool.
        if (!shearable() || e.m_9236_().f_46443_) return List.of();
        e.setSheared(true);
        ItemStack wool = new ItemStack(Items.f_41870_);
        // 1 plus a roll below 3 gives 1, 2 or 3.
        wool.m_41764_(1 + e.m_217043_().m_188503_(3));
        return List.of(wool);
    }

    /** The owner's glass bottle takes the honey of a full Honeyhorn. */
    InteractionResult interact(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Passes unless all four checks hold: the kind is HONEYHORN, the honey is ready, the held
        // item is the bottle, and m_21830_(player) is true.
        if (e.getKind() != HybridKind.HONEYHORN || !e.honeyReady() || !stack.m_150930_(Items.f_42590_) || !e.m_21830_(player))
            return InteractionResult.PASS;
        if (!e.m_9236_().f_46443_) {
            // ItemUtils swaps one bottle for the filled item; the honey and the visit count then
            // reset.
            player.m_21008_(hand, ItemUtils.m_41813_(stack, player, new ItemStack(Items.f_42787_)));
            e.setHoneyReady(false);
            visits = 0;
        }
        return InteractionResult.m_19078_(e.m_9236_().f_46443_);
    }

    void visitedFlower() {
        // Visits count only while the honey is not ready, so the fifth visit sets it.
        if (e.getKind() == HybridKind.HONEYHORN && !e.honeyReady() && ++visits >= HONEY_VISITS) e.setHoneyReady(true);
    }

    /** Adult Roostersteeds and Cluckhorns lay their own egg every 6000 to 12000 ticks, as a chicken does. */
    void tick() {
        boolean layer = e.getKind() == HybridKind.ROOSTERSTEED || e.getKind() == HybridKind.CLUCKHORN;
        // Runs only for adult layers where f_46443_ is false. --eggTime reaching 0 lays the egg,
        // so a count of 6000 lays on the 6000th tick.
        if (!layer || e.m_9236_().f_46443_ || !e.m_6084_() || e.m_6162_() || --eggTime > 0) return;
        e.m_19998_(e.getKind() == HybridKind.ROOSTERSTEED ? RoostersteedEgg.ITEM.get() : CluckhornEgg.ITEM.get());
        eggTime = nextEgg();
    }

    /**
     * Returns the feet position if it holds the plant checked here, else the block below if that
     * is the ground block checked, else null.
     */
    @Nullable private BlockPos grass() {
        BlockPos feet = e.m_20183_();
        if (e.m_9236_().m_8055_(feet).m_60713_(Blocks.f_50034_)) return feet;
        return e.m_9236_().m_8055_(feet.m_7495_()).m_60713_(Blocks.f_50440_) ? feet.m_7495_() : null;
    }

    /** As a sheep: now and then (often once shorn) it stops for 40 ticks and eats the grass it stands on. */
    Goal grassGoal() {
        return new Goal() {
            private int eatTicks;
            { m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP)); }
            @Override public boolean m_8036_() {
                // Starts only when no action is running and grass is found, at 1 in 50 for a shorn
                // sheep or baby and 1 in 1000 otherwise.
                return e.action() == 0 && e.m_217043_().m_188503_(e.isSheared() || e.m_6162_() ? 50 : 1000) == 0 && grass() != null;
            }
            @Override public void m_8056_() { eatTicks = 40; e.m_21573_().m_26573_(); }
            @Override public boolean m_8045_() { return eatTicks > 0; }
            @Override public void m_8041_() { eatTicks = 0; }
            @Override public boolean m_183429_() { return true; }
            @Override public void m_8037_() {
                // Acts once, when the count drops to 4, which is the 36th of the 40 ticks.
                if (--eatTicks != 4) return;
                BlockPos pos = grass();
                if (pos == null) return;
                Level level = e.m_9236_();
                // The game rule decides only whether a block changes; m_8035_ runs either way.
                if (level.m_46469_().m_46207_(GameRules.f_46132_)) {
                    // A plant at the feet is broken without drops; the ground below is replaced
                    // instead, with flag 2.
                    if (pos.equals(e.m_20183_())) level.m_46961_(pos, false);
                    else level.m_7731_(pos, Blocks.f_50493_.m_49966_(), 2);
                }
                e.m_8035_();
            }
        };
    }

    void save(CompoundTag tag) {
        tag.m_128405_("HybridEggTime", eggTime);
        tag.m_128405_("HybridHoneyVisits", visits);
        tag.m_128379_("HybridSheared", e.isSheared());
        tag.m_128379_("HybridHoneyReady", e.honeyReady());
    }

    void load(CompoundTag tag) {
        // A missing time rolls a new one; a stored one is kept at 1 or more.
        eggTime = tag.m_128441_("HybridEggTime") ? Math.max(1, tag.m_128451_("HybridEggTime")) : nextEgg();
        visits = Math.max(0, tag.m_128451_("HybridHoneyVisits"));
        // The flags are restored only for the kinds that use them, so a tag from another kind
        // cannot set them.
        e.setSheared(woolProducer(e.getKind()) && tag.m_128471_("HybridSheared"));
        e.setHoneyReady(e.getKind() == HybridKind.HONEYHORN && tag.m_128471_("HybridHoneyReady"));
    }
}
