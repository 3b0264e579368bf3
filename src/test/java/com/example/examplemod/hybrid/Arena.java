package com.example.examplemod.hybrid;

import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLoader;

/** The tests' shared fixture: the mod loaded as Forge would, and a stone floor at y=0 under x and z -8..24. */
final class Arena {
    static { StandInLoader.load(Dist.DEDICATED_SERVER); }
    final ServerLevel level = new ServerLevel(new MinecraftServer());

    Arena() { for (int x = -8; x <= 24; x++) for (int z = -8; z <= 24; z++) level.setBlock(new BlockPos(x, 0, z), Blocks.f_50069_.m_49966_()); }

    <E extends Entity> E spawn(EntityType<E> type, double x, double z) {
        E e = type.m_20615_(level);
        e.m_7678_(x, 1, z, 0, 0);
        level.m_7967_(e);
        return e;
    }

    HybridEntity hybrid(HybridKind kind, double x, double z) { return spawn(HybridRegistry.ENTITIES.get(kind).get(), x, z); }

    Player player(double x, double z) {
        Player p = new Player(level, BlockPos.m_274561_(x, 0, z), 0, "tester");
        level.m_7967_(p);
        return p;
    }

    void tick(int ticks) { for (int i = 0; i < ticks; i++) level.tick(); }

    /** Ticks until the condition holds; false when it still fails after max ticks. */
    boolean until(int max, BooleanSupplier condition) {
        for (int i = 0; i < max; i++) { if (condition.getAsBoolean()) return true; level.tick(); }
        return condition.getAsBoolean();
    }
}
