// Stand-in for Forge's ForgeRegistries.
package net.minecraftforge.registries;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Each entry only reports a vanilla registry's key, unlike Forge's full registries.
 */
public final class ForgeRegistries {
	public static final IForgeRegistry<Block> BLOCKS = BuiltInRegistries.f_256975_::m_123023_;
	public static final IForgeRegistry<Item> ITEMS = BuiltInRegistries.f_257033_::m_123023_;
	public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = BuiltInRegistries.f_257049_::m_123023_;
	public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = BuiltInRegistries.f_256769_::m_123023_;

	private ForgeRegistries() {
	}
}
