// Stand-in for Minecraft's CreativeModeTabs: the functional-blocks tab.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
	public static final ResourceKey<CreativeModeTab> f_256791_ = new ResourceKey<>(new ResourceLocation("creative_mode_tab"), new ResourceLocation("functional_blocks"));
	public static final Map<ResourceKey<CreativeModeTab>, CreativeModeTab> TABS = Map.of(f_256791_, new CreativeModeTab());

	private CreativeModeTabs() {
	}
}
