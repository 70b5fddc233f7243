// Stand-in for Fabric API's PlayerLookup.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Only tracking(Entity) exists; Fabric API has many more lookups.
 */
public final class PlayerLookup {
	private PlayerLookup() {
	}

	public static Collection<ServerPlayer> tracking(Entity entity) {
		if (!(entity.m_9236_() instanceof ServerLevel level)) {
			throw new IllegalArgumentException("Only supported on server worlds!");
		}
		return level.m_7726_().trackingPlayers(entity);
	}
}
