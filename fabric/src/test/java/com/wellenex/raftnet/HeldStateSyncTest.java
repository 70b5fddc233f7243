/*
 * Checks that the client-side record in RaftNetClientHeldItems follows the server. Entries appear
 * when a net catches an item near a connected player. They go away when the net is broken or the
 * player moves out of range, and all are cleared on disconnect. Each check follows a
 * server.tick().
 */
package com.wellenex.raftnet;

import static org.junit.jupiter.api.Assertions.*;

import com.wellenex.raftnet.client.RaftNetClientHeldItems;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class HeldStateSyncTest {
	private static final BlockPos POS = new BlockPos(0, 62, 0);

	@Test
	void theClientHoldsWhatTheNetHoldsUntilTheNetIsBroken() {
		MinecraftServer server = Game.server();
		ServerLevel level = server.m_129783_();
		server.connect(server.addPlayer("Steve", level, new Vec3(0.5D, 63.0D, 4.5D), 0));
		ItemEntity item = Game.drop(level, 0.5D, 63.0D, 0.5D, 1);
		// The client already knows the item before the net exists, so the held state has to arrive
		// as an update to an existing entity.
		server.tick();
		Game.placeNet(level, POS, "simple_collection_net_oak");
		server.tick();
		Entity copy = Minecraft.m_91087_().f_91073_.m_6815_(item.m_19879_());
		assertTrue(RaftNetClientHeldItems.isHeld(item.m_19879_()));
		assertTrue(copy.m_20068_() && copy.f_19794_);
		// The client copy shows both held flags and sits at the net centre.
		assertEquals(new Vec3(0.5D, 63.0D, 0.5D), copy.m_20182_());

		level.m_46961_(POS, false);
		server.tick();
		assertFalse(RaftNetClientHeldItems.isHeld(item.m_19879_()));
		assertFalse(copy.m_20068_());
		server.disconnect();
	}

	@Test
	void aPlayerIsToldWhenAHeldItemComesIntoAndLeavesRangeAndForgetsOnLogout() {
		MinecraftServer server = Game.server();
		ServerLevel level = server.m_129783_();
		ServerPlayer player = server.addPlayer("Steve", level, new Vec3(500.0D, 63.0D, 0.0D), 0);
		// The player starts 500 blocks away, out of range.
		server.connect(player);
		Game.placeNet(level, POS, "simple_collection_net_oak");
		ItemEntity item = Game.drop(level, 0.5D, 63.0D, 0.5D, 1);
		server.tick();
		assertFalse(RaftNetClientHeldItems.hasHeldItems());
		player.m_6034_(4.0D, 63.0D, 0.0D);
		server.tick();
		assertTrue(RaftNetClientHeldItems.isHeld(item.m_19879_()));
		player.m_6034_(500.0D, 63.0D, 0.0D);
		server.tick();
		assertFalse(RaftNetClientHeldItems.isHeld(item.m_19879_()));
		// Leaving range also removes the entity from the client level.
		assertNull(Minecraft.m_91087_().f_91073_.m_6815_(item.m_19879_()));

		player.m_6034_(4.0D, 63.0D, 0.0D);
		server.tick();
		// Coming back into range and then disconnecting must leave no held entries behind.
		server.disconnect();
		assertFalse(RaftNetClientHeldItems.hasHeldItems());
	}
}
