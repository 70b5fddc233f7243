// Stand-in for Minecraft's SimpleCraftingRecipeSerializer: creates the recipe from its id and category.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
	private final Factory<T> constructor;

	public SimpleCraftingRecipeSerializer(Factory<T> constructor) {
		this.constructor = constructor;
	}

	@Override
	public T m_6729_(ResourceLocation id, JsonObject json) {
		String category = json.has("category") ? json.get("category").getAsString() : "misc";
		return this.constructor.m_247255_(id, CraftingBookCategory.byName(category));
	}

	@FunctionalInterface
	public interface Factory<T extends CraftingRecipe> {
		T m_247255_(ResourceLocation id, CraftingBookCategory category);
	}
}
