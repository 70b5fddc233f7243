// Stand-in for Minecraft's TransientCraftingContainer: a crafting grid the host fills.
package net.minecraft.world.inventory;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer implements CraftingContainer {
	private final ItemStack[] items;
	private final int width;
	private final int height;

	public TransientCraftingContainer(int width, int height) {
		this.width = width;
		this.height = height;
		this.items = new ItemStack[width * height];
		Arrays.fill(this.items, ItemStack.f_41583_);
	}

	@Override
	public ItemStack m_8020_(int slot) {
		return slot >= 0 && slot < this.items.length ? this.items[slot] : ItemStack.f_41583_;
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		// Stores only; Minecraft also tells its crafting menu that slots changed.
		this.items[slot] = stack;
	}

	@Override
	public int m_39347_() {
		return this.width;
	}

	@Override
	public int m_39346_() {
		return this.height;
	}
}
