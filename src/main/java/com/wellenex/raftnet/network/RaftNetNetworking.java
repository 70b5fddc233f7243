/*
 * Defines the held-item message, an int entity id plus a boolean flag, and the byte order used to
 * write and read it; the platform channel code uses both.
 */
package com.wellenex.raftnet.network;

import com.wellenex.raftnet.registry.RaftNetContent;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public final class RaftNetNetworking {
    public static final ResourceLocation HELD_ITEM_STATE_PACKET = RaftNetContent.id("held_item_state");

    private RaftNetNetworking() {
    }

    public static void encodeHeldItemState(HeldItemState message, FriendlyByteBuf buffer) {
        buffer.m_130130_(message.entityId());
        buffer.writeBoolean(message.held());
    }

    public static HeldItemState decodeHeldItemState(FriendlyByteBuf buffer) {
        // Reads the fields in the same order encodeHeldItemState writes them, so changing one side
        // alone corrupts every packet.
        return new HeldItemState(buffer.m_130242_(), buffer.readBoolean());
    }

    public record HeldItemState(int entityId, boolean held) {
    }
}
