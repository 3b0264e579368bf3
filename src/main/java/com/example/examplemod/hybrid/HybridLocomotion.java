package com.example.examplemod.hybrid;

/** Smoothed movement speed and the ground gait it implies. */
final class HybridLocomotion {
    private double speed, reference = 1;

    /** Each tick moves the smoothed speed 40% of the way to this tick's distance. */
    void sample(double distance, double reference) {
        speed = speed * 0.6 + distance * 0.4;
        if (speed < 1.0E-4) speed = 0;
        this.reference = reference;
    }

    double speed() { return speed; }

    /** Idle under 15% of the reference, run from the reference up; a stop decays to idle in about 4 ticks. */
    String groundClip() { return speed < reference * 0.15 ? "idle" : speed < reference ? "walk" : "run"; }
}
