/*
 * Custom crafting recipe: the top and bottom rows hold six identical planks that carry
 * ItemTags.f_13168_ but are not in VANILLA_PLANKS, and the middle row holds Items.f_42401_.
 * matches checks the grid slot by slot. The result is always a simple oak collection net, whatever
 * plank was used. m_5818_ and m_5874_ delegate to matches and assemble.
 */
package com.wellenex.raftnet.crafting;

import com.wellenex.raftnet.block.RaftNetType;
import com.wellenex.raftnet.block.RaftNetWoodType;
import com.wellenex.raftnet.registry.RaftNetContent;

import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.Level;

public class ModdedPlanksSimpleCollectionNetRecipe extends CustomRecipe {
	public static final ResourceLocation ID = RaftNetContent.id("simple_collection_net_from_modded_planks");
	public static final SimpleCraftingRecipeSerializer<ModdedPlanksSimpleCollectionNetRecipe> SERIALIZER = new SimpleCraftingRecipeSerializer<>(ModdedPlanksSimpleCollectionNetRecipe::new);
	/**
	 * Items listed here are refused by isModdedPlank even when they carry the plank tag.
	 */
	private static final Set<Item> VANILLA_PLANKS = Set.of(
		Items.f_42647_,
		Items.f_42700_,
		Items.f_42753_,
		Items.f_42794_,
		Items.f_42795_,
		Items.f_42796_,
		Items.f_220174_,
		Items.f_271154_,
		Items.f_243694_,
		Items.f_42797_,
		Items.f_42798_);

	public ModdedPlanksSimpleCollectionNetRecipe(ResourceLocation id, CraftingBookCategory category) {
		super(id, category);
	}

	public boolean matches(CraftingContainer container, Level level) {
		// m_39347_ acts as the row length and m_39346_ as the row count below, so a grid under
		// three in either direction fails before any slot is read.
		if (container.m_39347_() < 3 || container.m_39346_() < 3) {
			return false;
		}
		Item plankItem = null;
		for (int y = 0; y < container.m_39346_(); y++) {
			for (int x = 0; x < container.m_39347_(); x++) {
				// Slots are read row by row: in a 3-wide grid, x = 2, y = 1 is slot 5. The pattern
				// is fixed to columns 0 to 2 of rows 0 to 2, so in a larger grid it cannot shift
				// and every other slot must be empty.
				ItemStack stack = container.m_8020_(x + y * container.m_39347_());
				if (isPlankSlot(x, y)) {
					if (!isModdedPlank(stack)) {
						return false;
					}
					if (plankItem == null) {
						plankItem = stack.m_41720_();
					} else if (plankItem != stack.m_41720_()) {
						return false;
					}
				} else if (isStringSlot(x, y)) {
					if (!stack.m_150930_(Items.f_42401_)) {
						return false;
					}
				} else if (!stack.m_41619_()) {
					return false;
				}
			}
		}
		return plankItem != null;
	}

	public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
		return m_8043_(registryAccess).m_41777_();
	}

	@Override
	public boolean m_8004_(int width, int height) {
		return width >= 3 && height >= 3;
	}

	@Override
	public ItemStack m_8043_(RegistryAccess registryAccess) {
		return RaftNetContent.createCollectionNetStack(RaftNetType.SIMPLE, RaftNetWoodType.OAK);
	}

	@Override
	public RecipeSerializer<?> m_7707_() {
		return SERIALIZER;
	}

	private static boolean isPlankSlot(int x, int y) {
		return (y == 0 && x < 3) || (y == 2 && x < 3);
	}

	private static boolean isStringSlot(int x, int y) {
		return y == 1 && x < 3;
	}

	private static boolean isModdedPlank(ItemStack stack) {
		return !stack.m_41619_()
			&& stack.m_204117_(ItemTags.f_13168_)
			&& !VANILLA_PLANKS.contains(stack.m_41720_());
	}

	@Override
	public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
		return assemble(container, access);
	}

	@Override
	public boolean m_5818_(CraftingContainer container, Level level) {
		return matches(container, level);
	}
}
