// Plain stand-in for Minecraft: a block state; only crops have more than one (by age).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState extends BlockBehaviour.BlockStateBase {
    private final int age;

    public BlockState(Block owner) { this(owner, 0); }
    public BlockState(Block owner, int age) { super(owner); this.age = age; }
    public int getAge() { return age; }
}
