// Plain stand-in for Minecraft: the game-test server that loads the mod and runs every game test.
package net.minecraft.gametest.framework;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLoader;
import net.minecraftforge.gametest.GameTestHolder;

/**
 * Unlike Minecraft's server, which loads each test's structure, runs tests in batches and lets
 * optional tests fail without failing the run, this one lays a flat 13 by 13 floor for every test,
 * ignores the structure, batch and required fields, and counts every failure.
 */
public final class GameTestServer {
    private static final BlockPos ORIGIN = new BlockPos(0, 64, 0);

    public static void main(String[] args) {
        if (runAll(System.out) > 0) System.exit(1);
    }

    public static int runAll(PrintStream out) {
        StandInLoader.load(Dist.DEDICATED_SERVER);
        int passed = 0, failed = 0;
        List<Class<?>> holders = new ArrayList<>(StandInLoader.annotated(GameTestHolder.class));
        holders.sort(Comparator.comparing(Class::getName));
        for (Class<?> holder : holders) {
            List<Method> generators = new ArrayList<>();
            for (Method m : holder.getDeclaredMethods()) if (m.isAnnotationPresent(GameTestGenerator.class)) generators.add(m);
            generators.sort(Comparator.comparing(Method::getName));
            for (Method m : generators) {
                Collection<?> tests;
                try {
                    m.setAccessible(true);
                    tests = (Collection<?>) m.invoke(null);
                } catch (ReflectiveOperationException e) {
                    out.println("FAILED " + holder.getName() + "." + m.getName() + ": " + describe(e instanceof InvocationTargetException i ? i.getCause() : e));
                    failed++;
                    continue;
                }
                for (Object t : tests) {
                    TestFunction f = (TestFunction) t;
                    String failure = run(f);
                    if (failure == null) passed++;
                    else { failed++; out.println("FAILED " + f.testName() + ": " + failure); }
                }
            }
        }
        out.println(passed + " passed, " + failed + " failed");
        return failed;
    }

    /** Runs one test in a fresh arena; returns null on success, else the failure message. */
    static String run(TestFunction f) {
        ServerLevel level = new ServerLevel(new MinecraftServer());
        GameTestHelper h = new GameTestHelper(level, ORIGIN);
        try {
            for (int x = 0; x <= 12; x++) for (int z = 0; z <= 12; z++) h.m_177107_(x, 1, z, Blocks.f_50069_);
            for (long i = 0; i < f.setupTicks(); i++) level.tick();
            f.function().accept(h);
            String last = null;
            for (; !h.done && h.tick < f.maxTicks(); h.tick++) {
                h.runDue();
                for (Runnable r : List.copyOf(h.eachTick)) if (!h.done) r.run();
                if (h.done) break;
                level.tick();
                for (Runnable c : List.copyOf(h.criteria)) {
                    try { c.run(); h.done = true; break; } catch (GameTestAssertException e) { last = e.getMessage(); }
                }
            }
            return h.done ? null : "timed out after " + f.maxTicks() + " ticks" + (last == null ? "" : ": " + last);
        } catch (Throwable e) {
            return describe(e);
        } finally {
            level.close();
        }
    }

    private static String describe(Throwable e) {
        if (e instanceof GameTestAssertException) return e.getMessage();
        for (StackTraceElement s : e.getStackTrace()) if (!s.getClassName().startsWith("java.")) return e + " at " + s;
        return e.toString();
    }
}
