package com.example.examplemod.hybrid;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.phys.Vec3;

/** A Honeyhorn's flower dance sends nearby bees to the flowers it found. */
final class HybridBeeHints {
    /** Up to danceBeeCap idle bees within 16 blocks, nearest first, each sent to the next flower in turn. */
    static void attract(HybridEntity h, List<BlockPos> flowers) {
        if (flowers.isEmpty() || h.m_9236_().f_46443_) return;
        List<Bee> bees = h.m_9236_().m_6443_(Bee.class, h.m_20191_().m_82400_(16), b -> b.m_6084_() && b.m_5448_() == null);
        bees.sort((a, b) -> Double.compare(a.m_20280_(h), b.m_20280_(h)));
        for (int i = 0; i < bees.size() && i < HybridAbilityConfig.BEE_CAP.get(); i++) {
            Vec3 target = Vec3.m_82512_(flowers.get(i % flowers.size())).m_82520_(0, 0.5, 0);
            bees.get(i).m_21573_().m_26519_(target.f_82479_, target.f_82480_, target.f_82481_, 1.0);
        }
    }

    private HybridBeeHints() {}
}
