/*
 * Supplies the Fabric side of the platform service. Loader queries read FabricLoader's shared
 * instance. Held-item state is sent as a HeldItemState record, encoded into a new packet buffer
 * and sent on the HELD_ITEM_STATE_PACKET channel. The entity overload finds every player that
 * PlayerLookup reports as tracking the item entity and passes each one to the per-player overload,
 * so each player gets a separately built packet.
 */
package com.wellenex.raftnet.platform;

import com.wellenex.raftnet.network.RaftNetNetworking;
import com.wellenex.raftnet.platform.services.IPlatformHelper;

import java.nio.file.Path;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;

public class FabricPlatformHelper implements IPlatformHelper {

    @Override
    public String getPlatformName() {
        return "Fabric";
    }

    @Override
    public boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        return FabricLoader.getInstance().isDevelopmentEnvironment();
    }

    @Override
    public Path getConfigDirectory() {
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public void sendHeldItemState(ItemEntity itemEntity, boolean held) {
        // With no tracking players, no packet is sent. Fabric API's lookup throws
        // IllegalArgumentException when the entity is not in a server level.
        for (ServerPlayer player : PlayerLookup.tracking(itemEntity)) {
            sendHeldItemState(player, itemEntity.m_19879_(), held);
        }
    }

    @Override
    public void sendHeldItemState(ServerPlayer player, int entityId, boolean held) {
        FriendlyByteBuf buffer = PacketByteBufs.create();
        RaftNetNetworking.encodeHeldItemState(new RaftNetNetworking.HeldItemState(entityId, held), buffer);
        ServerPlayNetworking.send(player, RaftNetNetworking.HELD_ITEM_STATE_PACKET, buffer);
    }
}
