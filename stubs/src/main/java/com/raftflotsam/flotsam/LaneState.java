// Stand-in for Raft Flotsam's LaneState: a lane's active entities and the cleanups that discard them.
package com.raftflotsam.flotsam;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class LaneState {
	public final Set<UUID> activeEntities = new LinkedHashSet<>();

	public void cleanupFarEntities(ServerLevel level, Vec3 center, double maxDistance) {
		for (Iterator<UUID> iterator = activeEntities.iterator(); iterator.hasNext();) {
			Entity entity = level.m_8791_(iterator.next());
			if (entity == null || entity.m_20182_().m_82557_(center) > maxDistance * maxDistance) {
				iterator.remove();
				if (entity != null) {
					entity.m_146870_();
				}
			}
		}
	}

	public void discardOldestUntilBelowLimit(ServerLevel level, int limit) {
		for (Iterator<UUID> iterator = activeEntities.iterator(); activeEntities.size() > limit;) {
			Entity entity = level.m_8791_(iterator.next());
			iterator.remove();
			if (entity != null) {
				entity.m_146870_();
			}
		}
	}

	public void discardActiveEntities(ServerLevel level) {
		for (UUID id : activeEntities) {
			Entity entity = level.m_8791_(id);
			if (entity != null) {
				entity.m_146870_();
			}
		}
		activeEntities.clear();
	}
}
