/*
 * Runs the mod on Forge: FML is launched once into a temp folder before the tests, and each test
 * then builds its own server. The first test checks that the deferred registers, the
 * RaftNetContent lookups, the creative tab, the reload command, the config file and the
 * held_item_state network channel line up. The second follows held state from server to client
 * through placing a net, leaving and re-entering range, and disconnecting.
 */
package com.wellenex.raftnet;

import static org.junit.jupiter.api.Assertions.*;

import com.wellenex.raftnet.block.RaftNetType;
import com.wellenex.raftnet.block.RaftNetWoodType;
import com.wellenex.raftnet.client.RaftNetClientHeldItems;
import com.wellenex.raftnet.item.RaftNetBlockItem;
import com.wellenex.raftnet.platform.Services;
import com.wellenex.raftnet.registry.ForgeRaftNetContent;
import com.wellenex.raftnet.registry.RaftNetContent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLLaunch;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ForgeTest {
	private static final BlockPos POS = new BlockPos(0, 62, 0);
	private static Path dir;

	@BeforeAll
	static void launch() throws Exception {
		// The folder is kept in a static field so the first test can read the config written under
		// it.
		dir = Files.createTempDirectory("raft_net");
		FMLLaunch.launch(dir, Dist.CLIENT, true);
	}

	@Test
	void theModConstructorFillsTheDeferredRegistersTabCommandChannelAndConfig() throws Exception {
		MinecraftServer server = new MinecraftServer();
		List<ItemStack> tab = CreativeModeTabs.TABS.get(CreativeModeTabs.f_256791_).displayItems;
		// Same layout as on Fabric: 22 entries indexed by type.ordinal() * 11 + wood.ordinal().
		assertEquals(22, tab.size());
		for (RaftNetType type : RaftNetType.values()) {
			for (RaftNetWoodType wood : RaftNetWoodType.values()) {
				RaftNetBlockItem item = (RaftNetBlockItem) RaftNetContent.getCollectionNetItem(type, wood);
				// RaftNetContent must return the same object the registry holds under
				// collectionNetItemId.
				assertSame(item, BuiltInRegistries.f_257033_.m_7745_(RaftNetContent.collectionNetItemId(type, wood)));
				assertSame(item, tab.get(type.ordinal() * 11 + wood.ordinal()).m_41720_());
				// Each item places the block registered for its type.
				assertSame(BuiltInRegistries.f_256975_.m_7745_(RaftNetContent.id(type.getIdPath())), item.m_40614_());
			}
		}
		assertSame(ForgeRaftNetContent.SIMPLE_COLLECTION_NET.get(), BuiltInRegistries.f_256975_.m_7745_(RaftNetContent.SIMPLE_COLLECTION_NET_ID));
		assertSame(ForgeRaftNetContent.RAFT_NET_BLOCK_ENTITY_TYPE.get(), RaftNetContent.getRaftNetBlockEntityType());
		// Forge reports production here, where the Fabric start reports development.
		assertEquals("production", Services.PLATFORM.getEnvironmentName());
		assertSame(ForgeRaftNetContent.RAFT_NET_BLOCK_ENTITY_TYPE.get(), BuiltInRegistries.f_257049_.m_7745_(RaftNetContent.RAFT_NET_BLOCK_ENTITY_ID));
		assertSame(ForgeRaftNetContent.MODDED_PLANKS_SIMPLE_COLLECTION_NET_RECIPE_SERIALIZER.get(), BuiltInRegistries.f_256769_.m_7745_(RaftNetContent.id("simple_collection_net_from_modded_planks")));
		assertNotNull(server.m_129892_().m_82094_().getRoot().getChild("raftnet").getChild("reload"));
		assertTrue(Files.readString(dir.resolve("config/raft_net.toml")).contains("scan_every_ticks = 2"));
		SimpleChannel channel = NetworkRegistry.CHANNELS.get(RaftNetContent.id("held_item_state"));
		// The channel's protocol version is "1", and acceptsOwnVersionOnBothSides must hold.
		assertEquals("1", channel.protocolVersion());
		assertTrue(channel.acceptsOwnVersionOnBothSides());
	}

	@Test
	void heldStateReachesTheClientThroughTheChannelAndTrackingEvents() {
		MinecraftServer server = new MinecraftServer();
		ServerLevel level = server.m_129783_();
		ServerPlayer player = server.addPlayer("Steve", level, new Vec3(0.5D, 63.0D, 4.5D), 0);
		server.connect(player);
		ItemEntity item = new ItemEntity(level, 0.5D, 63.0D, 0.5D, new ItemStack(Items.f_42401_));
		level.m_7967_(item);
		// free sits at x 4.5, 4 blocks from the net centre x 0.5, and must never be reported held.
		ItemEntity free = new ItemEntity(level, 4.5D, 63.0D, 0.5D, new ItemStack(Items.f_42401_));
		level.m_7967_(free);
		// Both items reach the client before the net exists, so the held state has to come later
		// through the channel.
		server.tick();
		RaftNetBlockItem net = (RaftNetBlockItem) RaftNetContent.getCollectionNetItem(RaftNetType.SIMPLE, RaftNetWoodType.OAK);
		// The simple oak net is placed with the item from RaftNetContent.
		net.m_40576_(new BlockPlaceContext(level, new ItemStack(net), POS));
		server.tick();
		assertTrue(RaftNetClientHeldItems.isHeld(item.m_19879_()));
		assertTrue(Minecraft.m_91087_().f_91073_.m_6815_(item.m_19879_()).m_20068_());

		// Moving 500 blocks away removes the held entry, and returning to 4 blocks from the net
		// restores it.
		player.m_6034_(500.0D, 63.0D, 0.0D);
		server.tick();
		assertFalse(RaftNetClientHeldItems.isHeld(item.m_19879_()));
		player.m_6034_(4.0D, 63.0D, 0.0D);
		server.tick();
		assertTrue(RaftNetClientHeldItems.isHeld(item.m_19879_()));
		assertFalse(RaftNetClientHeldItems.isHeld(free.m_19879_()));
		server.disconnect();
		// Disconnecting clears every held entry on the client.
		assertFalse(RaftNetClientHeldItems.hasHeldItems());
	}
}
