// Stand-in for Minecraft's CommandSourceStack: a permission level and the messages sent to it.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
	private final MinecraftServer server;
	private final ServerPlayer player;
	private final String name;
	private final int permissionLevel;
	public final List<Component> messages;

	public CommandSourceStack(MinecraftServer server, ServerPlayer player, String name, int permissionLevel) {
		this.server = server;
		this.player = player;
		this.name = name;
		this.permissionLevel = permissionLevel;
		this.messages = player != null ? player.messages : new ArrayList<>();
	}

	public boolean m_6761_(int level) {
		return this.permissionLevel >= level;
	}

	public void m_81352_(Component message) {
		this.messages.add(message);
	}

	public void m_288197_(Supplier<Component> message, boolean allowLogging) {
		Component component = message.get();
		this.messages.add(component);
		if (allowLogging) {
			Component broadcast = Component.m_237113_("[" + this.name + ": " + component.getString() + "]");
			for (ServerPlayer operator : this.server.players()) {
				// Picks recipients by permission level with no game-rule check, unlike Minecraft,
				// which honours its command-feedback rule.
				if (operator != this.player && operator.permissionLevel() >= 2) {
					operator.m_213846_(broadcast);
				}
			}
		}
	}
}
