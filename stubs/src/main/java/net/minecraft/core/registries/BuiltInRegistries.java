// Stand-in for Minecraft's BuiltInRegistries, bootstrapped with the vanilla entries the mod names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
	public static final Registry<Block> f_256975_ = new Registry<>("block");
	public static final Registry<Item> f_257033_ = new Registry<>("item");
	public static final Registry<BlockEntityType<?>> f_257049_ = new Registry<>("block_entity_type");
	public static final Registry<RecipeSerializer<?>> f_256769_ = new Registry<>("recipe_serializer");
	public static final Registry<EntityType<?>> f_256780_ = new Registry<>("entity_type");

	static {
		// Loading these classes is all that fills the registries here; Minecraft fills them in its
		// bootstrap, then freezes them.
		for (Class<?> bootstrap : new Class<?>[] {Blocks.class, Items.class, EntityType.class}) {
			try {
				Class.forName(bootstrap.getName(), true, bootstrap.getClassLoader());
			} catch (ClassNotFoundException exception) {
				throw new IllegalStateException(exception);
			}
		}
	}

	private BuiltInRegistries() {
	}
}
