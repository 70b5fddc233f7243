// Stand-in for Minecraft's CustomRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public abstract class CustomRecipe implements CraftingRecipe {
	/**
	 * Both id and category are dropped in this stub, unlike Minecraft's CustomRecipe, which keeps
	 * them for its id and category getters.
	 */
	public CustomRecipe(ResourceLocation id, CraftingBookCategory category) {
	}

	@Override
	public ItemStack m_8043_(RegistryAccess access) {
		return ItemStack.f_41583_;
	}
}
