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
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class RaftNetFabric implements ModInitializer {

    /**
     * Blocks are created during class initialization so the item fields below can be built from
     * them; the item fields depend on this declaration order.
     */
    private static final class_2248 SIMPLE_COLLECTION_NET = RaftNetContent.createSimpleCollectionNetBlock();
    private static final class_2248 ADVANCED_COLLECTION_NET = RaftNetContent.createAdvancedCollectionNetBlock();

    /**
     * Each net type gets one item per RaftNetWoodType, all placing the same block.
     */
    private static final Map<RaftNetWoodType, class_1792> SIMPLE_COLLECTION_NET_ITEMS = createItems(SIMPLE_COLLECTION_NET, RaftNetType.SIMPLE);
    private static final Map<RaftNetWoodType, class_1792> ADVANCED_COLLECTION_NET_ITEMS = createItems(ADVANCED_COLLECTION_NET, RaftNetType.ADVANCED);

    @SuppressWarnings("null")
    public void onInitialize() {
        // Both blocks are registered before the block entity type, which is built from these same
        // instances.
        class_2378.method_10230(class_7923.field_41175, RaftNetContent.SIMPLE_COLLECTION_NET_ID, SIMPLE_COLLECTION_NET);
        class_2378.method_10230(class_7923.field_41175, RaftNetContent.ADVANCED_COLLECTION_NET_ID, ADVANCED_COLLECTION_NET);
        registerItems(RaftNetType.SIMPLE, SIMPLE_COLLECTION_NET_ITEMS);
        registerItems(RaftNetType.ADVANCED, ADVANCED_COLLECTION_NET_ITEMS);
        class_2378.method_10230(class_7923.field_41189, ModdedPlanksSimpleCollectionNetRecipe.ID, ModdedPlanksSimpleCollectionNetRecipe.SERIALIZER);

        @SuppressWarnings("null")
        class_2591<RaftNetBlockEntity> blockEntityType = class_2378.method_10230(class_7923.field_41181, RaftNetContent.RAFT_NET_BLOCK_ENTITY_ID,
                class_2591.class_2592.method_20528(RaftNetBlockEntity::new, SIMPLE_COLLECTION_NET, ADVANCED_COLLECTION_NET).method_11034(null));
        // The supplier hands the registered type to shared code, which has no access to this
        // local.
        RaftNetContent.setRaftNetBlockEntityType(() -> blockEntityType);
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
            RaftNetContent.createCreativeStacks(RaftNetType.SIMPLE).forEach(entries::method_45420);
            RaftNetContent.createCreativeStacks(RaftNetType.ADVANCED).forEach(entries::method_45420);
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> RaftNetCommands.register(dispatcher));
        // Keep each player's view of held item entities in sync as they come in and out of tracking range
        EntityTrackingEvents.START_TRACKING.register((trackedEntity, player) -> {
            if (trackedEntity instanceof class_1542 itemEntity && RaftNetHeldItemTags.isHeld(itemEntity)) {
                Services.PLATFORM.sendHeldItemState(player, itemEntity.method_5628(), true);
            }
        });
        // On stop tracking, a false state is sent so the client drops its held entry for that
        // entity.
        EntityTrackingEvents.STOP_TRACKING.register((trackedEntity, player) -> {
            if (trackedEntity instanceof class_1542 itemEntity && RaftNetHeldItemTags.isHeld(itemEntity)) {
                Services.PLATFORM.sendHeldItemState(player, itemEntity.method_5628(), false);
            }
        });

        // Runs only after every registration above has completed.
        CommonClass.init();
    }

    private static Map<RaftNetWoodType, class_1792> createItems(class_2248 block, RaftNetType netType) {
        Map<RaftNetWoodType, class_1792> items = new EnumMap<>(RaftNetWoodType.class);
        for (RaftNetWoodType woodType : RaftNetWoodType.values()) {
            items.put(woodType, RaftNetContent.createCollectionNetItem(block, netType, woodType));
        }
        return items;
    }

    @SuppressWarnings("null")
    private static void registerItems(RaftNetType netType, Map<RaftNetWoodType, class_1792> items) {
        for (Map.Entry<RaftNetWoodType, class_1792> entry : items.entrySet()) {
            RaftNetWoodType woodType = entry.getKey();
            class_1792 item = entry.getValue();
            class_2378.method_10230(class_7923.field_41178, RaftNetContent.collectionNetItemId(netType, woodType), item);
            // The supplier always returns the same instance that was just registered under this
            // net and wood type id.
            RaftNetContent.setCollectionNetItem(netType, woodType, () -> item);
        }
    }
}
