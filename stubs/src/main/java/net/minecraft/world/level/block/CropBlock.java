// Plain stand-in for Minecraft: a crop with ages 0..7 that bone meal advances by 2-5.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.Shapes;

public class CropBlock extends Block implements BonemealableBlock {
    private static final int MAX_AGE = 7;
    private final BlockState[] states = new BlockState[MAX_AGE + 1];

    public CropBlock() {
        // Grass sounds and no random-tick growth, where Minecraft's crops use the crop sound type
        // and grow on random ticks.
        super(Shapes.empty(), SoundType.GRASS, Fluids.EMPTY);
        states[0] = m_49966_();
        for (int i = 1; i <= MAX_AGE; i++) states[i] = new BlockState(this, i);
    }
    @Override public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean isClient) { return state.getAge() < MAX_AGE; }
    @Override public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        level.setBlock(pos, states[Math.min(MAX_AGE, state.getAge() + 2 + random.nextInt(4))]);
    }
}
