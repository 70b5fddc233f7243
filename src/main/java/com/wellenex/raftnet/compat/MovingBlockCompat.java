/*
 * Maps positions and boxes given relative to a block into world space when Valkyrien Skies is on
 * the classpath, and otherwise returns them unchanged. The bridge is built once through reflection
 * when the class loads; if the classes or methods are absent it stays null and every public method
 * short-circuits. For each call the bridge asks for the ship managing the owner block and returns
 * the input when there is none. TransformContext keeps that ship so many values can be converted
 * after one lookup, and boxes are converted by transforming all eight corners and taking their
 * minimum and maximum.
 */
package com.wellenex.raftnet.compat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

public final class MovingBlockCompat {
	/**
	 * Resolved during class initialization; null means the Valkyrien Skies API could not be found,
	 * which gives all callers the identity result.
	 */
	private static final ValkyrienSkiesBridge VALKYRIEN_SKIES = ValkyrienSkiesBridge.tryCreate();

	private MovingBlockCompat() {
	}

	public static Vec3 toWorldPosition(Level level, BlockPos ownerPos, Vec3 localPosition) {
		if (VALKYRIEN_SKIES == null) {
			return localPosition;
		}

		return VALKYRIEN_SKIES.toWorldPosition(level, ownerPos, localPosition);
	}

	public static AABB toWorldAabb(Level level, BlockPos ownerPos, AABB localBox) {
		if (VALKYRIEN_SKIES == null) {
			return localBox;
		}

		return VALKYRIEN_SKIES.toWorldAabb(level, ownerPos, localBox);
	}

	/**
	 * When converting many values for one block, use this: the ship is looked up once here,
	 * whereas the two static methods above look it up on every call.
	 */
	public static TransformContext createContext(Level level, BlockPos ownerPos) {
		if (VALKYRIEN_SKIES == null) {
			return TransformContext.IDENTITY;
		}

		return VALKYRIEN_SKIES.createContext(level, ownerPos);
	}

	/**
	 * Holds a bridge and the ship found when it was made. A null bridge or null ship, meaning no
	 * ship at that block, makes both methods return their input. The ship is not looked up again,
	 * so a context reflects the ship that managed the block at creation time.
	 */
	public static final class TransformContext {
		/**
		 * Shared instance with no bridge and no ship, used when Valkyrien Skies is absent.
		 */
		private static final TransformContext IDENTITY = new TransformContext(null, null);

		private final ValkyrienSkiesBridge bridge;
		private final Object ship;

		private TransformContext(ValkyrienSkiesBridge bridge, Object ship) {
			this.bridge = bridge;
			this.ship = ship;
		}

		public Vec3 toWorldPosition(Vec3 localPosition) {
			if (bridge == null || ship == null) {
				return localPosition;
			}

			return bridge.toWorldPosition(ship, localPosition);
		}

		public AABB toWorldAabb(AABB localBox) {
			if (bridge == null || ship == null) {
				return localBox;
			}

			return bridge.toWorldAabb(ship, localBox);
		}
	}

	private static final class ValkyrienSkiesBridge {
		private final Method getShipManagingPos;
		private final Method toWorldCoordinates;

		private ValkyrienSkiesBridge(Method getShipManagingPos, Method toWorldCoordinates) {
			this.getShipManagingPos = getShipManagingPos;
			this.toWorldCoordinates = toWorldCoordinates;
		}

		/**
		 * Looks up the utility class and the Ship interface by name and resolves two static
		 * methods by exact parameter types. A missing class or method, or a LinkageError such as a
		 * class whose dependencies cannot load, yields null instead of failing class
		 * initialization.
		 */
		private static ValkyrienSkiesBridge tryCreate() {
			try {
				Class<?> utilsClass = Class.forName("org.valkyrienskies.mod.common.VSGameUtilsKt");
				Class<?> shipClass = Class.forName("org.valkyrienskies.core.api.ships.Ship");
				Method getShipManagingPos = utilsClass.getMethod("getShipManagingPos", Level.class, BlockPos.class);
				Method toWorldCoordinates = utilsClass.getMethod(
					"toWorldCoordinates",
					shipClass,
					double.class,
					double.class,
					double.class,
					Vector3d.class
				);
				return new ValkyrienSkiesBridge(getShipManagingPos, toWorldCoordinates);
			} catch (ClassNotFoundException | NoSuchMethodException | LinkageError ignored) {
				return null;
			}
		}

		private Vec3 toWorldPosition(Level level, BlockPos ownerPos, Vec3 localPosition) {
			Object ship = getShip(level, ownerPos);
			if (ship == null) {
				return localPosition;
			}

			return toWorldPosition(ship, localPosition);
		}

		/**
		 * If the ship transform rotates, converting only the min and max corners would give the
		 * wrong box, so all eight corners are mapped and their axis-aligned bounds are returned.
		 * For example, a 0..1 cube turned 45 degrees about Y spans about 1.414 in both X and Z.
		 */
		private AABB toWorldAabb(Level level, BlockPos ownerPos, AABB localBox) {
			Object ship = getShip(level, ownerPos);
			if (ship == null) {
				return localBox;
			}

			// Corners are listed with z changing fastest, then y, then x, which covers every
			// min/max combination exactly once.
			Vec3[] corners = new Vec3[] {
				new Vec3(localBox.f_82288_, localBox.f_82289_, localBox.f_82290_),
				new Vec3(localBox.f_82288_, localBox.f_82289_, localBox.f_82293_),
				new Vec3(localBox.f_82288_, localBox.f_82292_, localBox.f_82290_),
				new Vec3(localBox.f_82288_, localBox.f_82292_, localBox.f_82293_),
				new Vec3(localBox.f_82291_, localBox.f_82289_, localBox.f_82290_),
				new Vec3(localBox.f_82291_, localBox.f_82289_, localBox.f_82293_),
				new Vec3(localBox.f_82291_, localBox.f_82292_, localBox.f_82290_),
				new Vec3(localBox.f_82291_, localBox.f_82292_, localBox.f_82293_)
			};

			// The bounds start from the first transformed corner instead of infinities, so the
			// loop begins at index 1.
			Vec3 first = toWorldPosition(ship, corners[0]);
			double minX = first.m_7096_();
			double minY = first.m_7098_();
			double minZ = first.m_7094_();
			double maxX = first.m_7096_();
			double maxY = first.m_7098_();
			double maxZ = first.m_7094_();

			for (int i = 1; i < corners.length; i++) {
				Vec3 transformed = toWorldPosition(ship, corners[i]);
				minX = Math.min(minX, transformed.m_7096_());
				minY = Math.min(minY, transformed.m_7098_());
				minZ = Math.min(minZ, transformed.m_7094_());
				maxX = Math.max(maxX, transformed.m_7096_());
				maxY = Math.max(maxY, transformed.m_7098_());
				maxZ = Math.max(maxZ, transformed.m_7094_());
			}

			return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
		}

		/**
		 * getShip may return null here; the context then acts as the identity.
		 */
		private TransformContext createContext(Level level, BlockPos ownerPos) {
			return new TransformContext(this, getShip(level, ownerPos));
		}

		/**
		 * Used by TransformContext. One Vector3d serves as the destination for all eight corners,
		 * so no result is allocated per corner. If any corner fails to convert, the whole
		 * untransformed box is returned, whereas the level-based overload puts the local corner in
		 * place of each one that fails.
		 */
		private AABB toWorldAabb(Object ship, AABB localBox) {
			Vector3d transformed = new Vector3d();
			if (!toWorldCoordinates(ship, localBox.f_82288_, localBox.f_82289_, localBox.f_82290_, transformed)) {
				return localBox;
			}
			// The bounds start at the first corner, and each block below folds in one more corner
			// in the same order as the corners array above.
			double minX = transformed.x;
			double minY = transformed.y;
			double minZ = transformed.z;
			double maxX = transformed.x;
			double maxY = transformed.y;
			double maxZ = transformed.z;

			if (!toWorldCoordinates(ship, localBox.f_82288_, localBox.f_82289_, localBox.f_82293_, transformed)) {
				return localBox;
			}
			minX = Math.min(minX, transformed.x);
			minY = Math.min(minY, transformed.y);
			minZ = Math.min(minZ, transformed.z);
			maxX = Math.max(maxX, transformed.x);
			maxY = Math.max(maxY, transformed.y);
			maxZ = Math.max(maxZ, transformed.z);

			if (!toWorldCoordinates(ship, localBox.f_82288_, localBox.f_82292_, localBox.f_82290_, transformed)) {
				return localBox;
			}
			minX = Math.min(minX, transformed.x);
			minY = Math.min(minY, transformed.y);
			minZ = Math.min(minZ, transformed.z);
			maxX = Math.max(maxX, transformed.x);
			maxY = Math.max(maxY, transformed.y);
			maxZ = Math.max(maxZ, transformed.z);

			if (!toWorldCoordinates(ship, localBox.f_82288_, localBox.f_82292_, localBox.f_82293_, transformed)) {
				return localBox;
			}
			minX = Math.min(minX, transformed.x);
			minY = Math.min(minY, transformed.y);
			minZ = Math.min(minZ, transformed.z);
			maxX = Math.max(maxX, transformed.x);
			maxY = Math.max(maxY, transformed.y);
			maxZ = Math.max(maxZ, transformed.z);

			if (!toWorldCoordinates(ship, localBox.f_82291_, localBox.f_82289_, localBox.f_82290_, transformed)) {
				return localBox;
			}
			minX = Math.min(minX, transformed.x);
			minY = Math.min(minY, transformed.y);
			minZ = Math.min(minZ, transformed.z);
			maxX = Math.max(maxX, transformed.x);
			maxY = Math.max(maxY, transformed.y);
			maxZ = Math.max(maxZ, transformed.z);

			if (!toWorldCoordinates(ship, localBox.f_82291_, localBox.f_82289_, localBox.f_82293_, transformed)) {
				return localBox;
			}
			minX = Math.min(minX, transformed.x);
			minY = Math.min(minY, transformed.y);
			minZ = Math.min(minZ, transformed.z);
			maxX = Math.max(maxX, transformed.x);
			maxY = Math.max(maxY, transformed.y);
			maxZ = Math.max(maxZ, transformed.z);

			if (!toWorldCoordinates(ship, localBox.f_82291_, localBox.f_82292_, localBox.f_82290_, transformed)) {
				return localBox;
			}
			minX = Math.min(minX, transformed.x);
			minY = Math.min(minY, transformed.y);
			minZ = Math.min(minZ, transformed.z);
			maxX = Math.max(maxX, transformed.x);
			maxY = Math.max(maxY, transformed.y);
			maxZ = Math.max(maxZ, transformed.z);

			if (!toWorldCoordinates(ship, localBox.f_82291_, localBox.f_82292_, localBox.f_82293_, transformed)) {
				return localBox;
			}
			minX = Math.min(minX, transformed.x);
			minY = Math.min(minY, transformed.y);
			minZ = Math.min(minZ, transformed.z);
			maxX = Math.max(maxX, transformed.x);
			maxY = Math.max(maxY, transformed.y);
			maxZ = Math.max(maxZ, transformed.z);

			return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
		}

		/**
		 * Invokes the static method with a null receiver. An exception thrown inside it arrives as
		 * InvocationTargetException and is treated as no ship.
		 */
		private Object getShip(Level level, BlockPos ownerPos) {
			try {
				return getShipManagingPos.invoke(null, level, ownerPos);
			} catch (IllegalAccessException | InvocationTargetException | ClassCastException ignored) {
				return null;
			}
		}

		/**
		 * Passes a fresh Vector3d as the destination and copies the returned vector into a Vec3;
		 * if the call fails or returns something other than a Vector3d, the input comes back
		 * unchanged.
		 */
		private Vec3 toWorldPosition(Object ship, Vec3 localPosition) {
			try {
				Vector3d transformed = (Vector3d)toWorldCoordinates.invoke(
					null,
					ship,
					localPosition.m_7096_(),
					localPosition.m_7098_(),
					localPosition.m_7094_(),
					new Vector3d()
				);
				return new Vec3(transformed.x, transformed.y, transformed.z);
			} catch (IllegalAccessException | InvocationTargetException | ClassCastException ignored) {
				return localPosition;
			}
		}

		/**
		 * The boolean lets the caller stop at the first failure. If the method returns a vector
		 * other than the destination, it is copied in, so the caller can always read the result
		 * from the destination.
		 */
		private boolean toWorldCoordinates(Object ship, double x, double y, double z, Vector3d destination) {
			try {
				Vector3d transformed = (Vector3d)toWorldCoordinates.invoke(null, ship, x, y, z, destination);
				if (transformed != destination) {
					destination.set(transformed);
				}
				return true;
			} catch (IllegalAccessException | InvocationTargetException | ClassCastException ignored) {
				return false;
			}
		}
	}
}
