// Stand-in for Valkyrien Skies' VSGameUtilsKt: ships per level, mapping ship positions to the world.
package org.valkyrienskies.mod.common;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import org.joml.*;
import org.valkyrienskies.core.api.ships.Ship;

public class VSGameUtilsKt {
	private static final List<LevelShip> SHIPS = new ArrayList<>();

	/**
	 * Matches only positions given to addShip, unlike Valkyrien Skies, which looks up the shipyard
	 * chunk holding the position.
	 */
	public static Ship getShipManagingPos(Level level, BlockPos pos) {
		for (LevelShip ship : SHIPS) {
			if (ship.level == level && ship.positions.contains(pos)) {
				return ship;
			}
		}
		return null;
	}

	public static Vector3d toWorldCoordinates(Ship ship, double x, double y, double z, Vector3d dest) {
		return ship.getShipToWorld().transformPosition(x, y, z, dest);
	}

	public static Ship addShip(Level level, Set<BlockPos> positions, Vector3dc translation, double yawRadians) {
		LevelShip ship = new LevelShip(level, positions, new Matrix4d().translation(translation).rotateY(yawRadians));
		SHIPS.add(ship);
		return ship;
	}

	private record LevelShip(Level level, Set<BlockPos> positions, Matrix4d getShipToWorld) implements Ship {}
}
