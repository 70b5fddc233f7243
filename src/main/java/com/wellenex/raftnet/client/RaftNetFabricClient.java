/*
 * Receives held-item state packets from the server and records the held flag for each entity id on
 * the client. That record is cleared when the client disconnects.
 */
package com.wellenex.raftnet.client;

import com.wellenex.raftnet.network.RaftNetNetworking;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class RaftNetFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(RaftNetNetworking.HELD_ITEM_STATE_PACKET, (client, handler, buffer, responseSender) -> {
            RaftNetNetworking.HeldItemState message = RaftNetNetworking.decodeHeldItemState(buffer);
            // The buffer is decoded in the receiver, and the update runs later on the client
            // thread through execute.
            client.execute(() -> RaftNetClientHeldItems.setHeld(message.entityId(), message.held()));
        });
        // Clearing on disconnect keeps entity ids from one server from carrying over to the next
        // connection.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> RaftNetClientHeldItems.clear());
    }

}
