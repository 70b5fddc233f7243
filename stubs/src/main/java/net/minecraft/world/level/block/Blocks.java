// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the host use.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
	/**
	 * Air is a plain Block here, whereas Minecraft registers an AirBlock.
	 */
	public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
	public static final Block f_50705_ = register("oak_planks", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 3.0F).m_60918_(SoundType.f_56736_)));
	public static final Block f_49990_ = register("water", new LiquidBlock(Fluids.f_76193_, BlockBehaviour.Properties.m_284310_().m_60910_()));

	private Blocks() {
	}

	private static Block register(String name, Block block) {
		return Registry.m_122965_(BuiltInRegistries.f_256975_, new ResourceLocation(name), block);
	}
}
