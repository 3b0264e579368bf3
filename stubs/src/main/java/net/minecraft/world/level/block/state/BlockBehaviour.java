// Plain stand-in for Minecraft: shared block facts (shape, sound, fluid) and the state base.
package net.minecraft.world.level.block.state;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockBehaviour {
    protected final VoxelShape shape;
    protected final SoundType soundType;
    protected final Fluid fluid;

    protected BlockBehaviour(VoxelShape shape, SoundType soundType, Fluid fluid) {
        this.shape = shape;
        this.soundType = soundType;
        this.fluid = fluid;
    }

    public abstract static class BlockStateBase {
        private final Block owner;

        protected BlockStateBase(Block owner) { this.owner = owner; }
        public Block m_60734_() { return owner; }
        public boolean m_60713_(Block block) { return owner == block; }
        public boolean m_204336_(TagKey<Block> tag) { return tag.contains(ForgeRegistries.BLOCKS.getKey(owner)); }
        /**
         * Only the air block counts; Minecraft also treats cave air and void air as air.
         */
        public boolean m_60795_() { return owner == Blocks.f_50016_; }
        public boolean m_278721_() { return owner.fluid != Fluids.EMPTY; }
        public FluidState m_60819_() { return owner.fluid.defaultFluidState(); }
        /**
         * One shape serves every state and position, while Minecraft's collision shape can differ
         * per state.
         */
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return owner.shape; }
        public SoundType getSoundType() { return owner.soundType; }
        public SoundType getSoundType(LevelReader level, BlockPos pos, @Nullable Entity entity) { return owner.soundType; }
    }
}
