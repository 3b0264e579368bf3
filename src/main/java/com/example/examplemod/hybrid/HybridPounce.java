package com.example.examplemod.hybrid;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** The steps Crowfang's and Wildfang's pounces share: holding still, and the leap from take-off to the one strike. */
final class HybridPounce {
    /** Stops the path and the horizontal motion; the fall goes on. */
    static void hold(HybridEntity e) { e.m_21573_().m_26573_(); e.m_20334_(0, e.m_20184_().f_82480_, 0); }

    /**
     * One airborne tick: travel is stopped while the pounce runs, so the hybrid moves and falls by its own
     * motion (gravity 0.08, drag 0.98). It lands on the ground after minGround ticks, or at maxAir
     * regardless; then it holds and strikes target once if it is still valid, in reach and ahead along dir.
     * @return whether it landed this tick
     */
    static boolean leap(HybridEntity e, @Nullable LivingEntity target, Vec3 dir, long t, int minGround, int maxAir, double knockback) {
        Vec3 v = e.m_20184_();
        e.m_6478_(MoverType.SELF, v);
        e.m_20334_(v.f_82479_ * 0.98, (v.f_82480_ - 0.08) * 0.98, v.f_82481_ * 0.98);
        if (!(e.m_20096_() && t > minGround || t > maxAir)) return false;
        hold(e);
        // abilityHit checks the target is still valid.
        Vec3 flat = target == null ? Vec3.f_82478_ : target.m_20182_().m_82546_(e.m_20182_()).m_82542_(1, 0, 1);
        if (target != null && e.inContactRange(target) && (flat.m_82556_() < 0.01 || flat.m_82541_().m_82526_(dir) >= 0.35))
            e.abilityHit(target, (float) e.m_21133_(Attributes.f_22281_), knockback, dir);
        return true;
    }

    private HybridPounce() {}
}
