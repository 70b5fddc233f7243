/*
 * Checks the recipe that turns planks from another namespace into a simple oak net. plank
 * registers an item under "othermod" and adds it to a tag, grid lays the pattern into a crafting
 * container of a given size, and crafts asks the server's recipe manager for a match. The planks
 * must all be one modded kind, and the pattern must sit in the top-left 3x3.
 */
package com.wellenex.raftnet;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class CraftingTest {
	private static final Item PALM = plank("palm_planks");
	private static final Item WILLOW = plank("willow_planks");

	private static Item plank(String name) {
		// The static fields call this when the class loads, so each plank is registered and tagged
		// once per JVM.
		Item item = Registry.m_122965_(BuiltInRegistries.f_257033_, new ResourceLocation("othermod", name), new Item(new Item.Properties()));
		BuiltInRegistries.f_257033_.addToTag(ItemTags.f_13168_, item);
		return item;
	}

	/**
	 * Slots 0 to 8 walk the top-left 3x3: row 1 gets Items.f_42401_, slot 8 gets bottomRight and
	 * the rest get top. Cells with x or y at or beyond size are skipped, and the index uses the
	 * real width: in a 4x4 grid, slot 8 (x 2, y 2) goes to 2 + 2 * 4 = 10.
	 */
	private static TransientCraftingContainer grid(int size, Item top, Item bottomRight) {
		TransientCraftingContainer grid = new TransientCraftingContainer(size, size);
		for (int slot = 0; slot < 9; slot++) {
			int x = slot % 3;
			int y = slot / 3;
			if (x < size && y < size) {
				grid.m_6836_(x + y * size, new ItemStack(y == 1 ? Items.f_42401_ : slot == 8 ? bottomRight : top));
			}
		}
		return grid;
	}

	private static boolean crafts(MinecraftServer server, TransientCraftingContainer grid) {
		return server.m_129894_().getCraftingRecipeFor(grid, server.m_129783_()).isPresent();
	}

	@Test
	void modPlanksAndStringCraftASimpleOakNet() {
		MinecraftServer server = Game.server();
		ItemStack result = server.m_129894_().getCraftingRecipeFor(grid(3, PALM, PALM), server.m_129783_()).orElseThrow()
				.m_5874_(grid(3, PALM, PALM), RegistryAccess.EMPTY);
		assertSame(Game.item("raft_net:simple_collection_net_oak"), result.m_41720_());
		assertEquals(1, result.m_41613_());
	}

	@Test
	void otherGridsAreRefused() {
		MinecraftServer server = Game.server();
		assertFalse(crafts(server, grid(3, Items.f_42647_, Items.f_42647_)), "vanilla plank");
		assertFalse(crafts(server, grid(3, PALM, WILLOW)), "two modded planks");
		assertFalse(crafts(server, grid(3, PALM, Items.f_41852_)), "missing plank");
		// A 4x4 grid with the pattern in its top-left corner still crafts.
		TransientCraftingContainer bigger = grid(4, PALM, PALM);
		assertTrue(crafts(server, bigger), "top-left of a bigger grid");
		// Index 15 is x 3, y 3, outside the pattern, and an extra item there stops the match.
		bigger.m_6836_(15, new ItemStack(Items.f_42401_));
		assertFalse(crafts(server, bigger), "outside the top-left 3x3");
		// A 2x2 grid gets only slots 0, 1, 3 and 4, so the pattern is incomplete.
		assertFalse(crafts(server, grid(2, PALM, PALM)), "grid smaller than 3x3");
	}
}
