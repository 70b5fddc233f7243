// Stand-in for Raft Flotsam's FlotsamSpawnManager: spawns flotsam and tracks it per lane.
package com.raftflotsam.flotsam;

import com.raftflotsam.entity.FloatingFlotsamEntity;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public class FlotsamSpawnManager {
	public static final Map<String, LaneState> LANES = new HashMap<>();

	public static FloatingFlotsamEntity spawn(ServerLevel level, String laneId, double x, double y, double z, ItemStack stack) {
		FloatingFlotsamEntity entity = FloatingFlotsamEntity.TYPE.m_20615_(level);
		entity.m_6034_(x, y, z);
		entity.m_32045_(stack);
		entity.spawnedGameTime = level.m_46467_();
		entity.flotsamLaneId = laneId;
		level.m_7967_(entity);
		LANES.computeIfAbsent(laneId, id -> new LaneState()).activeEntities.add(entity.m_20148_());
		return entity;
	}
}
