/*
 * Checks client-side behaviour around held items. A held copy in the client level is expected to
 * ignore its own tick, while a free one falls. Box lookups on the client level change once any
 * item is marked held. MixinAgent.FAILURES must stay empty.
 */
package com.wellenex.raftnet;

import static org.junit.jupiter.api.Assertions.*;

import com.wellenex.raftnet.client.RaftNetClientHeldItems;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.mixin.MixinAgent;

class MixinTest {
	@Test
	void aHeldClientCopySkipsItsTickWhileAFreeOneFalls() {
		MinecraftServer server = Game.server();
		ServerLevel level = server.m_129783_();
		server.connect(server.addPlayer("Steve", level, new Vec3(0.5D, 63.0D, 4.5D), 0));
		Game.placeNet(level, new BlockPos(0, 62, 0), "simple_collection_net_oak");
		ItemEntity held = Game.drop(level, 0.5D, 63.0D, 0.5D, 1);
		ItemEntity free = Game.drop(level, 3.5D, 70.0D, 3.5D, 1);
		server.tick();
		ClientLevel client = Minecraft.m_91087_().f_91073_;
		Entity heldCopy = client.m_6815_(held.m_19879_());
		Entity freeCopy = client.m_6815_(free.m_19879_());
		// The held copy's flag and velocity are changed by hand; after a client tick it is back at
		// the centre with zero velocity.
		heldCopy.m_20242_(false);
		heldCopy.m_20256_(new Vec3(0.0D, -1.0D, 0.0D));
		double freeY = freeCopy.m_20186_();
		Minecraft.m_91087_().tick();
		assertEquals(new Vec3(0.5D, 63.0D, 0.5D), heldCopy.m_20182_());
		assertEquals(Vec3.f_82478_, heldCopy.m_20184_());
		// The free copy dropped from y 70 moves lower, so ordinary ticking still runs.
		assertTrue(freeCopy.m_20186_() < freeY);
		assertEquals(List.of(), MixinAgent.FAILURES);
		server.disconnect();
	}

	@Test
	void clientLookupsWhileItemsAreHeldIterateTheRenderedEntities() {
		MinecraftServer server = Game.server();
		server.connect(server.addPlayer("Steve", server.m_129783_(), Vec3.f_82478_, 0));
		ClientLevel client = Minecraft.m_91087_().f_91073_;
		ItemEntity item = new ItemEntity(client, 0.0D, 0.0D, 0.0D, new ItemStack(Items.f_42401_));
		client.m_7967_(item);
		// The item at x 5 is outside the box from -1 to 1 and never matches.
		client.m_7967_(new ItemEntity(client, 5.0D, 0.0D, 0.0D, new ItemStack(Items.f_42401_)));
		AABB box = new AABB(-1.0D, -1.0D, -1.0D, 1.0D, 1.0D, 1.0D);
		// This filter adds an entity to the client level while the lookup is running.
		Predicate<Entity> adding = entity -> client.m_7967_(new ItemEntity(client, 50.0D, 0.0D, 0.0D, new ItemStack(Items.f_42401_)));
		// With nothing held, adding during the lookup throws ConcurrentModificationException.
		assertThrows(ConcurrentModificationException.class, () -> client.m_6249_(null, box, adding));
		RaftNetClientHeldItems.setHeld(item.m_19879_(), true);
		// Once item is marked held, the lookup finds it, honours the excluded entity, and the
		// adding filter no longer throws.
		assertEquals(List.of(item), client.m_6249_(null, box, entity -> true));
		assertEquals(List.of(), client.m_6249_(item, box, entity -> true));
		assertEquals(List.of(), client.m_6249_(null, box, adding));
		server.disconnect();
	}
}
