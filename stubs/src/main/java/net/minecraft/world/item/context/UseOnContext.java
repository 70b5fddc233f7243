// Stand-in for Minecraft's UseOnContext: the level, the stack used and the position clicked.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Holds no player, hand or hit result, unlike Minecraft's UseOnContext, which takes the clicked
 * position and face from the hit result.
 */
public class UseOnContext {
	private final Level level;
	private final ItemStack itemStack;
	private final BlockPos clickedPos;

	public UseOnContext(Level level, ItemStack itemStack, BlockPos clickedPos) {
		this.level = level;
		this.itemStack = itemStack;
		this.clickedPos = clickedPos;
	}

	public Level m_43725_() {
		return this.level;
	}

	public ItemStack m_43722_() {
		return this.itemStack;
	}

	public BlockPos m_8083_() {
		return this.clickedPos;
	}
}
