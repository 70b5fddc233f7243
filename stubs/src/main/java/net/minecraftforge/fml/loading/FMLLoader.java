// Stand-in for Forge's FMLLoader: the session's side and whether it is a production run.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLLoader {
	static Dist dist;
	static boolean production;

	private FMLLoader() {
	}

	public static Dist getDist() {
		return dist;
	}

	public static boolean isProduction() {
		return production;
	}
}
