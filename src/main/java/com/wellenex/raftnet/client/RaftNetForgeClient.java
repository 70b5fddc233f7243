/*
 * Adds a logout listener on the Forge event bus that drops every held-item id the client is
 * tracking.
 */
package com.wellenex.raftnet.client;

import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;

public final class RaftNetForgeClient {
	private RaftNetForgeClient() {
	}

	public static void register() {
		MinecraftForge.EVENT_BUS.addListener(RaftNetForgeClient::onLoggingOut);
	}

	private static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
		RaftNetClientHeldItems.clear();
	}
}
