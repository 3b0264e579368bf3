package com.example.examplemod.hybrid;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Block queries and block effects of the hybrids' abilities. */
final class HybridAbilityWorld {
    /** Fragile blocks a charge breaks through: data/crossbreed/tags/blocks/breakable.json. */
    static final TagKey<Block> BREAKABLE = BlockTags.create(new ResourceLocation("crossbreed", "breakable"));

    private static boolean solid(Level level, BlockPos pos) { return !level.m_8055_(pos).m_60812_(level, pos).m_83299_().isEmpty(); }

    /** Solid footing under the centre and at least three of the four corners of a square this wide. */
    static boolean supported(HybridEntity h, Vec3 pos, double width) {
        Level level = h.m_9236_();
        double r = width * 0.5 - 1.0E-3, y = pos.f_82480_ - 0.05;
        if (!solid(level, BlockPos.m_274561_(pos.f_82479_, y, pos.f_82481_))) return false;
        int corners = 0;
        for (int i = 0; i < 4; i++)
            if (solid(level, BlockPos.m_274561_(pos.f_82479_ + (i < 2 ? -r : r), y, pos.f_82481_ + (i % 2 == 0 ? -r : r)))) corners++;
        return corners >= 3;
    }

    /** The hybrid's box at pos, widened sideways and upward by margin, touches no block's collision box. */
    static boolean clear(HybridEntity h, Vec3 pos, double margin) {
        AABB b = h.m_20191_().m_82383_(pos.m_82546_(h.m_20182_()));
        AABB box = new AABB(b.f_82288_ - margin, b.f_82289_ + 0.01, b.f_82290_ - margin, b.f_82291_ + margin, b.f_82292_ + margin, b.f_82293_ + margin);
        Level level = h.m_9236_();
        for (BlockPos p : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_), BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_)))
            for (AABB part : level.m_8055_(p).m_60812_(level, p).m_83299_())
                if (part.m_82338_(p).m_82381_(box)) return false;
        return true;
    }

    /** Line of sight from the eyes to point, sampled every 0.1 blocks against collision boxes. */
    static boolean visible(HybridEntity h, Vec3 point) {
        Vec3 eye = new Vec3(h.m_20185_(), h.m_20188_(), h.m_20189_());
        int steps = (int) Math.ceil(eye.m_82554_(point) / 0.1);
        Level level = h.m_9236_();
        for (int i = 1; i < steps; i++) {
            Vec3 at = eye.m_165921_(point, i / (double) steps);
            BlockPos p = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
            for (AABB part : level.m_8055_(p).m_60812_(level, p).m_83299_())
                if (part.m_82338_(p).m_82381_(new AABB(at.f_82479_, at.f_82480_, at.f_82481_, at.f_82479_, at.f_82480_, at.f_82481_))) return false;
        }
        return true;
    }

    /** The block within 8 sideways and 2 up or down nearest the hybrid that passes test, or null. */
    @Nullable static BlockPos nearest(HybridEntity h, Predicate<BlockPos> test) {
        BlockPos found = null;
        double best = Double.MAX_VALUE;
        for (BlockPos p : BlockPos.m_121940_(BlockPos.m_274561_(h.m_20185_() - 8, h.m_20186_() - 2, h.m_20189_() - 8),
                BlockPos.m_274561_(h.m_20185_() + 8, h.m_20186_() + 2, h.m_20189_() + 8))) {
            double d = Vec3.m_82512_(p).m_82557_(h.m_20182_());
            if (d < best && test.test(p)) { best = d; found = p.m_7949_(); }
        }
        return found;
    }

    /** Flower blocks within radius sideways and 3 up or down, nearest first. */
    static List<BlockPos> flowers(HybridEntity h, int radius) {
        List<BlockPos> found = new ArrayList<>();
        for (BlockPos p : BlockPos.m_121940_(BlockPos.m_274561_(h.m_20185_() - radius, h.m_20186_() - 3, h.m_20189_() - radius),
                BlockPos.m_274561_(h.m_20185_() + radius, h.m_20186_() + 3, h.m_20189_() + radius)))
            if (h.m_9236_().m_46805_(p) && h.m_9236_().m_8055_(p).m_204336_(BlockTags.f_13041_)) found.add(p.m_7949_());
        found.sort(Comparator.comparingDouble(p -> Vec3.m_82512_(p).m_82557_(h.m_20182_())));
        return found;
    }

    /** The top of the first solid block within 4 blocks below a hovering hybrid, or null over a liquid or a drop. */
    @Nullable static Vec3 landing(HybridEntity h) {
        for (int dy = 0; dy <= 4; dy++) {
            BlockPos p = BlockPos.m_274561_(h.m_20185_(), h.m_20186_() - dy, h.m_20189_());
            BlockState state = h.m_9236_().m_8055_(p);
            if (!state.m_60819_().m_76178_()) return null;
            double top = state.m_60812_(h.m_9236_(), p).m_83299_().stream().mapToDouble(a -> a.f_82292_).max().orElse(-1);
            Vec3 centre = Vec3.m_82512_(p);
            if (top >= 0 && centre.f_82480_ - 0.5 + top <= h.m_20186_() + 0.01) return new Vec3(centre.f_82479_, centre.f_82480_ - 0.5 + top, centre.f_82481_);
        }
        return null;
    }

    /** A spot at spot's level or one block above or below it with footing and room for the hybrid, or null. */
    @Nullable static Vec3 counterLanding(HybridEntity h, Vec3 spot) {
        for (int dy : new int[] {0, 1, -1}) {
            Vec3 c = new Vec3(spot.f_82479_, Math.floor(spot.f_82480_) + dy, spot.f_82481_);
            if (supported(h, c, h.m_20205_()) && clear(h, c, 0.05)) return c;
        }
        return null;
    }

    /** Blocks a charge must not run into. */
    static boolean hazard(BlockState state) {
        return state.m_60713_(Blocks.f_50083_) || state.m_60713_(Blocks.f_50450_) || state.m_60713_(Blocks.f_50128_)
                || state.m_60713_(Blocks.f_50685_) || state.m_60713_(Blocks.f_49991_);
    }

    private static boolean griefing(HybridEntity h) { return h.m_9236_().m_46469_().m_46207_(GameRules.f_46132_); }

    /** Breaks a BREAKABLE block with its drops, as a mob may when mob griefing is on. */
    static boolean breakFragile(HybridEntity h, BlockPos pos) {
        return !h.m_9236_().f_46443_ && griefing(h) && h.m_9236_().m_8055_(pos).m_204336_(BREAKABLE) && h.m_9236_().m_46961_(pos, true);
    }

    /** The block that stopped a charge breaks only if it is fragile and not a hazard. */
    static boolean breakChargeImpact(HybridEntity h, BlockPos pos) {
        return !hazard(h.m_9236_().m_8055_(pos)) && breakFragile(h, pos);
    }

    /** Grows up to pollenCropCap crops within pollenRadius by one bone-meal step each, nearest first. */
    static void pollen(HybridEntity h) {
        if (!HybridAbilityConfig.CROP_GROWTH.get() || !(h.m_9236_() instanceof ServerLevel level)) return;
        int r = HybridAbilityConfig.CROP_RADIUS.get(), grown = 0;
        List<BlockPos> crops = new ArrayList<>();
        for (BlockPos p : BlockPos.m_121940_(BlockPos.m_274561_(h.m_20185_() - r, h.m_20186_() - 2, h.m_20189_() - r),
                BlockPos.m_274561_(h.m_20185_() + r, h.m_20186_() + 1, h.m_20189_() + r)))
            if (level.m_8055_(p).m_204336_(BlockTags.f_13073_)) crops.add(p.m_7949_());
        crops.sort(Comparator.comparingDouble(p -> Vec3.m_82512_(p).m_82557_(h.m_20182_())));
        for (BlockPos p : crops) {
            if (grown >= HybridAbilityConfig.CROP_CAP.get()) break;
            BlockState state = level.m_8055_(p);
            if (state.m_60734_() instanceof BonemealableBlock crop && crop.m_7370_(level, p, state, false)) {
                crop.m_214148_(level, h.m_217043_(), p, state);
                grown++;
            }
        }
    }

    private HybridAbilityWorld() {}
}
