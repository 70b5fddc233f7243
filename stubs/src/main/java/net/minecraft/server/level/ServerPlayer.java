// Stand-in for Minecraft's ServerPlayer: tracks the entities in range and receives messages and packets.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final MinecraftServer f_8924_;
	public final Set<Entity> trackedEntities = new LinkedHashSet<>();
	public final List<Component> messages = new ArrayList<>();
	private final String name;
	private final int permissionLevel;

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name, int permissionLevel) {
		super(level);
		this.f_8924_ = server;
		this.name = name;
		this.permissionLevel = permissionLevel;
	}

	public int permissionLevel() {
		return this.permissionLevel;
	}

	public boolean isLocal() {
		return this.f_8924_.localPlayer() == this;
	}

	public CommandSourceStack m_20203_() {
		return new CommandSourceStack(this.f_8924_, this, this.name, this.permissionLevel);
	}

	public void m_213846_(Component message) {
		// Only recorded; Minecraft sends the message to the player's client.
		this.messages.add(message);
	}

	public void sendPacket(Packet<?> packet) {
		// Packets for non-local players are dropped; Minecraft sends them over each player's
		// connection.
		if (isLocal()) {
			Minecraft minecraft = Minecraft.m_91087_();
			minecraft.execute(() -> {
				if (minecraft.f_91073_ != null) {
					packet.m_5797_(minecraft.f_91073_);
				}
			});
		}
	}
}
