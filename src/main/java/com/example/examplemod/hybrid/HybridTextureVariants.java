package com.example.examplemod.hybrid;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/** Every enabled kind ships four skins, 0 to 3; any other kind has skin 0 only. */
final class HybridTextureVariants {
    static boolean supported(HybridKind kind) { return HybridRoster.isEnabled(kind); }

    static int sanitize(HybridKind kind, int variant) { return supported(kind) && variant >= 0 && variant < 4 ? variant : 0; }

    static int choose(HybridKind kind, RandomSource random) { return supported(kind) ? random.m_188503_(4) : 0; }

    /** E.g. WOOLCOW skin 2 gives crossbreed:textures/entity/woolcow/woolcow_2.png. */
    static ResourceLocation texture(HybridKind kind, int variant) {
        return new ResourceLocation("crossbreed", "textures/entity/" + kind.id + "/" + kind.id + "_" + sanitize(kind, variant) + ".png");
    }

    private HybridTextureVariants() {}
}
