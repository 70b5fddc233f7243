// Stand-in for Minecraft's integrated server: levels, players, commands and recipes; each tick also updates tracking and the client.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MinecraftServer {
	/**
	 * One horizontal range for every entity; Minecraft uses each type's tracking range, capped by
	 * view distance.
	 */
	public static final double TRACKING_RANGE = 96.0D;
	public static Hooks hooks = new Hooks() {
	};
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final List<ServerPlayer> players = new ArrayList<>();
	private final Commands commands = new Commands();
	private final RecipeManager recipeManager = RecipeManager.load();
	private ServerPlayer localPlayer;

	public MinecraftServer() {
		m_129783_();
		hooks.serverStarting(this);
	}

	public ServerLevel m_129783_() {
		return level(Level.f_46428_);
	}

	public ServerLevel level(ResourceKey<Level> dimension) {
		return this.levels.computeIfAbsent(dimension, key -> new ServerLevel(this, key));
	}

	public Commands m_129892_() {
		return this.commands;
	}

	public RecipeManager m_129894_() {
		return this.recipeManager;
	}

	public List<ServerPlayer> players() {
		return this.players;
	}

	public ServerPlayer localPlayer() {
		return this.localPlayer;
	}

	public ServerPlayer addPlayer(String name, ServerLevel level, Vec3 position, int permissionLevel) {
		ServerPlayer player = new ServerPlayer(this, level, name, permissionLevel);
		player.m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
		this.players.add(player);
		return player;
	}

	public void connect(ServerPlayer player) {
		this.localPlayer = player;
		Minecraft minecraft = Minecraft.m_91087_();
		minecraft.f_91073_ = new ClientLevel(player.m_9236_().m_46472_());
		minecraft.connection = new ClientPacketListener();
	}

	public void disconnect() {
		hooks.clientDisconnect();
		Minecraft.m_91087_().clearLevel();
		this.localPlayer = null;
	}

	public void tick() {
		for (ServerLevel level : List.copyOf(this.levels.values())) {
			level.m_8793_(() -> true);
		}
		for (ServerPlayer player : this.players) {
			updateTracking(player);
		}
		// Runs the client tick in the same call; Minecraft's integrated server ticks on its own
		// thread.
		Minecraft.m_91087_().tick();
	}

	private void updateTracking(ServerPlayer player) {
		Set<Entity> candidates = new LinkedHashSet<>(player.trackedEntities);
		candidates.addAll(player.m_9236_().entities());
		for (Entity entity : candidates) {
			Vec3 offset = entity.m_20182_().m_82546_(player.m_20182_());
			boolean inRange = entity.m_6084_() && entity.m_9236_() == player.m_9236_()
					&& offset.f_82479_ * offset.f_82479_ + offset.f_82481_ * offset.f_82481_ <= TRACKING_RANGE * TRACKING_RANGE;
			if (inRange && player.trackedEntities.add(entity)) {
				// Puts a copy straight into the client level; Minecraft sends an add-entity packet
				// instead.
				player.sendPacket(level -> level.m_7967_(clientCopy(entity, level)));
				hooks.tracking(entity, player, true);
			} else if (!inRange && player.trackedEntities.remove(entity)) {
				hooks.tracking(entity, player, false);
				// Removes the client copy directly; Minecraft sends a remove-entities packet.
				player.sendPacket(level -> {
					Entity copy = level.m_6815_(entity.m_19879_());
					if (copy != null) {
						copy.m_146870_();
					}
				});
			}
		}
	}

	private static Entity clientCopy(Entity entity, ClientLevel level) {
		Entity copy = entity.m_6095_().m_20615_(level);
		copy.m_20234_(entity.m_19879_());
		copy.m_20084_(entity.m_20148_());
		copy.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
		copy.m_20256_(entity.m_20184_());
		copy.m_20242_(entity.m_20068_());
		if (copy instanceof ItemEntity itemCopy && entity instanceof ItemEntity item) {
			itemCopy.m_32045_(item.m_32055_().m_41777_());
		}
		return copy;
	}

	public interface Hooks {
		default void serverStarting(MinecraftServer server) {
		}

		default void tracking(Entity entity, ServerPlayer player, boolean start) {
		}

		default void clientDisconnect() {
		}
	}
}
