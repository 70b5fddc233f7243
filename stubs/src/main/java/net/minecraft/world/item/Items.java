// Stand-in for Minecraft's Items: air, string and the eleven planks, which the planks tag holds.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.block.Blocks;

public final class Items {
	public static final Item f_41852_ = register("air", new BlockItem(Blocks.f_50016_, new Item.Properties()));
	public static final Item f_42401_ = register("string", new Item(new Item.Properties()));
	public static final Item f_42647_ = plank("oak_planks", new BlockItem(Blocks.f_50705_, new Item.Properties()));
	/**
	 * Plain Item with no block; in Minecraft every planks item is a BlockItem.
	 */
	public static final Item f_42700_ = plank("spruce_planks", new Item(new Item.Properties()));
	public static final Item f_42753_ = plank("birch_planks", new Item(new Item.Properties()));
	public static final Item f_42794_ = plank("jungle_planks", new Item(new Item.Properties()));
	public static final Item f_42795_ = plank("acacia_planks", new Item(new Item.Properties()));
	public static final Item f_42796_ = plank("dark_oak_planks", new Item(new Item.Properties()));
	public static final Item f_220174_ = plank("mangrove_planks", new Item(new Item.Properties()));
	public static final Item f_271154_ = plank("cherry_planks", new Item(new Item.Properties()));
	public static final Item f_243694_ = plank("bamboo_planks", new Item(new Item.Properties()));
	public static final Item f_42797_ = plank("crimson_planks", new Item(new Item.Properties()));
	public static final Item f_42798_ = plank("warped_planks", new Item(new Item.Properties()));

	private Items() {
	}

	private static Item register(String name, Item item) {
		return Registry.m_122965_(BuiltInRegistries.f_257033_, new ResourceLocation(name), item);
	}

	private static Item plank(String name, Item item) {
		// Tags come from data packs in Minecraft; here membership is set in code.
		BuiltInRegistries.f_257033_.addToTag(ItemTags.f_13168_, register(name, item));
		return item;
	}
}
