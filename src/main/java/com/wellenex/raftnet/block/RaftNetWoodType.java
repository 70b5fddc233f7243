/*
 * Wood variants a collection net can be made from. Each pairs a lowercase id, used as its
 * serialized state name, with a plank item and a plank texture path. fromPlank maps a plank stack
 * to its variant, while byName maps an id string back to a variant, with oak as the default.
 */
package com.wellenex.raftnet.block;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public enum RaftNetWoodType implements StringRepresentable {
    /**
     * Ids are lowercase with underscores, matching what byName compares against after lowercasing.
     */
    OAK("oak", Items.f_42647_, "minecraft:block/oak_planks"),
    SPRUCE("spruce", Items.f_42700_, "minecraft:block/spruce_planks"),
    BIRCH("birch", Items.f_42753_, "minecraft:block/birch_planks"),
    JUNGLE("jungle", Items.f_42794_, "minecraft:block/jungle_planks"),
    ACACIA("acacia", Items.f_42795_, "minecraft:block/acacia_planks"),
    DARK_OAK("dark_oak", Items.f_42796_, "minecraft:block/dark_oak_planks"),
    MANGROVE("mangrove", Items.f_220174_, "minecraft:block/mangrove_planks"),
    CHERRY("cherry", Items.f_271154_, "minecraft:block/cherry_planks"),
    BAMBOO("bamboo", Items.f_243694_, "minecraft:block/bamboo_planks"),
    CRIMSON("crimson", Items.f_42797_, "minecraft:block/crimson_planks"),
    WARPED("warped", Items.f_42798_, "minecraft:block/warped_planks");

    private final String id;
    private final Item plankItem;
    private final String plankTexture;

    RaftNetWoodType(String id, Item plankItem, String plankTexture) {
        this.id = id;
        this.plankItem = plankItem;
        this.plankTexture = plankTexture;
    }

    @Override
    public String m_7912_() {
        return this.id;
    }

    public Item plankItem() {
        return this.plankItem;
    }

    public String plankTexture() {
        return this.plankTexture;
    }

    /**
     * Checks the variants in declaration order and returns the first whose plank item matches the
     * stack; a stack holding no listed plank, such as stone, gives an empty Optional.
     */
    public static Optional<RaftNetWoodType> fromPlank(ItemStack stack) {
        for (RaftNetWoodType woodType : values()) {
            if (stack.m_150930_(woodType.plankItem)) {
                return Optional.of(woodType);
            }
        }
        return Optional.empty();
    }

    // Unknown names fall back to oak
    public static RaftNetWoodType byName(String id) {
        // Lowercasing with Locale.ROOT lets "Dark_Oak" match "dark_oak" whatever the default
        // locale is, while "pine" finds no match; a null id throws NullPointerException here.
        String normalized = id.toLowerCase(Locale.ROOT);
        for (RaftNetWoodType woodType : values()) {
            if (woodType.id.equals(normalized)) {
                return woodType;
            }
        }
        return OAK;
    }
}
