// Stand-in for Minecraft's ItemTags.
package net.minecraft.tags;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
	/**
	 * Filled by Items, not data packs.
	 */
	public static final TagKey<Item> f_13168_ = new TagKey<>(BuiltInRegistries.f_257033_.m_123023_(), new ResourceLocation("planks"));

	private ItemTags() {
	}
}
