/*
 * Checks that a net's held items survive a save and load of its block entity. The held items are
 * recreated in a second level with matching m_20148_ values and the saved block entities are
 * loaded; one step later the net holds them again. A TrackedItems list of the wrong tag type loads
 * as empty.
 */
package com.wellenex.raftnet;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import org.junit.jupiter.api.Test;

class SaveAndLoadTest {
	private static final BlockPos POS = new BlockPos(0, 62, 0);

	@Test
	void aReloadedNetHoldsTheSameItems() {
		ServerLevel level = Game.server().m_129783_();
		Game.placeNet(level, POS, "simple_collection_net_oak");
		Game.drop(level, 0.5D, 63.0D, 0.5D, 3);
		// 3 + 4 = 7 is under the simple limit of 10, so both stacks are held whole.
		Game.drop(level, 0.6D, 63.0D, 0.5D, 4);
		level.m_8793_(() -> true);
		ListTag saved = level.saveBlockEntities();

		ServerLevel loaded = Game.server().m_129783_();
		loaded.m_7731_(POS, level.m_8055_(POS), 3);
		for (ItemEntity item : Game.held(level)) {
			// Copies are dropped at y 60, away from the centre at 63, then re-added with the
			// original's m_20148_ value for the saved list to match.
			ItemEntity copy = Game.drop(loaded, 0.5D, 60.0D, 0.5D, item.m_32055_().m_41613_());
			loaded.removeEntity(copy);
			copy.m_20084_(item.m_20148_());
			loaded.m_7967_(copy);
		}
		loaded.loadBlockEntities(saved);
		loaded.m_8793_(() -> true);
		assertEquals(List.of(3, 4), Game.held(loaded).stream().map(item -> item.m_32055_().m_41613_()).toList());
		// TrackedItems is read as tag type 11, NBT int arrays, one per held item.
		assertEquals(2, loaded.m_7702_(POS).m_187481_().m_128437_("TrackedItems", 11).size());

		BlockEntity fresh = loaded.m_7702_(POS);
		CompoundTag wrongType = new CompoundTag();
		ListTag strings = new ListTag();
		strings.add(new StringTag("not a uuid"));
		wrongType.m_128365_("TrackedItems", strings);
		fresh.m_142466_(wrongType);
		// String entries don't match type 11, so nothing is tracked.
		assertEquals(0, fresh.m_187481_().m_128437_("TrackedItems", 11).size());
	}
}
