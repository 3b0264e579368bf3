package com.example.examplemod.hybrid;

import software.bernie.geckolib.cache.object.GeoBone;

/** Keeps a hopping kind's root bone on the ground while the entity stands on it. */
final class HybridGrounding {
    private HybridGrounding() {}

    /** The animated root may sink but never lift above the ground. */
    static void ground(GeoBone bone) {
        bone.setPosY(Math.min(bone.getPosY(), 0.0F));
    }
}
