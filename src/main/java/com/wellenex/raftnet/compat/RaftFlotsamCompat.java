/*
 * When a raft net holds an item entity whose type is in the raft_flotsam namespace, writes fields
 * on it through reflection and removes it from that mod's lane bookkeeping. Each entity type is
 * classified once and cached, reflected fields are cached per entity class, and the lane fields
 * are looked up only once. Each reflective step falls back to doing nothing: a failed lookup
 * leaves a null field, and a failed access downgrades the cache so that field is not tried again.
 */
package com.wellenex.raftnet.compat;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;

public final class RaftFlotsamCompat {
	private static final String RAFT_FLOTSAM_NAMESPACE = "raft_flotsam";
	private static final String FLOTSAM_SPAWN_MANAGER_CLASS = "com.raftflotsam.flotsam.FlotsamSpawnManager";
	private static final Map<EntityType<?>, Boolean> RAFT_FLOTSAM_TYPES = new ConcurrentHashMap<>();
	private static final Map<Class<?>, EntityFields> ENTITY_FIELDS = new ConcurrentHashMap<>();
	private static Field lanesField;
	private static Field activeEntitiesField;
	private static boolean laneFieldsLoaded;

	private RaftFlotsamCompat() {
	}

	/**
	 * Spawn time is refreshed on every call. The lane id clear and the lane unlink run only when
	 * markFlotsamUnlinkedFromLanes returns true; RaftNetHeldItemTags.clearHeld removes that tag
	 * again.
	 */
	public static void refreshHeldFlotsam(ServerLevel level, ItemEntity itemEntity) {
		if (!isRaftFlotsamEntity(itemEntity)) {
			return;
		}

		EntityFields fields = ENTITY_FIELDS.computeIfAbsent(itemEntity.getClass(), RaftFlotsamCompat::findEntityFields);
		refreshSpawnTime(level, itemEntity, fields);
		if (RaftNetHeldItemTags.markFlotsamUnlinkedFromLanes(itemEntity)) {
			clearFlotsamLaneId(itemEntity, fields);
			unlinkFromFlotsamLanes(itemEntity.m_20148_());
		}
	}

	public static boolean isRaftFlotsamEntity(Entity entity) {
		return RAFT_FLOTSAM_TYPES.computeIfAbsent(entity.m_6095_(), type -> {
			ResourceLocation entityTypeId = BuiltInRegistries.f_256780_.m_7981_(type);
			return RAFT_FLOTSAM_NAMESPACE.equals(entityTypeId.m_135827_());
		});
	}

	private static void refreshSpawnTime(ServerLevel level, ItemEntity itemEntity, EntityFields fields) {
		if (fields.spawnedGameTime() == null) {
			return;
		}

		try {
			// Writes the level's m_46467_ value into spawnedGameTime. On an access failure the
			// class is cached as NONE, so neither field is tried again.
			fields.spawnedGameTime().setLong(itemEntity, level.m_46467_());
		} catch (IllegalAccessException ignored) {
			ENTITY_FIELDS.put(itemEntity.getClass(), EntityFields.NONE);
		}
	}

	private static void clearFlotsamLaneId(ItemEntity itemEntity, EntityFields fields) {
		if (fields.flotsamLaneId() == null) {
			return;
		}

		try {
			// On an access failure only flotsamLaneId is dropped from the cache; spawnedGameTime
			// stays.
			fields.flotsamLaneId().set(itemEntity, "");
		} catch (IllegalAccessException ignored) {
			ENTITY_FIELDS.put(itemEntity.getClass(), new EntityFields(fields.spawnedGameTime(), null));
		}
	}

	/**
	 * Removes the UUID from the activeEntities set of every lane in the static LANES map; a value
	 * that is not a Map or Set is skipped.
	 */
	private static void unlinkFromFlotsamLanes(UUID entityId) {
		loadLaneFields();
		if (lanesField == null || activeEntitiesField == null) {
			return;
		}

		try {
			Object lanesObject = lanesField.get(null);
			if (!(lanesObject instanceof Map<?, ?> lanes)) {
				return;
			}

			for (Object lane : lanes.values()) {
				Object activeEntitiesObject = activeEntitiesField.get(lane);
				if (activeEntitiesObject instanceof Set<?> activeEntities) {
					activeEntities.remove(entityId);
				}
			}
		} catch (IllegalAccessException ignored) {
			lanesField = null;
			activeEntitiesField = null;
		}
	}

	/**
	 * Without spawnedGameTime the class gets NONE even if flotsamLaneId exists, so neither field
	 * is ever written for it.
	 */
	private static EntityFields findEntityFields(Class<?> entityClass) {
		Field spawnedGameTime = findField(entityClass, "spawnedGameTime");
		if (spawnedGameTime == null) {
			return EntityFields.NONE;
		}

		return new EntityFields(spawnedGameTime, findField(entityClass, "flotsamLaneId"));
	}

	/**
	 * Walks up the superclasses because getDeclaredField only sees the exact class; the first
	 * match is made accessible and returned.
	 */
	private static Field findField(Class<?> entityClass, String fieldName) {
		Class<?> currentClass = entityClass;
		while (currentClass != null && currentClass != Object.class) {
			try {
				Field field = currentClass.getDeclaredField(fieldName);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException ignored) {
				currentClass = currentClass.getSuperclass();
			} catch (SecurityException | LinkageError ignored) {
				return null;
			}
		}

		return null;
	}

	private static void loadLaneFields() {
		if (laneFieldsLoaded) {
			return;
		}

		// The flag is set before the lookup, so a lookup that fails is never retried.
		laneFieldsLoaded = true;
		try {
			Class<?> spawnManagerClass = Class.forName(FLOTSAM_SPAWN_MANAGER_CLASS);
			lanesField = spawnManagerClass.getDeclaredField("LANES");
			lanesField.setAccessible(true);

			Class<?> laneStateClass = Class.forName("com.raftflotsam.flotsam.LaneState");
			activeEntitiesField = laneStateClass.getDeclaredField("activeEntities");
			activeEntitiesField.setAccessible(true);
		} catch (ReflectiveOperationException | LinkageError ignored) {
			lanesField = null;
			activeEntitiesField = null;
		}
	}

	private record EntityFields(Field spawnedGameTime, Field flotsamLaneId) {
		private static final EntityFields NONE = new EntityFields(null, null);
	}
}
