// Stand-in for Minecraft's BlockPlaceContext: placement into air or a liquid.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;

public class BlockPlaceContext extends UseOnContext {
	public BlockPlaceContext(Level level, ItemStack itemStack, BlockPos pos) {
		super(level, itemStack, pos);
	}

	/**
	 * Only air or a liquid block counts as replaceable in this stub, unlike Minecraft, which asks
	 * the block state whether this context can replace it.
	 */
	public boolean m_7059_() {
		Block block = m_43725_().m_8055_(m_8083_()).m_60734_();
		return block == Blocks.f_50016_ || block instanceof LiquidBlock;
	}
}
