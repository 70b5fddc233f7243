// Stand-in for Forge's FMLPaths, below the session's game directory.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	GAMEDIR(""), CONFIGDIR("config");

	static Path gameDir;
	private final String relative;

	FMLPaths(String relative) {
		this.relative = relative;
	}

	public Path get() {
		return gameDir.resolve(this.relative);
	}
}
