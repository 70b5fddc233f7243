// Stand-in for Forge's NetworkEvent.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;

public class NetworkEvent {
	public static class Context {
		public CompletableFuture<Void> enqueueWork(Runnable runnable) {
			CompletableFuture<Void> future = new CompletableFuture<>();
			Minecraft.m_91087_().execute(() -> {
				runnable.run();
				future.complete(null);
			});
			return future;
		}

		/**
		 * Ignores its argument; Forge records the handled flag.
		 */
		public void setPacketHandled(boolean packetHandled) {
		}
	}
}
