// Stand-in for Minecraft's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
	/**
	 * Only the waterlogged property is defined here.
	 */
	public static final BooleanProperty f_61362_ = BooleanProperty.m_61465_("waterlogged");

	private BlockStateProperties() {
	}
}
