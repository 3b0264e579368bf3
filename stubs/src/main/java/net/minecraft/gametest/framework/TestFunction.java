// Plain stand-in for Minecraft: one game test (its names, tick budget and body).
package net.minecraft.gametest.framework;

import java.util.function.Consumer;

public record TestFunction(String batchName, String testName, String structureName, int maxTicks, long setupTicks,
        boolean required, Consumer<GameTestHelper> function) {}
