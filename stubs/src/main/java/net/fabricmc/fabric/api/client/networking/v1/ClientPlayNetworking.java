// Stand-in for Fabric API's ClientPlayNetworking: the client's receivers by channel.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public final class ClientPlayNetworking {
	private static final Map<ResourceLocation, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();

	private ClientPlayNetworking() {
	}

	public static boolean registerGlobalReceiver(ResourceLocation channelName, PlayChannelHandler channelHandler) {
		return RECEIVERS.putIfAbsent(channelName, channelHandler) == null;
	}

	public static void receive(ResourceLocation channelName, FriendlyByteBuf buf) {
		PlayChannelHandler handler = RECEIVERS.get(channelName);
		Minecraft client = Minecraft.m_91087_();
		if (handler != null && client.connection != null) {
			// Runs the handler at once on the caller's thread with an empty sender, where Fabric
			// API uses the network thread.
			handler.receive(client, client.connection, buf, new PacketSender() {
			});
		}
	}

	@FunctionalInterface
	public interface PlayChannelHandler {
		void receive(Minecraft client, ClientPacketListener handler, FriendlyByteBuf buf, PacketSender responseSender);
	}
}
