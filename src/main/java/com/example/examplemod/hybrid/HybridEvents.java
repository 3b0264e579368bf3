/*
 * Forge event handlers that wire crossbreeding into the game: on join, qualifying parents get a
 * fresh CrossbreedGoal, spiders also a calm goal, while leave and level unload drop courtship and
 * ability state. Item tosses can start a fetch by an owned Buzzhowl, and a rider's attack can be
 * taken over by its hybrid mount. The nested Registration class listens on the mod bus to supply
 * hybrid attributes and creative tab entries.
 */
package com.example.examplemod.hybrid;

import java.util.Comparator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "crossbreed")
public final class HybridEvents {

   @SubscribeEvent
   public static void join(EntityJoinLevelEvent event) {
      // Runs only when m_5776_ is false; the same check guards the goal setup below.
      if (!event.getLevel().m_5776_() && event.getEntity() instanceof HybridEntity hybrid) {
         hybrid.initializeTextureVariant();
      }

      // Only mobs whose type appears in some recipe get the goals; spiders qualify through
      // SilkstalkerBreeding.spider even though they are not Animal.
      if (!event.getLevel().m_5776_() && event.getEntity() instanceof Mob animal
            && (animal instanceof Animal || SilkstalkerBreeding.spider(animal))
            && CrossbreedingRecipes.isParent(animal.m_6095_())) {
         // Drop goals added on an earlier join before adding fresh ones.
         animal.f_21345_.m_148105_().stream()
               .map(WrappedGoal::m_26015_)
               .filter(goal -> goal instanceof CrossbreedGoal || goal instanceof SilkstalkerBreeding.CalmGoal)
               .toList()
               .forEach(animal.f_21345_::m_25363_);
         // Priority 0 puts the crossbreed goal ahead of any goal with a higher number; the calm
         // goal follows at 1.
         animal.f_21345_.m_25352_(0, new CrossbreedGoal(animal));
         if (animal instanceof Spider spider) {
            animal.f_21345_.m_25352_(1, SilkstalkerBreeding.calmGoal(spider));
         }
      }
   }

   @SubscribeEvent
   public static void leave(EntityLeaveLevelEvent event) {
      if (event.getEntity() instanceof Mob animal) {
         // Ends the mob's courtship so its partner stops and the mob's UUID entries leave the map.
         CrossbreedGoal.leave(animal);
      }
   }

   @SubscribeEvent
   public static void toss(ItemTossEvent event) {
      // The thrower is kept with the item; the nearest Buzzhowl the player owns within 24 blocks fetches it.
      ItemEntity item = event.getEntity();
      // The thrower's UUID goes into the item's persistent data under HybridThrower before any
      // fetch starts.
      item.getPersistentData().m_128362_("HybridThrower", event.getPlayer().m_20148_());
      // anyMatch stops at the first Buzzhowl whose startFetch returns true, so nearer ones that
      // refuse are passed over and at most one fetch starts.
      item.m_9236_().m_6443_(HybridEntity.class, item.m_20191_().m_82400_(24), hybrid -> hybrid.getKind() == HybridKind.BUZZHOWL && hybrid.m_21830_(event.getPlayer()))
            .stream().sorted(Comparator.comparingDouble(item::m_20280_)).anyMatch(hybrid -> hybrid.abilities().startFetch(item, event.getPlayer()));
   }

   @SubscribeEvent
   public static void riderAttack(AttackEntityEvent event) {
      // The mount's committed attack (it picks its own target in its facing cone) takes the place of the rider's hit.
      if (event.getEntity().m_20202_() instanceof HybridEntity mount && mount.requestRiderAttack(event.getEntity())) event.setCanceled(true);
   }

   @SubscribeEvent
   public static void unload(LevelEvent.Unload event) {
      // Clears the level's courtship map and ability state so neither keeps references to the
      // unloaded level.
      if (event.getLevel() instanceof ServerLevel level) {
         CrossbreedGoal.clearLevel(level);
         HybridAbilities.unload(level);
      }
   }

   @Mod.EventBusSubscriber(modid = "crossbreed", bus = Mod.EventBusSubscriber.Bus.MOD)
   public static final class Registration {
      @SubscribeEvent
      public static void attributes(EntityAttributeCreationEvent event) {
         // Each registered kind gets the attribute set HybridEntity.attributes builds for it.
         HybridRegistry.ENTITIES.forEach((kind, type) ->
               event.put(type.get(), HybridEntity.attributes(kind).m_22265_()));
      }

      @SubscribeEvent
      public static void creative(BuildCreativeModeTabContentsEvent event) {
         // Every spawn egg in HybridRegistry.EGGS goes into one tab, and the two standalone egg
         // items into another.
         if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            HybridRegistry.EGGS.values().forEach(event::accept);
         }

         if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            event.m_246326_(RoostersteedEgg.ITEM.get());
            event.m_246326_(CluckhornEgg.ITEM.get());
         }
      }
   }
}
