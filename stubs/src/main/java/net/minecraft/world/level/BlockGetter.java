// Plain stand-in for Minecraft: read access to blocks.
package net.minecraft.world.level;

import java.util.function.BiConsumer;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    default double m_45573_(BlockPos pos) {
        double top = collisionTop(pos);
        if (top > Double.NEGATIVE_INFINITY) return top;
        double below = collisionTop(pos.m_7495_());
        return below >= 1.0 ? below - 1.0 : Double.NEGATIVE_INFINITY;
    }

    private double collisionTop(BlockPos pos) {
        double top = Double.NEGATIVE_INFINITY;
        for (AABB box : m_8055_(pos).m_60812_(this, pos).m_83299_()) top = Math.max(top, box.f_82292_);
        return top;
    }

    /** Every block collision box (in world coordinates) that overlaps the area. */
    default void forBlockBoxes(AABB area, BiConsumer<BlockPos, AABB> sink) {
        for (int x = (int) Math.floor(area.f_82288_ - 1.0E-7); x <= (int) Math.floor(area.f_82291_ + 1.0E-7); x++)
            for (int y = (int) Math.floor(area.f_82289_ - 1.0E-7); y <= (int) Math.floor(area.f_82292_ + 1.0E-7); y++)
                for (int z = (int) Math.floor(area.f_82290_ - 1.0E-7); z <= (int) Math.floor(area.f_82293_ + 1.0E-7); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = m_8055_(pos);
                    if (state.m_60795_()) continue;
                    for (AABB box : state.m_60812_(this, pos).m_83299_()) {
                        AABB placed = box.m_82338_(pos);
                        if (placed.m_82381_(area)) sink.accept(pos, placed);
                    }
                }
    }

    /** The first block collision box the segment from-to enters, or null when the path is clear. */
    @Nullable default BlockHitResult clipBlocks(Vec3 from, Vec3 to) {
        // Minecraft has no such method: its clip takes a ClipContext and gives a miss result,
        // never null, when nothing is hit.
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_}, d = {to.f_82479_ - o[0], to.f_82480_ - o[1], to.f_82481_ - o[2]};
        double[] best = {Double.MAX_VALUE};
        BlockHitResult[] hit = {null};
        forBlockBoxes(new AABB(from, to).m_82400_(1.0E-7), (pos, box) -> {
            double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_}, hi = {box.f_82291_, box.f_82292_, box.f_82293_};
            double tMin = 0, tMax = 1;
            for (int i = 0; i < 3; i++) {
                if (Math.abs(d[i]) < 1.0E-12) { if (o[i] < lo[i] || o[i] > hi[i]) return; continue; }
                double t1 = ((d[i] > 0 ? lo[i] : hi[i]) - o[i]) / d[i], t2 = ((d[i] > 0 ? hi[i] : lo[i]) - o[i]) / d[i];
                tMin = Math.max(tMin, t1);
                tMax = Math.min(tMax, t2);
                if (tMin > tMax) return;
            }
            if (tMin >= best[0]) return;
            best[0] = tMin;
            hit[0] = new BlockHitResult(from.m_165921_(to, tMin));
        });
        return hit[0];
    }
}
