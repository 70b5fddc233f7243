/*
 * Sets up the collection-net content for the Fabric loader. Two blocks are built when the class
 * loads, and each is paired with one item per wood type. onInitialize registers the blocks, the
 * items, the recipe serializer and one block entity type shared by both blocks, then hands
 * suppliers back to RaftNetContent so shared code can reach the registered objects. It also adds
 * creative stacks, registers commands and tells each player whether a tracked item entity is held,
 * then calls CommonClass.init.
 */
package com.wellenex.raftnet;

import com.wellenex.raftnet.block.RaftNetType;
import com.wellenex.raftnet.block.RaftNetWoodType;
import com.wellenex.raftnet.block.entity.RaftNetBlockEntity;
import com.wellenex.raftnet.command.RaftNetCommands;
import com.wellenex.raftnet.compat.RaftNetHeldItemTags;
import com.wellenex.raftnet.crafting.ModdedPlanksSimpleCollectionNetRecipe;
import com.wellenex.raftnet.platform.Services;
import com.wellenex.raftnet.registry.RaftNetContent;

import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class RaftNetFabric implements ModInitializer {

    /**
     * Static fields are built when the class loads, before onInitialize, so the item maps below
     * can wrap these exact block instances.
     */
    private static final Block SIMPLE_COLLECTION_NET = RaftNetContent.createSimpleCollectionNetBlock();
    private static final Block ADVANCED_COLLECTION_NET = RaftNetContent.createAdvancedCollectionNetBlock();

    private static final Map<RaftNetWoodType, Item> SIMPLE_COLLECTION_NET_ITEMS = createItems(SIMPLE_COLLECTION_NET, RaftNetType.SIMPLE);
    private static final Map<RaftNetWoodType, Item> ADVANCED_COLLECTION_NET_ITEMS = createItems(ADVANCED_COLLECTION_NET, RaftNetType.ADVANCED);

    @SuppressWarnings("null")
    public void onInitialize() {
        Registry.m_122965_(BuiltInRegistries.f_256975_, RaftNetContent.SIMPLE_COLLECTION_NET_ID, SIMPLE_COLLECTION_NET);
        Registry.m_122965_(BuiltInRegistries.f_256975_, RaftNetContent.ADVANCED_COLLECTION_NET_ID, ADVANCED_COLLECTION_NET);
        registerItems(RaftNetType.SIMPLE, SIMPLE_COLLECTION_NET_ITEMS);
        registerItems(RaftNetType.ADVANCED, ADVANCED_COLLECTION_NET_ITEMS);
        Registry.m_122965_(BuiltInRegistries.f_256769_, ModdedPlanksSimpleCollectionNetRecipe.ID, ModdedPlanksSimpleCollectionNetRecipe.SERIALIZER);

        // One block entity type lists both net blocks, so simple and advanced nets share
        // RaftNetBlockEntity.
        @SuppressWarnings("null")
        BlockEntityType<RaftNetBlockEntity> blockEntityType = Registry.m_122965_(BuiltInRegistries.f_257049_, RaftNetContent.RAFT_NET_BLOCK_ENTITY_ID,
                BlockEntityType.Builder.m_155273_(RaftNetBlockEntity::new, SIMPLE_COLLECTION_NET, ADVANCED_COLLECTION_NET).m_58966_(null));
        // The supplier returns the instance registered just above, so other code gets this type
        // rather than building its own.
        RaftNetContent.setRaftNetBlockEntityType(() -> blockEntityType);
        ItemGroupEvents.modifyEntriesEvent(CreativeModeTabs.f_256791_).register(entries -> {
            RaftNetContent.createCreativeStacks(RaftNetType.SIMPLE).forEach(entries::m_246342_);
            RaftNetContent.createCreativeStacks(RaftNetType.ADVANCED).forEach(entries::m_246342_);
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> RaftNetCommands.register(dispatcher));
        // Keep each player's view of held item entities in sync as they come in and out of tracking range
        EntityTrackingEvents.START_TRACKING.register((trackedEntity, player) -> {
            // Only item entities that RaftNetHeldItemTags reports as held send a packet; other
            // entities coming into range send nothing.
            if (trackedEntity instanceof ItemEntity itemEntity && RaftNetHeldItemTags.isHeld(itemEntity)) {
                Services.PLATFORM.sendHeldItemState(player, itemEntity.m_19879_(), true);
            }
        });
        // Sending false when a player stops tracking lets that client drop the held flag for an
        // entity it no longer sees.
        EntityTrackingEvents.STOP_TRACKING.register((trackedEntity, player) -> {
            if (trackedEntity instanceof ItemEntity itemEntity && RaftNetHeldItemTags.isHeld(itemEntity)) {
                Services.PLATFORM.sendHeldItemState(player, itemEntity.m_19879_(), false);
            }
        });

        CommonClass.init();
    }

    /**
     * Builds one item per RaftNetWoodType value, all wrapping the same block. EnumMap iterates in
     * enum order, so registerItems registers items in that order too.
     */
    private static Map<RaftNetWoodType, Item> createItems(Block block, RaftNetType netType) {
        Map<RaftNetWoodType, Item> items = new EnumMap<>(RaftNetWoodType.class);
        for (RaftNetWoodType woodType : RaftNetWoodType.values()) {
            items.put(woodType, RaftNetContent.createCollectionNetItem(block, netType, woodType));
        }
        return items;
    }

    @SuppressWarnings("null")
    private static void registerItems(RaftNetType netType, Map<RaftNetWoodType, Item> items) {
        // Each item is registered under an id built from its net type and wood type, and its
        // supplier is then stored under the same pair.
        for (Map.Entry<RaftNetWoodType, Item> entry : items.entrySet()) {
            RaftNetWoodType woodType = entry.getKey();
            Item item = entry.getValue();
            Registry.m_122965_(BuiltInRegistries.f_257033_, RaftNetContent.collectionNetItemId(netType, woodType), item);
            RaftNetContent.setCollectionNetItem(netType, woodType, () -> item);
        }
    }
}
