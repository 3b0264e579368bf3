/*
 * Declares the Forge config settings for hybrid abilities on one shared builder and freezes them
 * into SPEC. Cooldowns, intervals and durations go through ticks(), which gives all of them the
 * same 20 to 24000 range, while caps, radii and the damage value carry their own bounds. Each
 * field holds a value handle from the builder, read through these constants.
 */
package com.example.examplemod.hybrid;

import net.minecraftforge.common.ForgeConfigSpec;

public final class HybridAbilityConfig {
   /**
    * BUILDER must precede the fields, since static initializers run in textual order and ticks() uses
    * it.
    */
   private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
   /**
    * Default 160 ticks; ticks() supplies the bounds, so a configured value must lie between 20 and
    * 24000.
    */
   public static final ForgeConfigSpec.IntValue CHARGE_COOLDOWN = ticks("chargeCooldown", 160);
   public static final ForgeConfigSpec.IntValue DODGE_COOLDOWN = ticks("dodgeCooldown", 200);
   public static final ForgeConfigSpec.IntValue POLLEN_COOLDOWN = ticks("pollenCooldown", 600);
   public static final ForgeConfigSpec.IntValue SWARM_COOLDOWN = ticks("swarmCooldown", 200);
   public static final ForgeConfigSpec.IntValue LANDING_COOLDOWN = ticks("landingCooldown", 800);
   public static final ForgeConfigSpec.IntValue DANCE_COOLDOWN = ticks("danceCooldown", 1200);
   public static final ForgeConfigSpec.IntValue NAP_COOLDOWN = ticks("napCooldown", 1200);
   public static final ForgeConfigSpec.IntValue VISIT_INTERVAL = ticks("flowerVisitInterval", 100);
   public static final ForgeConfigSpec.IntValue FETCH_TIMEOUT = ticks("fetchTimeout", 600);
   /**
    * Caps may be set to 0, unlike the tick settings, whose floor is 20.
    */
   public static final ForgeConfigSpec.IntValue BLOCK_CAP = BUILDER.defineInRange("chargeBlockCap", 8, 0, 32);
   public static final ForgeConfigSpec.IntValue CROP_CAP = BUILDER.defineInRange("pollenCropCap", 3, 0, 8);
   /**
    * The radius floor is 1 rather than 0, so at least some area is always covered.
    */
   public static final ForgeConfigSpec.IntValue CROP_RADIUS = BUILDER.defineInRange("pollenRadius", 3, 1, 5);
   public static final ForgeConfigSpec.IntValue BEE_CAP = BUILDER.defineInRange("danceBeeCap", 3, 0, 8);
   public static final ForgeConfigSpec.IntValue NECTAR_VISITS = BUILDER.defineInRange("nectarVisitsForLanding", 6, 2, 20);
   /**
    * The only on/off switch here, enabled by default.
    */
   public static final ForgeConfigSpec.BooleanValue CROP_GROWTH = BUILDER.define("pollenGrowsCrops", true);
   /**
    * The only floating-point setting, bounded 0.0 to 30.0 with default 6.0.
    */
   public static final ForgeConfigSpec.DoubleValue CHARGE_DAMAGE = BUILDER.defineInRange("chargeDamage", 6.0, 0.0, 30.0);
   public static final ForgeConfigSpec.IntValue SEED_COOLDOWN = ticks("seedPlayCooldown", 400);
   public static final ForgeConfigSpec.IntValue HIVE_COOLDOWN = ticks("hiveEntryCooldown", 2400);
   public static final ForgeConfigSpec.IntValue HIVE_REST = ticks("hiveRestTicks", 1200);
   public static final ForgeConfigSpec.IntValue HIVE_SLOTS = BUILDER.defineInRange("honeyhornSlotsPerHive", 1, 1, 4);
   public static final ForgeConfigSpec.IntValue SCRATCH_COOLDOWN = ticks("hornScratchCooldown", 1200);
   public static final ForgeConfigSpec.IntValue SLEEP_COOLDOWN = ticks("carrotSleepCooldown", 1200);
   public static final ForgeConfigSpec.IntValue SLEEP_REST = ticks("carrotRestTicks", 600);
   public static final ForgeConfigSpec.IntValue TWITCH_DEBOUNCE = ticks("foodTwitchDebounce", 100);
   public static final ForgeConfigSpec.IntValue SILK_BITE_COOLDOWN = ticks("silkstalkerBiteCooldown", 50);
   public static final ForgeConfigSpec.IntValue SILK_WEB_COOLDOWN = ticks("silkstalkerWebCooldown", 160);
   public static final ForgeConfigSpec.IntValue SILK_POISON_TICKS = ticks("silkstalkerPoisonTicks", 100);
   public static final ForgeConfigSpec.IntValue SILK_WEB_SLOW_TICKS = ticks("silkstalkerWebSlowTicks", 80);
   /**
    * build() takes the settings defined so far, so any new setting must be declared above this
    * one.
    */
   public static final ForgeConfigSpec SPEC = BUILDER.build();

   // Tick-based setting limited to one second .. one in-game day.
   private static ForgeConfigSpec.IntValue ticks(String name, int value) {
      // Every tick setting shares this range, so changing it here changes all of them at once.
      return BUILDER.defineInRange(name, value, 20, 24000);
   }

   private HybridAbilityConfig() {
   }
}
