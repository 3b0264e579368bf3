package com.example.examplemod;

import com.example.examplemod.hybrid.HybridAbilityConfig;
import com.example.examplemod.hybrid.HybridRegistry;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Entry point: registers the hybrids' entity types and items and the common config.
 */
@Mod("crossbreed")
public final class CrossbreedMod {
    public CrossbreedMod() {
        HybridRegistry.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, HybridAbilityConfig.SPEC);
    }
}
