// Stand-in for Minecraft's CraftingBookCategory.
package net.minecraft.world.item.crafting;

import java.util.Locale;

public enum CraftingBookCategory {
	BUILDING, REDSTONE, EQUIPMENT, MISC;

	public static CraftingBookCategory byName(String name) {
		for (CraftingBookCategory category : values()) {
			if (category.name().toLowerCase(Locale.ROOT).equals(name)) {
				return category;
			}
		}
		return MISC;
	}
}
