/*
 * Lists the hybrid kinds that HybridRegistry turns into entity types and spawn eggs. The immutable
 * list sets the registration order, and isEnabled checks whether a kind is in it.
 */
package com.example.examplemod.hybrid;

import java.util.List;

public final class HybridRoster {
    public static final List<HybridKind> ENABLED = List.of(
            HybridKind.SILKSTALKER, HybridKind.WILDFANG, HybridKind.CLUCKHORN,
            HybridKind.WOOLCOW, HybridKind.CROWFANG, HybridKind.ROOSTERSTEED,
            HybridKind.HARESTEED, HybridKind.RAMSTEED, HybridKind.CLUCKCLAW,
            HybridKind.BUZZHOWL, HybridKind.HONEYHORN, HybridKind.BRISTLEHOP);
    public static boolean isEnabled(HybridKind kind) { return ENABLED.contains(kind); }
    private HybridRoster() {}
}
