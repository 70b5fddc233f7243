/*
 * Block item that carries a net type and a wood type and builds its translation key from them, in
 * the form item.raft_net.<getIdPath>_<m_7912_>, so each net variant gets its own key.
 */
package com.wellenex.raftnet.item;

import com.wellenex.raftnet.block.RaftNetType;
import com.wellenex.raftnet.block.RaftNetWoodType;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class RaftNetBlockItem extends BlockItem {
	private final RaftNetType netType;
	private final RaftNetWoodType woodType;

	public RaftNetBlockItem(Block block, RaftNetType netType, RaftNetWoodType woodType, Item.Properties properties) {
		super(block, properties);
		this.netType = netType;
		this.woodType = woodType;
	}

	public RaftNetType getNetType() {
		return netType;
	}

	public RaftNetWoodType getWoodType() {
		return woodType;
	}

	@Override
	public String m_5524_() {
		return descriptionId();
	}

	@Override
	public String m_5671_(ItemStack stack) {
		// The stack is ignored, so every stack of this item gets the same key as m_5524_.
		return descriptionId();
	}

	private String descriptionId() {
		return "item.raft_net." + netType.getIdPath() + "_" + woodType.m_7912_();
	}
}
