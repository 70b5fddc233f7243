/*
 * Shared test host: its static initializer launches Fabric once into a temp folder, and its
 * helpers give a test a fresh server, look up items by id, place a net through its block item,
 * drop item stacks and list the entities tagged as held. Tests that change config use DIR to reach
 * the config folder where start writes its file.
 */
package com.wellenex.raftnet;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.FabricLaunch;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;

/** The Fabric start, once per JVM, and the host's part of each test. */
final class Game {
	/**
	 * Launch root; the config file lives in its config subfolder.
	 */
	static final Path DIR;

	static {
		try {
			DIR = Files.createTempDirectory("raft_net");
			FabricLaunch.launch(DIR, EnvType.CLIENT, true);
		} catch (Exception exception) {
			// If the launch fails, every test that touches Game fails during class initialization
			// instead of running against a half-started game.
			throw new ExceptionInInitializerError(exception);
		}
	}

	private Game() {
	}

	static MinecraftServer server() {
		// Each call builds a new instance, so tests don't share levels.
		return new MinecraftServer();
	}

	static Item item(String id) {
		return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
	}

	static void placeNet(Level level, BlockPos pos, String net) {
		// The id must name a BlockItem or the cast fails; placement runs m_40576_ with a context
		// holding one of that item.
		Item item = item("raft_net:" + net);
		((BlockItem) item).m_40576_(new BlockPlaceContext(level, new ItemStack(item), pos));
	}

	static ItemEntity drop(ServerLevel level, double x, double y, double z, int count) {
		// Every drop is a stack of Items.f_42401_ of the given count.
		ItemEntity entity = new ItemEntity(level, x, y, z, new ItemStack(Items.f_42401_, count));
		level.m_7967_(entity);
		return entity;
	}

	/**
	 * Held items are found by the "raft_net_held" entry in m_19880_, in the level's entity order.
	 */
	static List<ItemEntity> held(Level level) {
		return level.entities().stream().filter(entity -> entity.m_19880_().contains("raft_net_held"))
				.map(ItemEntity.class::cast).toList();
	}
}
