/*
 * Holds loader-neutral content helpers. It builds ids in the mod namespace and creates block and
 * item instances for the platform registries. It also keeps lookup tables that platform code fills
 * through setters: net items by net type and wood type, and the block entity type supplier. Reads
 * made before the setters run return the placeholder item, or throw for the block entity type. A
 * stack's wood type comes from its item when that is a RaftNetBlockItem, otherwise from its tag,
 * and otherwise defaults to OAK.
 */
package com.wellenex.raftnet.registry;

import com.wellenex.raftnet.Constants;
import com.wellenex.raftnet.block.RaftNetBlock;
import com.wellenex.raftnet.block.RaftNetType;
import com.wellenex.raftnet.block.RaftNetWoodType;
import com.wellenex.raftnet.block.entity.RaftNetBlockEntity;
import com.wellenex.raftnet.item.RaftNetBlockItem;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class RaftNetContent {
    public static final ResourceLocation SIMPLE_COLLECTION_NET_ID = id(RaftNetType.SIMPLE.getIdPath());
    public static final ResourceLocation ADVANCED_COLLECTION_NET_ID = id(RaftNetType.ADVANCED.getIdPath());
    public static final ResourceLocation RAFT_NET_BLOCK_ENTITY_ID = id("raft_net");
    public static final String WOOD_TYPE_TAG = "WoodType";

    /**
     * The outer map is keyed by net type and each inner map by wood type; the static block fills
     * every pair, so lookups with non-null enum values never return null.
     */
    private static final Map<RaftNetType, Map<RaftNetWoodType, Supplier<? extends Item>>> COLLECTION_NET_ITEMS = new EnumMap<>(RaftNetType.class);

    /**
     * Stays null until setRaftNetBlockEntityType is called; before that, getRaftNetBlockEntityType
     * throws a NullPointerException carrying its message.
     */
    private static Supplier<BlockEntityType<RaftNetBlockEntity>> raftNetBlockEntityType;

    static {
        // Every net/wood combination resolves to a placeholder item until setCollectionNetItem replaces it.
        for (RaftNetType netType : RaftNetType.values()) {
            Map<RaftNetWoodType, Supplier<? extends Item>> woodItems = new EnumMap<>(RaftNetWoodType.class);
            for (RaftNetWoodType woodType : RaftNetWoodType.values()) {
                woodItems.put(woodType, () -> Items.f_41852_);
            }
            COLLECTION_NET_ITEMS.put(netType, woodItems);
        }
    }

    private RaftNetContent() {
    }

    public static ResourceLocation id(String path) {
        return new ResourceLocation(Constants.MOD_ID, path);
    }

    public static ResourceLocation collectionNetItemId(RaftNetType netType, RaftNetWoodType woodType) {
        // For a net type with path P and a wood type whose m_7912_ string is W, the id path is
        // P_W, matching the item ids registered on Forge.
        return id(netType.getIdPath() + "_" + woodType.m_7912_());
    }

    public static RaftNetBlock createSimpleCollectionNetBlock() {
        return new RaftNetBlock(RaftNetType.SIMPLE, netProperties(1.5f, 3.0f));
    }

    public static RaftNetBlock createAdvancedCollectionNetBlock() {
        return new RaftNetBlock(RaftNetType.ADVANCED, netProperties(2.0f, 4.0f));
    }

    public static BlockItem createCollectionNetItem(Block block, RaftNetType netType, RaftNetWoodType woodType) {
        // Each call gets a fresh Item.Properties, so no two items share one properties object.
        return new RaftNetBlockItem(block, netType, woodType, new Item.Properties());
    }

    public static void setCollectionNetItem(RaftNetType netType, RaftNetWoodType woodType, Supplier<? extends Item> itemSupplier) {
        // Replaces an entry in the inner map created by the static block, so the outer get is
        // never null for a valid net type.
        COLLECTION_NET_ITEMS.get(netType).put(woodType, itemSupplier);
    }

    public static void setRaftNetBlockEntityType(Supplier<BlockEntityType<RaftNetBlockEntity>> supplier) {
        raftNetBlockEntityType = supplier;
    }

    public static BlockEntityType<RaftNetBlockEntity> getRaftNetBlockEntityType() {
        return Objects.requireNonNull(raftNetBlockEntityType, "Raft Net block entity type has not been registered.").get();
    }

    public static Item getCollectionNetItem(RaftNetType netType, RaftNetWoodType woodType) {
        // The supplier is called on every lookup, so a deferred registry object is resolved only
        // when asked for; before any setter call this yields the placeholder item.
        return COLLECTION_NET_ITEMS.get(netType).get(woodType).get();
    }

    public static boolean isSimpleCollectionNet(ItemStack stack) {
        // Returns false for advanced nets and for every item that is not a RaftNetBlockItem.
        return stack.m_41720_() instanceof RaftNetBlockItem raftNetBlockItem && raftNetBlockItem.getNetType() == RaftNetType.SIMPLE;
    }

    public static ItemStack createCollectionNetStack(RaftNetType netType, RaftNetWoodType woodType) {
        return new ItemStack(getCollectionNetItem(netType, woodType));
    }

    /**
     * Produces one stack per wood type, in enum declaration order.
     */
    public static List<ItemStack> createCreativeStacks(RaftNetType netType) {
        List<ItemStack> stacks = new ArrayList<>();
        for (RaftNetWoodType woodType : RaftNetWoodType.values()) {
            stacks.add(createCollectionNetStack(netType, woodType));
        }
        return stacks;
    }

    public static ItemStack applyWoodType(ItemStack stack, RaftNetWoodType woodType) {
        // Changes the given stack's tag in place and returns that same stack, not a copy.
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_(WOOD_TYPE_TAG, woodType.m_7912_());
        return stack;
    }

    public static RaftNetWoodType getWoodType(ItemStack stack) {
        // The item's own wood type takes priority, so a net item ignores any WOOD_TYPE_TAG on the
        // stack; the tag is read only for other items.
        if (stack.m_41720_() instanceof RaftNetBlockItem raftNetBlockItem) {
            return raftNetBlockItem.getWoodType();
        }
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(WOOD_TYPE_TAG)) {
            return RaftNetWoodType.byName(tag.m_128461_(WOOD_TYPE_TAG));
        }
        // Reached when the stack has no tag or the tag lacks the key.
        return RaftNetWoodType.OAK;
    }

    /**
     * Both net blocks copy their properties from the same vanilla block and then override
     * strength, blast resistance and sound.
     */
    private static BlockBehaviour.Properties netProperties(float strength, float blastResistance) {
        return BlockBehaviour.Properties.m_60926_(Blocks.f_50705_)
                .m_60913_(strength, blastResistance)
                .m_60918_(SoundType.f_56736_)
                .m_60955_();
    }
}
