// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;

public class Item {
	public static final Map<Block, Item> f_41373_ = new HashMap<>();
	/**
	 * The properties are ignored here, unlike Minecraft, where they set stack size and durability.
	 */
	public Item(Properties properties) {
	}

	public String m_5524_() {
		return "item." + String.valueOf(BuiltInRegistries.f_257033_.m_7981_(this)).replace(':', '.');
	}

	public String m_5671_(ItemStack stack) {
		return m_5524_();
	}

	@Override
	public String toString() {
		return String.valueOf(BuiltInRegistries.f_257033_.m_7981_(this));
	}

	public static class Properties {
	}
}
