/*
 * Holds a static table from an unordered pair of parent entity types to one or more hybrid kinds,
 * filled once in the static block. register adds a single outcome and rejects repeats,
 * registerAlternative appends further outcomes to a pair, find reports a pair's first outcome and
 * choose picks one at random. Kinds disabled in HybridRoster are skipped at registration, so they
 * appear in no lookup.
 */
package com.example.examplemod.hybrid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public final class CrossbreedingRecipes {

   /**
    * Values are immutable lists whose first element is the outcome find reports.
    */
   private static final Map<Pair, List<HybridKind>> RECIPES = new HashMap<>();

   static {
      register(EntityType.f_20499_, EntityType.f_20479_, HybridKind.SILKSTALKER);
      register(EntityType.f_20555_, EntityType.f_20557_, HybridKind.CLUCKHORN);
      register(EntityType.f_20557_, EntityType.f_20520_, HybridKind.WOOLCOW);
      register(EntityType.f_20499_, EntityType.f_20555_, HybridKind.CROWFANG);
      register(EntityType.f_20457_, EntityType.f_20499_, HybridKind.STABLE_HOUND);
      // Must follow the register call for the same pair, because a later register would hit
      // putIfAbsent and throw. If the primary kind is disabled, this alternative becomes the
      // pair's only outcome.
      registerAlternative(EntityType.f_20457_, EntityType.f_20499_, HybridKind.WILDFANG);
      register(EntityType.f_20457_, EntityType.f_20555_, HybridKind.ROOSTERSTEED);
      register(EntityType.f_20457_, EntityType.f_20510_, HybridKind.TROTTERSTEED);
      register(EntityType.f_20457_, EntityType.f_20520_, HybridKind.RAMSTEED);
      register(EntityType.f_20457_, EntityType.f_20557_, HybridKind.BOVINESTEED);
      register(EntityType.f_20457_, EntityType.f_20517_, HybridKind.HARESTEED);
      register(EntityType.f_20457_, EntityType.f_20553_, HybridKind.MEOWSTEED);
      register(EntityType.f_20499_, EntityType.f_20550_, HybridKind.BUZZHOWL);
      register(EntityType.f_20557_, EntityType.f_20550_, HybridKind.HONEYHORN);
      register(EntityType.f_20499_, EntityType.f_20520_, HybridKind.WOOLFANG);
      register(EntityType.f_20510_, EntityType.f_20517_, HybridKind.BRISTLEHOP);
      register(EntityType.f_20553_, EntityType.f_20555_, HybridKind.CLUCKCLAW);
      register(EntityType.f_147035_, EntityType.f_20490_, HybridKind.SHELLRAM);
      register(EntityType.f_217012_, EntityType.f_147039_, HybridKind.MIRELOTL);
      register(EntityType.f_20452_, EntityType.f_20466_, HybridKind.EMBERNECK);
      register(EntityType.f_20507_, EntityType.f_20490_, HybridKind.MOSSBACK);
      register(EntityType.f_20499_, EntityType.f_20517_, HybridKind.HUSHHARE);
      register(EntityType.f_20510_, EntityType.f_147035_, HybridKind.THORNSNOUT);
      register(EntityType.f_243976_, EntityType.f_20452_, HybridKind.DUNETAIL);
      register(EntityType.f_271264_, EntityType.f_20517_, HybridKind.BURROWBLOOM);
      register(EntityType.f_20557_, EntityType.f_147039_, HybridKind.GLOOMGILL);
      register(EntityType.f_20520_, EntityType.f_20555_, HybridKind.SILKBEAK);
      register(EntityType.f_20553_, EntityType.f_147039_, HybridKind.REEFCLAW);
   }

   public static void register(EntityType<? extends Mob> a, EntityType<? extends Mob> b, HybridKind result) {
      // A disabled kind returns silently instead of failing, leaving its pair unregistered.
      if (!HybridRoster.isEnabled(result)) {
         return;
      }

      // Because Pair ignores order, registering (x, y) after (y, x) also counts as a duplicate.
      if (a == b
            || RECIPES.putIfAbsent(new Pair(a, b), List.of(Objects.requireNonNull(result))) != null) {
         throw new IllegalArgumentException("Duplicate or same-species hybrid recipe");
      }
   }

   private static void registerAlternative(EntityType<? extends Mob> a, EntityType<? extends Mob> b, HybridKind result) {
      if (!HybridRoster.isEnabled(result)) {
         return;
      }

      if (a == b) {
         throw new IllegalArgumentException("Same-species hybrid recipe");
      }

      // Copies the existing outcomes, empty if none, and stores a fresh immutable list, e.g.
      // [STABLE_HOUND] becomes [STABLE_HOUND, WILDFANG] when both are enabled.
      List<HybridKind> kinds = new ArrayList<>(outcomes(a, b));
      if (kinds.contains(result)) {
         throw new IllegalArgumentException("Duplicate hybrid outcome");
      }

      kinds.add(result);
      RECIPES.put(new Pair(a, b), List.copyOf(kinds));
   }

   public static List<HybridKind> outcomes(EntityType<?> a, EntityType<?> b) {
      // Argument order does not matter, and an unknown pair gives an empty list rather than null.
      return RECIPES.getOrDefault(new Pair(a, b), List.of());
   }

   public static HybridKind find(EntityType<?> a, EntityType<?> b) {
      List<HybridKind> kinds = outcomes(a, b);
      return kinds.isEmpty() ? null : kinds.get(0);
   }

   public static HybridKind choose(EntityType<?> a, EntityType<?> b, RandomSource random) {
      List<HybridKind> kinds = outcomes(a, b);
      // With one outcome no random number is drawn; with two, m_188503_(2) supplies the index.
      return kinds.isEmpty()
            ? null
            : kinds.get(kinds.size() == 1 ? 0 : random.m_188503_(kinds.size()));
   }

   public static boolean isParent(EntityType<?> type) {
      // Scans every registered pair, so a type counts as a parent if it appears on either side of
      // any of them.
      return RECIPES.keySet().stream().anyMatch(pair -> pair.first == type || pair.second == type);
   }

   private CrossbreedingRecipes() {
   }

   // Unordered pair of parent species.
   private record Pair(EntityType<?> first, EntityType<?> second) {
      @Override
      public boolean equals(Object o) {
         // Matches either order, so Pair(x, y) equals Pair(y, x).
         return o instanceof Pair pair
               && (first == pair.first && second == pair.second || first == pair.second && second == pair.first);
      }

      @Override
      public int hashCode() {
         // XOR is symmetric, which keeps hashCode consistent with the order-free equals.
         return first.hashCode() ^ second.hashCode();
      }
   }
}
