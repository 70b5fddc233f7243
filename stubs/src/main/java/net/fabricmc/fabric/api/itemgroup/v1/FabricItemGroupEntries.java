// Stand-in for Fabric API's FabricItemGroupEntries: adds to a tab's displayed stacks.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.List;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class FabricItemGroupEntries implements CreativeModeTab.Output {
	private final List<ItemStack> displayStacks;

	public FabricItemGroupEntries(List<ItemStack> displayStacks) {
		this.displayStacks = displayStacks;
	}

	@Override
	public void m_246342_(ItemStack stack) {
		this.displayStacks.add(stack);
	}
}
