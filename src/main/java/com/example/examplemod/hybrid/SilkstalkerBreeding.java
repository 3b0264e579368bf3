/*
 * Lets players feed meat to vanilla spiders so they enter a timed ready state, tracked as
 * game-time deadlines in persistent data. feed() sets the READY deadline, hurt() removes it, and
 * ready() checks the deadlines together with the spider's own state. CalmGoal keeps a ready spider
 * from targeting or moving. finish() takes the two partners of a pairing: it resets each Animal's
 * breeding state and puts each spider on a COOLDOWN deadline.
 */
package com.example.examplemod.hybrid;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "crossbreed")
public final class SilkstalkerBreeding {
    /**
     * Both keys hold absolute values from m_46467_, so comparisons need no per-tick countdown.
     */
    static final String READY = "CrossbreedSpiderReadyUntil";
    static final String COOLDOWN = "CrossbreedSpiderCooldownUntil";

    static boolean spider(Mob mob) {
        return mob.m_6095_() == EntityType.f_20479_;
    }

    /**
     * A spider is ready while READY lies in the future and COOLDOWN has passed. For example,
     * feeding at time 1000 sets READY to 1600, so ready() is true up to time 1599.
     */
    static boolean ready(Mob mob) {
        return spider(mob) && mob.m_6084_() && !mob.m_213877_() && !mob.m_21525_()
            && !mob.m_20159_() && !mob.m_20160_() && !mob.m_6060_() && !mob.m_20077_()
            && mob.f_20916_ == 0
            && mob.getPersistentData().m_128454_(READY) > mob.m_9236_().m_46467_()
            && mob.getPersistentData().m_128454_(COOLDOWN) <= mob.m_9236_().m_46467_();
    }

    static boolean meat(ItemStack stack) {
        return HybridKind.SILKSTALKER.food(stack);
    }

    @SubscribeEvent
    public static void feed(PlayerInteractEvent.EntityInteract event) {
        // Non-spiders, non-meat stacks and spiders on cooldown fall through without cancelling, so
        // normal interaction still happens.
        if (!(event.getTarget() instanceof Spider spider) || !spider(spider)
            || !meat(event.getItemStack()) || !spider.m_6084_() || spider.m_20159_()
            || spider.m_20160_() || spider.m_6060_()
            || spider.getPersistentData().m_128454_(COOLDOWN) > spider.m_9236_().m_46467_()) return;
        // Server-side only. An already ready spider is not fed again, so the food is not consumed
        // and the window is not extended, yet the event below is still cancelled.
        if (!spider.m_9236_().f_46443_ && !ready(spider)) {
            spider.getPersistentData().m_128356_(READY, spider.m_9236_().m_46467_() + 600);
            spider.m_6710_(null);
            spider.m_21573_().m_26573_();
            // The stack shrinks by one unless the player's f_35937_ ability flag is set.
            if (!event.getEntity().m_150110_().f_35937_) event.getItemStack().m_41774_(1);
            ((ServerLevel) spider.m_9236_()).m_8767_(ParticleTypes.f_123750_, spider.m_20185_(),
                spider.m_20186_() + 0.5, spider.m_20189_(), 7, 0.3, 0.2, 0.3, 0.01);
        }
        // Cancelled on both sides, with a result chosen from the client-side flag.
        event.setCancellationResult(InteractionResult.m_19078_(spider.m_9236_().f_46443_));
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void hurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Spider spider) || !spider(spider) || spider.m_9236_().f_46443_) return;
        // Any server-side hurt event ends readiness; spiders that were not ready are unaffected.
        spider.getPersistentData().m_128473_(READY);
    }

    /**
     * Animals get an m_146762_ value of 6000 and m_27594_. Spiders lose READY and get a COOLDOWN
     * 6000 ticks ahead. Any other mob is left unchanged.
     */
    static void finish(Mob first, Mob second) {
        for (Mob mob : new Mob[] { first, second }) {
            if (mob instanceof Animal animal) {
                animal.m_146762_(6000);
                animal.m_27594_();
            } else if (spider(mob)) {
                mob.getPersistentData().m_128473_(READY);
                mob.getPersistentData().m_128356_(COOLDOWN, mob.m_9236_().m_46467_() + 6000);
                mob.m_6710_(null);
            }
        }
    }

    static Goal calmGoal(Spider spider) {
        return new CalmGoal(spider);
    }

    static final class CalmGoal extends Goal {
        private final Spider spider;

        CalmGoal(Spider spider) {
            this.spider = spider;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return ready(spider);
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        /**
         * Called every tick because of m_183429_, so targets and paths are dropped for as long as
         * ready() holds.
         */
        @Override
        public void m_8037_() {
            spider.m_6710_(null);
            spider.m_21573_().m_26573_();
        }
    }

    private SilkstalkerBreeding() {
    }
}
