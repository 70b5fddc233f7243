// Stand-in for Fabric API's ServerPlayNetworking: sends the packet's bytes to the integrated client.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
	private ServerPlayNetworking() {
	}

	public static void send(ServerPlayer player, ResourceLocation channelName, FriendlyByteBuf buf) {
		if (player.isLocal()) {
			ClientPlayNetworking.receive(channelName, new FriendlyByteBuf().writeBytes(buf.array()));
		}
	}
}
