/*
 * Runs every game test; it passes only when runAll returns 0.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.gametest.framework.GameTestServer;
import org.junit.jupiter.api.Test;

class GameTestServerTest {
    @Test void everyGameTestPasses() { assertEquals(0, GameTestServer.runAll(System.out)); }
}
