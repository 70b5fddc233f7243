// Stand-in for Minecraft's CreativeModeTab: the stacks it displays.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

public class CreativeModeTab {
	public final List<ItemStack> displayItems = new ArrayList<>();

	public interface Output {
		void m_246342_(ItemStack stack);
	}
}
