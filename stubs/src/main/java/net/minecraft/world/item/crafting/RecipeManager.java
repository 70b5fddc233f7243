// Stand-in for Minecraft's RecipeManager: loads data/*/recipes/*.json from the class path through the serializer its "type" names.
package net.minecraft.world.item.crafting;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.level.Level;

public class RecipeManager {
	private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

	/**
	 * Reads recipe files straight from each data folder on the class path, unlike Minecraft's
	 * RecipeManager, which receives them on a data pack reload.
	 */
	public static RecipeManager load() {
		RecipeManager manager = new RecipeManager();
		try {
			for (URL root : Collections.list(RecipeManager.class.getClassLoader().getResources("data"))) {
				URI uri = root.toURI();
				if ("jar".equals(uri.getScheme())) {
					try (FileSystem jar = FileSystems.newFileSystem(uri, Map.of())) {
						manager.loadFrom(jar.getPath("/data"));
					}
				} else {
					manager.loadFrom(Path.of(uri));
				}
			}
		} catch (IOException | URISyntaxException exception) {
			throw new IllegalStateException("Could not read the recipes on the class path", exception);
		}
		return manager;
	}

	private void loadFrom(Path dataDirectory) throws IOException {
		List<Path> files;
		try (Stream<Path> walk = Files.walk(dataDirectory)) {
			files = walk.filter(path -> path.toString().endsWith(".json")).toList();
		}
		for (Path file : files) {
			Path relative = dataDirectory.relativize(file);
			if (relative.getNameCount() < 3 || !relative.getName(1).toString().equals("recipes")) {
				continue;
			}
			String path = relative.subpath(2, relative.getNameCount()).toString().replace('\\', '/');
			ResourceLocation id = new ResourceLocation(relative.getName(0).toString(), path.substring(0, path.length() - ".json".length()));
			JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
			RecipeSerializer<?> serializer = BuiltInRegistries.f_256769_.m_7745_(new ResourceLocation(json.get("type").getAsString()));
			if (serializer == null) {
				System.err.println("Parsing error loading recipe " + id + ": Invalid or unsupported recipe type '" + json.get("type") + "'");
				continue;
			}
			this.recipes.put(id, serializer.m_6729_(id, json));
		}
	}

	/**
	 * Matches crafting recipes by instanceof and returns the first in load order, whereas
	 * Minecraft's getRecipeFor filters on the crafting recipe type.
	 */
	public Optional<CraftingRecipe> getCraftingRecipeFor(CraftingContainer container, Level level) {
		return this.recipes.values().stream()
				.filter(recipe -> recipe instanceof CraftingRecipe crafting && crafting.m_5818_(container, level))
				.map(CraftingRecipe.class::cast)
				.findFirst();
	}
}
