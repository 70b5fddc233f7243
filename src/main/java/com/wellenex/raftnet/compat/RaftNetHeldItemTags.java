/*
 * Names the two entity tags used while a raft net holds an entity: one marks it held, and the
 * other gates the flotsam lane unlink in RaftFlotsamCompat. clearHeld removes both.
 */
package com.wellenex.raftnet.compat;

import net.minecraft.world.entity.Entity;

public final class RaftNetHeldItemTags {
	public static final String HELD_BY_RAFT_NET = "raft_net_held";
	private static final String FLOTSAM_UNLINKED_FROM_LANES = "raft_net_flotsam_unlinked";

	private RaftNetHeldItemTags() {
	}

	public static boolean markHeld(Entity entity) {
		return entity.m_20049_(HELD_BY_RAFT_NET);
	}

	public static void clearHeld(Entity entity) {
		entity.m_20137_(HELD_BY_RAFT_NET);
		entity.m_20137_(FLOTSAM_UNLINKED_FROM_LANES);
	}

	/**
	 * Reads the tag set directly, so checking never changes the entity.
	 */
	public static boolean isHeld(Entity entity) {
		return entity.m_19880_().contains(HELD_BY_RAFT_NET);
	}

	public static boolean markFlotsamUnlinkedFromLanes(Entity entity) {
		return entity.m_20049_(FLOTSAM_UNLINKED_FROM_LANES);
	}
}
