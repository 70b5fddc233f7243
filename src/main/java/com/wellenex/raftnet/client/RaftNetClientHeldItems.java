/*
 * Tracks, on the client, the ids of entities marked as held, in a set shared by all callers.
 * setHeld updates that set and then, if the current client level holds an ItemEntity with that id,
 * sets f_19794_ and calls m_20242_ with the new held value, passing Vec3.f_82478_ to m_20256_
 * either way. isHeld and hasHeldItems read only the set.
 */
package com.wellenex.raftnet.client;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.Vec3;

public final class RaftNetClientHeldItems {
	/**
	 * A concurrent key set, so ids can be added, removed and read from different threads without
	 * outside locking; an id stays until setHeld(false) or clear.
	 */
	private static final Set<Integer> HELD_ITEM_IDS = ConcurrentHashMap.newKeySet();

	private RaftNetClientHeldItems() {
	}

	/**
	 * The set changes before the entity lookup, so the id is recorded or dropped even when no
	 * level is loaded or the id is not an ItemEntity.
	 */
	public static void setHeld(int entityId, boolean held) {
		if (held) {
			HELD_ITEM_IDS.add(entityId);
			applyHeldPhysics(entityId);
		} else {
			HELD_ITEM_IDS.remove(entityId);
			clearHeldPhysics(entityId);
		}
	}

	public static boolean isHeld(int entityId) {
		return HELD_ITEM_IDS.contains(entityId);
	}

	public static boolean hasHeldItems() {
		return !HELD_ITEM_IDS.isEmpty();
	}

	/**
	 * Forgets every id at once; unlike setHeld it looks up and changes no entity.
	 */
	public static void clear() {
		HELD_ITEM_IDS.clear();
	}

	private static void applyHeldPhysics(int entityId) {
		Entity entity = getEntity(entityId);
		if (entity instanceof ItemEntity itemEntity) {
			itemEntity.f_19794_ = true;
			itemEntity.m_20242_(true);
			itemEntity.m_20256_(Vec3.f_82478_);
		}
	}

	private static void clearHeldPhysics(int entityId) {
		Entity entity = getEntity(entityId);
		if (entity instanceof ItemEntity itemEntity) {
			itemEntity.f_19794_ = false;
			itemEntity.m_20242_(false);
			itemEntity.m_20256_(Vec3.f_82478_);
		}
	}

	/**
	 * A null from either path fails the callers' instanceof check, so they then change nothing.
	 */
	private static Entity getEntity(int entityId) {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91073_ == null) {
			return null;
		}

		return minecraft.f_91073_.m_6815_(entityId);
	}
}
