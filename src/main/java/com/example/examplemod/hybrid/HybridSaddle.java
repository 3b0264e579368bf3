package com.example.examplemod.hybrid;

import net.minecraft.world.phys.Vec3;

/** Seats for mounts whose rider does not sit at the default height * .65. */
final class HybridSaddle {
    static boolean supported(HybridKind kind) {
        return kind == HybridKind.ROOSTERSTEED || kind == HybridKind.RAMSTEED || kind == HybridKind.HARESTEED || kind.flying();
    }

    static double passengerOffset(HybridKind kind) {
        return switch (kind) {
            case ROOSTERSTEED -> 1.08; case RAMSTEED -> 1.12; case HARESTEED -> 1.02;
            case BUZZHOWL -> 0.82; case HONEYHORN -> 0.78; default -> kind.height * .65;
        };
    }

    /** The rider sits back from the centre along the mount's facing: behind the neck or the wings. */
    static Vec3 horizontalOffset(HybridKind kind, float yaw) {
        double back = kind.flying() ? -0.18 : kind == HybridKind.ROOSTERSTEED ? -0.12 : kind == HybridKind.HARESTEED ? -0.08 : -0.05;
        return Vec3.m_82498_(0F, yaw).m_82490_(back);
    }

    private HybridSaddle() {}
}
