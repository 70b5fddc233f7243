// Stand-in for Minecraft's ServerChunkCache: broadcasts packets to the players tracking an entity.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ServerChunkCache {
	private final ServerLevel level;

	public ServerChunkCache(ServerLevel level) {
		this.level = level;
	}

	public void m_8445_(Entity entity, Packet<?> packet) {
		for (ServerPlayer player : trackingPlayers(entity)) {
			player.sendPacket(packet);
		}
	}

	public List<ServerPlayer> trackingPlayers(Entity entity) {
		return this.level.m_7654_().players().stream().filter(player -> player.trackedEntities.contains(entity)).toList();
	}
}
