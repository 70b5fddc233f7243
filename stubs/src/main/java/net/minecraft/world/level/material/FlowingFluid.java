// Stand-in for Minecraft's FlowingFluid with its tick delay.
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;

public class FlowingFluid extends Fluid {
	private final int tickDelay;

	public FlowingFluid(int tickDelay) {
		this.tickDelay = tickDelay;
	}

	public FluidState m_76068_(boolean falling) {
		// Ignores the falling flag, unlike Minecraft.
		return m_76145_();
	}

	@Override
	public int m_6718_(LevelReader level) {
		return this.tickDelay;
	}
}
