/*
 * Forge entry point that wires the shared content into the loader. The constructor registers
 * content and networking, hands the Forge-registered block entity type and collection-net items to
 * RaftNetContent, and attaches listeners for the creative tab, commands and entity tracking. It
 * then runs client setup on the client only and calls the shared init last. The tracking listeners
 * tell each watching player whether a tracked item entity is held, sending true when tracking
 * starts and false when it stops.
 */
package com.wellenex.raftnet;

import com.wellenex.raftnet.block.RaftNetType;
import com.wellenex.raftnet.client.RaftNetForgeClient;
import com.wellenex.raftnet.command.RaftNetCommands;
import com.wellenex.raftnet.compat.RaftNetHeldItemTags;
import com.wellenex.raftnet.network.ForgeRaftNetNetworking;
import com.wellenex.raftnet.registry.ForgeRaftNetContent;
import com.wellenex.raftnet.registry.RaftNetContent;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(Constants.MOD_ID)
public class RaftNetForge {
    public RaftNetForge() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ForgeRaftNetContent.register(modEventBus);
        ForgeRaftNetNetworking.register();
        RaftNetContent.setRaftNetBlockEntityType(ForgeRaftNetContent.RAFT_NET_BLOCK_ENTITY_TYPE);
        // Each wood type's item is recorded under both tiers separately, so RaftNetContent can
        // later look an item up by tier and wood type.
        ForgeRaftNetContent.SIMPLE_COLLECTION_NET_ITEMS.forEach((woodType, item) ->
                RaftNetContent.setCollectionNetItem(RaftNetType.SIMPLE, woodType, item));
        ForgeRaftNetContent.ADVANCED_COLLECTION_NET_ITEMS.forEach((woodType, item) ->
                RaftNetContent.setCollectionNetItem(RaftNetType.ADVANCED, woodType, item));
        modEventBus.addListener(this::addCreativeTabItems);
        MinecraftForge.EVENT_BUS.addListener(this::registerCommands);
        MinecraftForge.EVENT_BUS.addListener(this::onStartTracking);
        MinecraftForge.EVENT_BUS.addListener(this::onStopTracking);
        // The supplier indirection keeps RaftNetForgeClient from being loaded on a dedicated
        // server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> RaftNetForgeClient::register);
        CommonClass.init();
    }

    private void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
        // Stacks for both tiers go into this one tab only, simple ones first; every other tab gets
        // nothing from this listener.
        if (event.getTabKey() == CreativeModeTabs.f_256791_) {
            RaftNetContent.createCreativeStacks(RaftNetType.SIMPLE).forEach(event::m_246342_);
            RaftNetContent.createCreativeStacks(RaftNetType.ADVANCED).forEach(event::m_246342_);
        }
    }

    private void registerCommands(RegisterCommandsEvent event) {
        RaftNetCommands.register(event.getDispatcher());
    }

    private void onStartTracking(PlayerEvent.StartTracking event) {
        // A packet is sent only when a server player starts watching an item entity that
        // RaftNetHeldItemTags reports as held; every other pairing is ignored.
        if (event.getEntity() instanceof ServerPlayer player
                && event.getTarget() instanceof ItemEntity itemEntity
                && RaftNetHeldItemTags.isHeld(itemEntity)) {
            ForgeRaftNetNetworking.sendHeldItemState(player, itemEntity.m_19879_(), true);
        }
    }

    private void onStopTracking(PlayerEvent.StopTracking event) {
        if (event.getEntity() instanceof ServerPlayer player
                && event.getTarget() instanceof ItemEntity itemEntity
                && RaftNetHeldItemTags.isHeld(itemEntity)) {
            ForgeRaftNetNetworking.sendHeldItemState(player, itemEntity.m_19879_(), false);
        }
    }
}
