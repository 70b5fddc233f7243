/*
 * Sends held-item state messages from server to clients over a Forge SimpleChannel and applies
 * them on the client. register must run before either send method is used. Both send overloads
 * build the same HeldItemState record: one sends it to every client tracking an item entity, the
 * other to a single player. Encoding and decoding are left to RaftNetNetworking. The handler
 * queues the update onto the main thread and runs it only on the client side, where
 * RaftNetClientHeldItems.setHeld stores the state.
 */
package com.wellenex.raftnet.network;

import com.wellenex.raftnet.client.RaftNetClientHeldItems;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ForgeRaftNetNetworking {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both sides accept a peer only when its version string equals "1", so changing
     * PROTOCOL_VERSION makes old and new peers refuse each other; the channel name reuses the
     * packet id from RaftNetNetworking.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            RaftNetNetworking.HELD_ITEM_STATE_PACKET,
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version));

    private ForgeRaftNetNetworking() {
    }

    public static void register() {
        // Discriminator 0 is taken by this message, so any further message on this channel needs a
        // different index.
        CHANNEL.registerMessage(
                0,
                RaftNetNetworking.HeldItemState.class,
                RaftNetNetworking::encodeHeldItemState,
                RaftNetNetworking::decodeHeldItemState,
                ForgeRaftNetNetworking::handleHeldItemState);
    }

    /**
     * Reaches every client tracking the entity, and the id sent is read from the entity itself.
     */
    public static void sendHeldItemState(ItemEntity itemEntity, boolean held) {
        CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY.with(() -> itemEntity),
                createHeldItemState(itemEntity.m_19879_(), held));
    }

    /**
     * Targets only this player, and sends an id supplied by the caller rather than one read from
     * an entity.
     */
    public static void sendHeldItemState(ServerPlayer player, int entityId, boolean held) {
        CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                createHeldItemState(entityId, held));
    }

    private static RaftNetNetworking.HeldItemState createHeldItemState(int entityId, boolean held) {
        return new RaftNetNetworking.HeldItemState(entityId, held);
    }

    private static void handleHeldItemState(
            RaftNetNetworking.HeldItemState message,
            Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Work is deferred to the main thread through enqueueWork, and the double supplier keeps
        // RaftNetClientHeldItems from being loaded on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> RaftNetClientHeldItems.setHeld(message.entityId(), message.held())));
        // Marks the packet as handled right away, even though the update itself runs later on the
        // main thread.
        context.setPacketHandled(true);
    }
}
