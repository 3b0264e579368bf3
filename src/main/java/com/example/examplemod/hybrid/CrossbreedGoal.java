/*
 * Pairs two eligible mobs of different species that share a crossbreeding recipe and, once they
 * have stayed close long enough, spawns a hybrid child between them. m_8036_ finds or reuses a
 * Courtship, m_8037_ steers the mob toward its partner and counts close ticks, and birth creates
 * the child and posts a BabyEntitySpawnEvent. Both partners run their own goal instance but share
 * one Courtship through the static per-level PAIRS map, keyed by each partner's UUID. Release
 * marks the courtship finished and removes both entries; birth, m_8041_, the invalid-pair checks
 * and leave all take this path, and clearLevel drops a whole level's map.
 */
package com.example.examplemod.hybrid;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;

public final class CrossbreedGoal extends Goal {
   // Active courtships per level, each stored under both partners' UUIDs.
   private static final Map<ServerLevel, Map<UUID, Courtship>> PAIRS = new WeakHashMap<>();
   private final Mob animal;
   /**
    * The courtship this goal works on; null until m_8036_ succeeds and set back to null by
    * m_8041_.
    */
   private Courtship pair;

   public CrossbreedGoal(Mob animal) {
      this.animal = animal;
      // Claims MOVE and LOOK, since the goal both walks toward and looks at the partner.
      this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
   }

   /**
    * Animals defer to HybridParentConditions; any other mob counts only when SilkstalkerBreeding
    * reports it ready.
    */
   public static boolean eligible(Mob animal) {
      return animal instanceof Animal parent ? HybridParentConditions.eligible(parent)
            : SilkstalkerBreeding.ready(animal);
   }

   /**
    * True only when both mobs are Animal and the first's m_7848_ accepts the second; used to
    * detect ordinary same-species partners.
    */
   private static boolean vanillaMates(Mob a, Mob b) {
      return a instanceof Animal first && b instanceof Animal second && first.m_7848_(second);
   }

   private boolean brainDriven() {
      return animal instanceof Animal parent && HybridParentConditions.brainDriven(parent);
   }

   public static void clearLevel(ServerLevel level) {
      PAIRS.remove(level);
   }

   /**
    * Ends the departing mob's courtship. The two-argument remove drops each UUID entry only while
    * it still maps to this courtship, so a newer pairing stored under the same UUID survives.
    */
   public static void leave(Mob animal) {
      if (animal.m_9236_() instanceof ServerLevel level) {
         Map<UUID, Courtship> pairs = PAIRS.get(level);
         if (pairs != null) {
            Courtship p = pairs.get(animal.m_20148_());
            if (p != null) {
               p.finished = true;
               pairs.remove(p.a.m_20148_(), p);
               pairs.remove(p.b.m_20148_(), p);
            }
         }
      }
   }

   private Map<UUID, Courtship> pairs() {
      // Creates the level's map on first use; the cast relies on callers having checked for a
      // ServerLevel, as m_8036_ does first.
      return PAIRS.computeIfAbsent((ServerLevel) this.animal.m_9236_(), l -> new HashMap<>());
   }

   private void release(Courtship p) {
      // Marked finished before removal so a partner goal still holding this object sees valid()
      // fail.
      p.finished = true;
      pairs().remove(p.a.m_20148_(), p);
      pairs().remove(p.b.m_20148_(), p);
   }

   public boolean m_8036_() {
      if (!(this.animal.m_9236_() instanceof ServerLevel) || !eligible(this.animal)) {
         return false;
      } else {
         Map<UUID, Courtship> pairs = this.pairs();

         // Purges courtships that fail valid(). The HashSet copy collapses the two entries each
         // courtship has and lets release modify the map without disturbing the iteration.
         for (Courtship stale : new HashSet<>(pairs.values())) {
            if (!stale.valid()) {
               this.release(stale);
            }
         }

         // The partner may already have created a courtship naming this mob; reusing it avoids a
         // second, conflicting pairing.
         this.pair = pairs.get(this.animal.m_20148_());
         if (this.pair != null) {
            return true;
         } else {
            // Searches a box grown by 8 in every direction, excluding this mob and ineligible
            // mobs.
            List<Mob> nearby = this.animal.m_9236_().m_6443_(Mob.class, this.animal.m_20191_().m_82400_(8.0),
                  a -> a != this.animal && eligible(a));
            // Leave normal same-species breeding alone.
            if (nearby.stream().anyMatch(a -> vanillaMates(this.animal, a))) {
               return false;
            } else {
               // A candidate must be unpaired, share a recipe with this mob's type, and have no
               // ordinary mate of its own within 8. The lowest m_20280_ wins, with UUID as
               // tie-break, so equal values still give one fixed choice.
               Mob mate = nearby.stream()
                     .filter(a -> !pairs.containsKey(a.m_20148_()))
                     .filter(a -> CrossbreedingRecipes.find(this.animal.m_6095_(), a.m_6095_()) != null)
                     .filter(a -> this.animal.m_9236_().m_6443_(Mob.class, a.m_20191_().m_82400_(8.0),
                           other -> other != a && eligible(other) && vanillaMates(a, other)).isEmpty())
                     .min(Comparator.<Mob>comparingDouble(this.animal::m_20280_).thenComparing(Entity::m_20148_))
                     .orElse(null);
               if (mate == null) {
                  return false;
               } else {
                  this.pair = new Courtship(this.animal, mate);
                  // Stored under both UUIDs so the partner's own m_8036_ finds it through the
                  // lookup above.
                  pairs.put(this.animal.m_20148_(), this.pair);
                  pairs.put(mate.m_20148_(), this.pair);
                  return true;
               }
            }
         }
      }
   }

   public boolean m_8045_() {
      return this.pair != null && this.pair.valid();
   }

   public boolean m_183429_() {
      return true;
   }

   public void m_8037_() {
      // The courtship can lapse between calls; releasing it here keeps neither partner registered.
      if (!this.pair.valid()) {
         this.release(this.pair);
      } else {
         Mob mate = this.pair.mate(this.animal);
         // Clears the spider's m_6710_ target on every call while it courts.
         if (SilkstalkerBreeding.spider(this.animal)) {
            this.animal.m_6710_(null);
         }

         this.animal.m_21563_().m_24960_(mate, 10.0F, this.animal.m_8132_());
         this.animal.m_21573_().m_5624_(mate, 1.0);
         // For brain-driven animals the mate is also written into three brain memories, which
         // m_8041_ removes again.
         if (this.brainDriven()) {
            this.animal.m_6274_().m_21879_(MemoryModuleType.f_26375_, (Animal) mate);
            this.animal.m_6274_().m_21879_(MemoryModuleType.f_26371_,
                  new EntityTracker(mate, true));
            this.animal.m_6274_().m_21879_(MemoryModuleType.f_26370_, new WalkTarget(mate, 1.0F, 1));
         }

         // Both partners run this goal; the shared courtship advances once per game tick.
         long now = this.animal.m_9236_().m_46467_();
         if (this.pair.lastTick != now) {
            this.pair.lastTick = now;
            // Close means m_20280_ below 9.0 and m_142582_ true; any other tick resets the count,
            // so 59 close ticks followed by one apart starts over at 0.
            if (this.animal.m_20280_(mate) < 9.0 && this.animal.m_142582_(mate)) {
               this.pair.closeTicks++;
            } else {
               this.pair.closeTicks = 0;
            }

            // Birth needs 60 consecutive close ticks; since valid() expires a courtship 400 ticks
            // after it started, the last close run must begin within 340 ticks.
            if (this.pair.closeTicks >= 60) {
               this.birth();
            }
         }
      }
   }

   private void birth() {
      // Rechecked because birth must not run for a courtship that lapsed this tick.
      if (this.pair.valid()) {
         ServerLevel level = (ServerLevel) this.animal.m_9236_();
         Mob mate = this.pair.mate(this.animal);
         if (SilkstalkerBreeding.spider(this.animal)) {
            this.animal.m_6710_(null);
         }

         // choose picks among the recipe's outcomes; a null kind or a failed entity creation ends
         // the courtship without a child.
         HybridKind kind = CrossbreedingRecipes.choose(
               this.animal.m_6095_(), mate.m_6095_(), this.animal.m_217043_());
         if (kind == null) {
            this.release(this.pair);
         } else {
            HybridEntity child = HybridRegistry.ENTITIES.get(kind).get().m_20615_(level);
            if (child == null) {
               this.release(this.pair);
            } else {
               child.initializeTextureVariant();
               child.m_6863_(true);
               // Placed midway between the parents horizontally, at the lower parent's height,
               // facing this animal's yaw.
               child.m_7678_(
                     (this.animal.m_20185_() + mate.m_20185_()) / 2.0,
                     Math.min(this.animal.m_20186_(), mate.m_20186_()),
                     (this.animal.m_20189_() + mate.m_20189_()) / 2.0,
                     this.animal.m_146908_(), 0.0F);
               if (child.getKind().companion()) {
                  // This animal's tame side is preferred over the mate's; the child is made tame
                  // only when that parent's m_21805_ is non-null, and receives that value through
                  // m_21816_.
                  TamableAnimal tame = this.animal instanceof TamableAnimal t ? t
                        : mate instanceof TamableAnimal mateTame ? mateTame : null;
                  if (tame != null && tame.m_21805_() != null) {
                     child.m_7105_(true);
                     child.m_21816_(tame.m_21805_());
                  }
               }

               BabyEntitySpawnEvent event = new BabyEntitySpawnEvent(this.animal, mate, child);
               // Listeners may cancel the event or replace its child. The courtship is released
               // straight after posting, before any spawn, so neither goal can trigger birth again
               // from this pairing.
               boolean canceled = MinecraftForge.EVENT_BUS.post(event);
               this.release(this.pair);
               // With two Animal parents the offspring goes through m_277117_ before spawning; if
               // the event was canceled or left no child, both parents get m_146762_(6000) and
               // m_27594_ and nothing spawns.
               if (this.animal instanceof Animal first && mate instanceof Animal second) {
                  if (!canceled && event.getChild() != null) {
                     AgeableMob offspring = event.getChild();
                     offspring.m_6863_(true);
                     // The offspring takes the position computed for the prepared child, since a
                     // listener may have substituted a different entity.
                     offspring.m_20219_(child.m_20182_());
                     first.m_277117_(level, second, offspring);
                     level.m_7967_(offspring);
                  } else {
                     first.m_146762_(6000);
                     second.m_146762_(6000);
                     first.m_27594_();
                     second.m_27594_();
                  }
               } else {
                  // SilkstalkerBreeding.finish runs for these parents even when no child spawns;
                  // the stat and the experience orb are given only when one does.
                  Player player = event.getCausedByPlayer();
                  SilkstalkerBreeding.finish(this.animal, mate);
                  if (!canceled && event.getChild() != null) {
                     AgeableMob offspring = event.getChild();
                     offspring.m_6863_(true);
                     offspring.m_20219_(child.m_20182_());
                     level.m_7967_(offspring);
                     if (player != null) {
                        player.m_36220_(Stats.f_12937_);
                     }

                     if (level.m_46469_().m_46207_(GameRules.f_46135_)) {
                        level.m_7967_(new ExperienceOrb(level, offspring.m_20185_(),
                              offspring.m_20186_(), offspring.m_20189_(),
                              1 + this.animal.m_217043_().m_188503_(7)));
                     }
                  }
               }
            }
         }
      }
   }

   public void m_8041_() {
      // Stops navigation, then clears the three brain memories only if the breeding memory still
      // names this goal's mate, leaving a target set elsewhere untouched.
      this.animal.m_21573_().m_26573_();
      if (this.pair != null && this.brainDriven()
            && this.animal.m_6274_().m_21952_(MemoryModuleType.f_26375_).orElse(null) == this.pair
                  .mate(this.animal)) {
         this.animal.m_6274_().m_21936_(MemoryModuleType.f_26375_);
         this.animal.m_6274_().m_21936_(MemoryModuleType.f_26370_);
         this.animal.m_6274_().m_21936_(MemoryModuleType.f_26371_);
      }

      // After birth or invalidation the courtship is already finished; otherwise releasing it
      // makes the partner's goal see valid() fail and stop too.
      if (this.pair != null && !this.pair.finished) {
         this.release(this.pair);
      }

      this.pair = null;
   }

   // A pairing of two mobs shared by both of their goals.
   private static final class Courtship {
      final Mob a;
      final Mob b;
      /**
       * Game time at creation; valid() ends the courtship 400 ticks later.
       */
      final long started;
      /**
       * Starts at -1 so the first call from either partner always advances the count.
       */
      long lastTick;
      /**
       * Consecutive ticks spent close together; reset to 0 on any tick apart.
       */
      int closeTicks;
      /**
       * Once set, valid() stays false for good.
       */
      boolean finished;

      Courtship(Mob a, Mob b) {
         this.lastTick = -1L;
         this.a = a;
         this.b = b;
         this.started = a.m_9236_().m_46467_();
      }

      Mob mate(Mob animal) {
         // Returns a for any mob that is not a, including a mob in neither slot.
         return animal == this.a ? this.b : this.a;
      }

      boolean valid() {
         // Both mobs are rechecked for eligibility on every call, so either one losing it ends the
         // courtship for both.
         return !this.finished
               && eligible(this.a)
               && eligible(this.b)
               && this.a.m_9236_() == this.b.m_9236_()
               && this.a.m_9236_().m_46467_() - this.started < 400L
               && this.a.m_20280_(this.b) < 256.0;
      }
   }
}
