// Stand-in for Fabric Loader's FabricLoader: what the launch found.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Set;

/**
 * A final class set through setInstance here; in Fabric Loader it is an interface with no setter.
 */
public final class FabricLoader {
	private static FabricLoader instance;
	private final Path gameDir;
	private final Set<String> modIds;
	private final boolean development;

	public FabricLoader(Path gameDir, Set<String> modIds, boolean development) {
		this.gameDir = gameDir;
		this.modIds = modIds;
		this.development = development;
	}

	public static FabricLoader getInstance() {
		if (instance == null) {
			throw new IllegalStateException("Fabric Loader has not been launched");
		}
		return instance;
	}

	public static void setInstance(FabricLoader loader) {
		instance = loader;
	}

	public Path getConfigDir() {
		return this.gameDir.resolve("config");
	}

	public boolean isModLoaded(String id) {
		return this.modIds.contains(id);
	}

	public boolean isDevelopmentEnvironment() {
		return this.development;
	}
}
