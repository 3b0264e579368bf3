// Plain stand-in for Minecraft: shears, with Forge's patch cutting what an IForgeShearable entity gives.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.IForgeShearable;

public class ShearsItem extends Item {
    public ShearsItem(Properties properties) { super(properties); }

    @Override public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (!(target instanceof IForgeShearable shearable)) return InteractionResult.PASS;
        if (target.m_9236_().f_46443_) return InteractionResult.SUCCESS;
        BlockPos pos = target.m_20183_();
        if (!shearable.isShearable(stack, target.m_9236_(), pos)) return InteractionResult.PASS;
        // Fortune is always 0 and the shears take no damage, unlike Forge, which passes the
        // fortune level and wears them.
        for (ItemStack drop : shearable.onSheared(player, stack, target.m_9236_(), pos, 0)) target.spawnAtLocation(drop, 1.0F);
        return InteractionResult.SUCCESS;
    }
}
