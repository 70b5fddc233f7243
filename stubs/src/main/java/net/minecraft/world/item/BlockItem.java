// Stand-in for Minecraft's BlockItem: places its block through m_5573_.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
		f_41373_.put(block, this);
	}

	public Block m_40614_() {
		return this.block;
	}

	public InteractionResult m_40576_(BlockPlaceContext context) {
		if (!context.m_7059_()) {
			return InteractionResult.FAIL;
		}
		BlockState state = this.block.m_5573_(context);
		if (state == null || !context.m_43725_().m_7731_(context.m_8083_(), state, 11)) {
			return InteractionResult.FAIL;
		}
		// Always shrinks; Minecraft keeps the stack for creative players and plays a place sound.
		context.m_43722_().m_41774_(1);
		return InteractionResult.SUCCESS;
	}
}
