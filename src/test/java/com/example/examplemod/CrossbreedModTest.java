/*
 * Checks the loaded mod with JUnit. The entity registry must hold exactly the enabled hybrid types
 * plus three extra entities, and the creative tab, spawn eggs, attributes and egg items must be in
 * place. The config loader must read a value, correct an out-of-range one and write the correction
 * back to the file.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.hybrid.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.*;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class CrossbreedModTest {
    /**
     * Runs once before all tests, since the registries the tests read are filled by this load.
     */
    @BeforeAll static void load() { StandInLoader.load(Dist.DEDICATED_SERVER); }

    static ResourceLocation id(String path) { return new ResourceLocation("crossbreed", path); }

    @Test void registersEnabledKinds() {
        // Compared as sets, so order is ignored, but an extra or missing crossbreed entity fails
        // the test.
        Set<String> ids = HybridRoster.ENABLED.stream().map(k -> k.id).collect(Collectors.toSet());
        ids.addAll(List.of("silkstalker_web", "roostersteed_egg", "cluckhorn_egg"));
        assertEquals(ids, ForgeRegistries.ENTITY_TYPES.getValues().stream().map(ForgeRegistries.ENTITY_TYPES::getKey)
                .filter(k -> k.getNamespace().equals("crossbreed")).map(ResourceLocation::m_135815_).collect(Collectors.toSet()));
        List<?> tab = StandInLoader.TAB_CONTENTS.get(CreativeModeTabs.f_256731_).stream().map(ItemStack::m_41720_).toList();
        // The tab must hold exactly 12 items.
        assertEquals(12, tab.size());
        for (HybridKind k : HybridRoster.ENABLED) {
            assertTrue(tab.contains(ForgeRegistries.ITEMS.getValue(id(k.id + "_spawn_egg"))), k.id);
            assertTrue(DefaultAttributes.hasSupplier(HybridRegistry.ENTITIES.get(k).get()), k.id);
        }
        assertTrue(Set.of(id("roostersteed_egg"), id("cluckhorn_egg")).stream().allMatch(ForgeRegistries.ITEMS::containsKey));
    }

    @Test void configIsReadAndCorrected(@TempDir Path dir) throws Exception {
        // Points the config at the temp dir; the finally block clears it so later tests are
        // unaffected.
        System.setProperty("crossbreed.configDir", dir.toString());
        Path file = dir.resolve("crossbreed-common.toml");
        try {
            Files.writeString(file, "chargeCooldown = 300\n");
            StandInLoader.loadConfigs();
            assertEquals(300, HybridAbilityConfig.CHARGE_COOLDOWN.get());
            Files.writeString(file, "chargeCooldown = 5\n");
            StandInLoader.loadConfigs();
            // 5 is out of range and reads back as 20, and the file now holds the corrected line.
            assertEquals(20, HybridAbilityConfig.CHARGE_COOLDOWN.get());
            assertTrue(Files.readString(file).contains("chargeCooldown = 20"));
        } finally {
            System.clearProperty("crossbreed.configDir");
        }
    }
}
