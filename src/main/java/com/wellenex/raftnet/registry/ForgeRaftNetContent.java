/*
 * Registers this content with Forge using deferred registers for blocks, items, block entity types
 * and recipe serializers, filling each entry from RaftNetContent factory methods. register
 * attaches all four registers to the mod event bus; the RegistryObject fields resolve only after
 * registration has run. Each net block gets one item per wood type, kept in an EnumMap. The block
 * entity type's supplier calls get() on both block objects, so it relies on the blocks being
 * registered before it.
 */
package com.wellenex.raftnet.registry;

import com.wellenex.raftnet.Constants;
import com.wellenex.raftnet.block.RaftNetType;
import com.wellenex.raftnet.block.RaftNetWoodType;
import com.wellenex.raftnet.block.entity.RaftNetBlockEntity;
import com.wellenex.raftnet.crafting.ModdedPlanksSimpleCollectionNetRecipe;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeRaftNetContent {
    /**
     * All four registers use the Constants.MOD_ID namespace, as RaftNetContent.id does, so ids
     * built there name these entries.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, Constants.MOD_ID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Constants.MOD_ID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, Constants.MOD_ID);
    private static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, Constants.MOD_ID);

    public static final RegistryObject<Block> SIMPLE_COLLECTION_NET = BLOCKS.register("simple_collection_net", RaftNetContent::createSimpleCollectionNetBlock);
    public static final RegistryObject<Block> ADVANCED_COLLECTION_NET = BLOCKS.register("advanced_collection_net", RaftNetContent::createAdvancedCollectionNetBlock);
    /**
     * These initializers call registerItems, so ITEMS and the block fields above must be declared
     * earlier in the class; moving them below would make registerItems see null.
     */
    public static final Map<RaftNetWoodType, RegistryObject<Item>> SIMPLE_COLLECTION_NET_ITEMS =
            registerItems(RaftNetType.SIMPLE, SIMPLE_COLLECTION_NET);
    public static final Map<RaftNetWoodType, RegistryObject<Item>> ADVANCED_COLLECTION_NET_ITEMS =
            registerItems(RaftNetType.ADVANCED, ADVANCED_COLLECTION_NET);
    /**
     * The serializer is registered under a path taken from
     * ModdedPlanksSimpleCollectionNetRecipe.ID, and the supplier hands back its existing static
     * SERIALIZER instance.
     */
    public static final RegistryObject<RecipeSerializer<?>> MODDED_PLANKS_SIMPLE_COLLECTION_NET_RECIPE_SERIALIZER =
            RECIPE_SERIALIZERS.register(ModdedPlanksSimpleCollectionNetRecipe.ID.m_135815_(), () -> ModdedPlanksSimpleCollectionNetRecipe.SERIALIZER);
    /**
     * A single block entity type serves both net blocks; its supplier reads both block objects
     * only when registration runs.
     */
    public static final RegistryObject<BlockEntityType<RaftNetBlockEntity>> RAFT_NET_BLOCK_ENTITY_TYPE =
            BLOCK_ENTITY_TYPES.register("raft_net", () -> BlockEntityType.Builder.m_155273_(
                    RaftNetBlockEntity::new,
                    SIMPLE_COLLECTION_NET.get(),
                    ADVANCED_COLLECTION_NET.get()).m_58966_(null));

    private ForgeRaftNetContent() {
    }

    /**
     * Each register must be attached to the bus before registration events fire, or its entries
     * are never added.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        RECIPE_SERIALIZERS.register(modEventBus);
    }

    /**
     * Item ids are the net type's path, "_", then the wood type's m_7912_ string, the same format
     * as RaftNetContent.collectionNetItemId. The block is resolved lazily inside each supplier.
     * The EnumMap keeps wood types in declaration order.
     */
    private static Map<RaftNetWoodType, RegistryObject<Item>> registerItems(RaftNetType netType, RegistryObject<Block> block) {
        Map<RaftNetWoodType, RegistryObject<Item>> items = new EnumMap<>(RaftNetWoodType.class);
        for (RaftNetWoodType woodType : RaftNetWoodType.values()) {
            items.put(woodType, ITEMS.register(netType.getIdPath() + "_" + woodType.m_7912_(),
                    () -> RaftNetContent.createCollectionNetItem(block.get(), netType, woodType)));
        }
        return items;
    }
}
