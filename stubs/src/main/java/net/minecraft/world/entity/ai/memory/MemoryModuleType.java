// Plain stand-in for Minecraft: keys of a brain's memories.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.util.Unit;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
import net.minecraft.world.phys.Vec3;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<AgeableMob> f_26375_ = new MemoryModuleType<>("breed_target");
    public static final MemoryModuleType<PositionTracker> f_26371_ = new MemoryModuleType<>("look_target");
    public static final MemoryModuleType<WalkTarget> f_26370_ = new MemoryModuleType<>("walk_target");
    public static final MemoryModuleType<Unit> f_217767_ = new MemoryModuleType<>("is_pregnant");
    public static final MemoryModuleType<Boolean> f_217768_ = new MemoryModuleType<>("is_panicking");
    public static final MemoryModuleType<Vec3> f_148203_ = new MemoryModuleType<>("ram_target");
    public static final MemoryModuleType<Boolean> f_148200_ = new MemoryModuleType<>("long_jump_mid_jump");

    private final String name;

    /**
     * Built from its name alone; Minecraft's memory types are registry entries and may carry a
     * codec for saving.
     */
    private MemoryModuleType(String name) { this.name = name; }

    @Override public String toString() { return "minecraft:" + name; }
}
