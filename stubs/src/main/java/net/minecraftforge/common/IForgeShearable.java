// Plain stand-in for Forge: an entity or block that shears can cut.
package net.minecraftforge.common;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface IForgeShearable {
    boolean isShearable(ItemStack item, Level level, BlockPos pos);

    List<ItemStack> onSheared(@Nullable Player player, ItemStack item, Level level, BlockPos pos, int fortune);
}
