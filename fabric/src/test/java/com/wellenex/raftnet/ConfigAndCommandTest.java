/*
 * Exercises RaftNetConfig loading and the raftnet reload command. The command tests write the
 * shared config file under Game.DIR, run the reload through the server's dispatcher and check the
 * replies to operators, the new limits and what a net then holds. The parser test uses its own
 * temp folder to check parsing, clamping and rewriting. After each test the shared file is deleted
 * and reloaded, so the defaults return for the next test.
 */
package com.wellenex.raftnet;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.wellenex.raftnet.block.RaftNetType;
import com.wellenex.raftnet.config.RaftNetConfig;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigAndCommandTest {
	private static final Path CONFIG = Game.DIR.resolve("config/raft_net.toml");

	@AfterEach
	void restoreDefaults() throws Exception {
		// With the file gone, the load falls back to defaults such as simple 10.
		Files.deleteIfExists(CONFIG);
		RaftNetConfig.load(CONFIG.getParent());
	}

	@Test
	void anOperatorsReloadChangesHowMuchANetHolds() throws Exception {
		MinecraftServer server = Game.server();
		ServerLevel level = server.m_129783_();
		// At permission 2 the player runs the command; the level 4 player receives the bracketed
		// broadcast.
		ServerPlayer operator = server.addPlayer("Op", level, Vec3.f_82478_, 2);
		ServerPlayer otherOperator = server.addPlayer("Admin", level, Vec3.f_82478_, 4);
		Files.writeString(CONFIG, "simple_max_items = 3");
		// The dispatcher returns 1 for a successful reload.
		assertEquals(1, server.m_129892_().m_82094_().execute("raftnet reload", operator.m_20203_()));
		assertEquals("Raft Net config reloaded.", operator.messages.get(0).getString());
		assertEquals("[Op: Raft Net config reloaded.]", otherOperator.messages.get(0).getString());
		assertEquals(3, RaftNetType.SIMPLE.getMaxItems());

		Game.placeNet(level, new BlockPos(0, 62, 0), "simple_collection_net_oak");
		Game.drop(level, 0.5D, 63.0D, 0.5D, 5);
		level.m_8793_(() -> true);
		// With the limit reloaded to 3, a dropped stack of 5 is held as 3.
		assertEquals(3, Game.held(level).get(0).m_32055_().m_41613_());

		// Writing é as one ISO-8859-1 byte makes the load fail, so the command returns 0 and
		// reports that it is using defaults.
		Files.write(CONFIG, "# caf\u00e9\nsimple_max_items = 4".getBytes(StandardCharsets.ISO_8859_1));
		assertEquals(0, server.m_129892_().m_82094_().execute("raftnet reload", operator.m_20203_()));
		assertEquals("Could not reload the Raft Net config. Using default values.", operator.messages.get(1).getString());
	}

	@Test
	void aPlayerWithoutPermissionCannotReload() throws Exception {
		MinecraftServer server = Game.server();
		ServerPlayer player = server.addPlayer("Guest", server.m_129783_(), Vec3.f_82478_, 0);
		Files.writeString(CONFIG, "simple_max_items = 3");
		// At level 0 the dispatch throws and the limit stays at its default of 10.
		assertThrows(CommandSyntaxException.class, () -> server.m_129892_().m_82094_().execute("raftnet reload", player.m_20203_()));
		assertEquals(10, RaftNetType.SIMPLE.getMaxItems());
	}

	@Test
	void theFileIsParsedClampedAndRewritten(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("raft_net.toml");
		// Each line tests one rule: a quoted number with a trailing comment, a non-number, a
		// height out of range, a zero interval and an unknown key.
		Files.writeString(file, "simple_max_items = \"12\" # twelve\nadvanced_max_items = ten\ncapture_height = 9.5\nscan_every_ticks = 0\nunknown = 1\n");
		RaftNetConfig.load(dir);
		// Values are in order simple, advanced, height, interval: "12" parses to 12, "ten" falls
		// back to 15, 9.5 is clamped to 4.0 and 0 is raised to 1.
		assertEquals(new RaftNetConfig.Values(12, 15, 4.0D, 1), RaftNetConfig.values());
		String rewritten = Files.readString(file);
		for (String line : new String[] {"simple_max_items = 12", "advanced_max_items = 15", "capture_height = 4.0", "scan_every_ticks = 1"}) {
			assertTrue(rewritten.contains(line), line);
		}
		// The rewrite keeps only the known keys.
		assertFalse(rewritten.contains("unknown"));

		Files.writeString(dir.resolve("blocked"), "a file where the directory should be");
		// A regular file where the folder should be makes the load fall back to the defaults (10,
		// 15, 1.25, 2).
		RaftNetConfig.load(dir.resolve("blocked"));
		assertEquals(new RaftNetConfig.Values(10, 15, 1.25D, 2), RaftNetConfig.values());
	}
}
