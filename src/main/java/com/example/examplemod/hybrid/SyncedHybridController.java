package com.example.examplemod.hybrid;

import software.bernie.geckolib.core.animation.AnimationController;

/**
 * Controller whose one-shot clips count from the server's start tick, so a client that sees an
 * action late joins it mid-clip instead of replaying it from the beginning.
 */
final class SyncedHybridController extends AnimationController<HybridEntity> {
    SyncedHybridController(HybridEntity entity, AnimationStateHandler<HybridEntity> handler) {
        super(entity, "main", 0, handler);
    }

    @Override
    protected double adjustTick(double tick) {
        double own = super.adjustTick(tick);
        HybridEntity e = animatable;
        // Death counts from deathStart(), other one-shots from actionStart(); locomotion keeps its own clock.
        long start = e.m_21224_() ? e.deathStart() : e.animationAction().isEmpty() ? -1L : e.actionStart();
        return start < 0 ? own : Math.max(0L, e.m_9236_().m_46467_() - start);
    }
}
