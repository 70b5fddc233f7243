/*
 * Checks what starting on Fabric leaves registered: one block per RaftNetType sharing the raft_net
 * block entity type, one item per type and wood with its creative-tab place and language key, the
 * recipe serializer, the raftnet reload command and the default config file. It also checks that
 * the platform service reports the mod loaded in the development environment.
 */
package com.wellenex.raftnet;

import static org.junit.jupiter.api.Assertions.*;

import com.wellenex.raftnet.block.RaftNetBlock;
import com.wellenex.raftnet.block.RaftNetType;
import com.wellenex.raftnet.block.RaftNetWoodType;
import com.wellenex.raftnet.crafting.ModdedPlanksSimpleCollectionNetRecipe;
import com.wellenex.raftnet.item.RaftNetBlockItem;
import com.wellenex.raftnet.platform.Services;
import com.wellenex.raftnet.registry.RaftNetContent;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import org.junit.jupiter.api.Test;

class FabricStartTest {
	@Test
	void startRegistersTheNetsTheirItemsTabCommandAndConfig() throws Exception {
		MinecraftServer server = Game.server();
		List<ItemStack> tab = CreativeModeTabs.TABS.get(CreativeModeTabs.f_256791_).displayItems;
		// The tab has 22 entries. The index below orders them by type, then wood, eleven to a
		// type; for example, the second type's first wood is at 11 * 1 + 0 = 11.
		assertEquals(22, tab.size());
		String lang = new String(FabricStartTest.class.getResourceAsStream("/assets/raft_net/lang/en_us.json").readAllBytes());
		BlockEntityType<?> blockEntityType = BuiltInRegistries.f_257049_.m_7745_(RaftNetContent.id("raft_net"));
		for (RaftNetType type : RaftNetType.values()) {
			Block block = BuiltInRegistries.f_256975_.m_7745_(RaftNetContent.id(type.getIdPath()));
			assertEquals(type, ((RaftNetBlock) block).getNetType());
			// The shared block entity type must accept each net block's default state.
			assertTrue(blockEntityType.m_155262_(block.m_49966_()));
			for (RaftNetWoodType wood : RaftNetWoodType.values()) {
				RaftNetBlockItem item = (RaftNetBlockItem) Game.item("raft_net:" + type.getIdPath() + "_" + wood.m_7912_());
				assertSame(block, item.m_40614_());
				assertSame(item, RaftNetContent.getCollectionNetItem(type, wood));
				assertSame(item, tab.get(type.ordinal() * 11 + wood.ordinal()).m_41720_());
				// Each item's m_5524_ key must appear as a quoted string in en_us.json.
				assertTrue(lang.contains("\"" + item.m_5524_() + "\""), item.m_5524_());
			}
		}
		assertTrue(Services.PLATFORM.isModLoaded("raft_net"));
		assertEquals("development", Services.PLATFORM.getEnvironmentName());
		assertSame(ModdedPlanksSimpleCollectionNetRecipe.SERIALIZER, BuiltInRegistries.f_256769_.m_7745_(ModdedPlanksSimpleCollectionNetRecipe.ID));
		assertNotNull(server.m_129892_().m_82094_().getRoot().getChild("raftnet").getChild("reload"));
		String config = Files.readString(Game.DIR.resolve("config/raft_net.toml"));
		// Start writes the defaults to the file: simple 10, advanced 15, height 1.25 and a scan
		// every 2 ticks.
		for (String key : List.of("simple_max_items = 10", "advanced_max_items = 15", "capture_height = 1.25", "scan_every_ticks = 2")) {
			assertTrue(config.contains(key), key);
		}
	}
}
