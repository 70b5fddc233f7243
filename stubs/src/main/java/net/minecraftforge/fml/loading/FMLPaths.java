// Stand-in for Forge's FMLPaths, below the session's game directory.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	CONFIGDIR;

	static Path gameDir;

	public Path get() {
		return gameDir.resolve("config");
	}
}
