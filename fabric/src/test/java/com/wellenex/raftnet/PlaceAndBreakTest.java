/*
 * Places nets and checks their block state, fluid, shapes, drop and neighbour updates. A net
 * placed into the block set there first becomes waterlogged, keeps its wood type, schedules a
 * fluid tick when a neighbour changes and leaves the f_49990_ block behind when broken. A net
 * placed dry is not waterlogged and schedules no tick.
 */
package com.wellenex.raftnet;

import static org.junit.jupiter.api.Assertions.*;

import com.wellenex.raftnet.block.RaftNetBlock;
import com.wellenex.raftnet.block.RaftNetWoodType;
import com.wellenex.raftnet.block.entity.RaftNetBlockEntity;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import org.junit.jupiter.api.Test;

class PlaceAndBreakTest {
	private static final BlockPos POS = new BlockPos(0, 62, 0);

	@Test
	void birchAdvancedNetPlacedIntoWaterThenBroken() {
		ServerLevel level = Game.server().m_129783_();
		// The net is placed into this block, and placement reads it to set WATERLOGGED.
		level.m_7731_(POS, Blocks.f_49990_.m_49966_(), 3);
		Game.placeNet(level, POS, "advanced_collection_net_birch");
		BlockState state = level.m_8055_(POS);
		RaftNetBlock block = (RaftNetBlock) state.m_60734_();
		assertEquals(RaftNetWoodType.BIRCH, state.m_61143_(RaftNetBlock.WOOD_TYPE));
		assertTrue(state.m_61143_(RaftNetBlock.WATERLOGGED));
		assertSame(Fluids.f_76193_, level.m_6425_(POS).m_76152_());
		BlockEntity blockEntity = level.m_7702_(POS);
		assertInstanceOf(RaftNetBlockEntity.class, blockEntity);
		// No ticker is returned for a client level.
		assertNull(block.m_142354_(new ClientLevel(Level.f_46428_), state, blockEntity.m_58903_()));
		// m_5940_ is made of four boxes, while m_5939_ and m_7952_ return the shared
		// Shapes.m_83144_ and Shapes.m_83040_ instances.
		assertEquals(4, block.m_5940_(state, level, POS, CollisionContext.m_82749_()).m_83299_().size());
		assertSame(Shapes.m_83144_(), block.m_5939_(state, level, POS, CollisionContext.m_82749_()));
		assertSame(Shapes.m_83040_(), block.m_7952_(state, level, POS));
		assertEquals(RenderShape.MODEL, block.m_7514_(state));
		assertSame(Game.item("raft_net:advanced_collection_net_birch"), block.m_7397_(level, POS, state).m_41720_());

		level.m_7731_(POS.m_121945_(Direction.EAST), Blocks.f_50705_.m_49966_(), 3);
		// A neighbour change schedules exactly one fluid tick at POS, five ticks ahead: current
		// game time + 5.
		assertEquals(List.of(new Level.ScheduledTick(Fluids.f_76193_, POS, level.m_46467_() + 5)), level.scheduledTicks());

		// Breaking with drops marks the block entity removed and drops one net of the same type
		// and wood.
		level.m_46961_(POS, true);
		assertTrue(blockEntity.m_58901_());
		assertNull(level.m_7702_(POS));
		ItemEntity drop = (ItemEntity) level.entities().iterator().next();
		assertEquals("1 raft_net:advanced_collection_net_birch", drop.m_32055_().toString());
		assertSame(Blocks.f_49990_, level.m_8055_(POS).m_60734_());
	}

	@Test
	void dryPlacementIsNotWaterloggedAndSchedulesNothing() {
		ServerLevel level = Game.server().m_129783_();
		Game.placeNet(level, POS, "simple_collection_net_oak");
		BlockState state = level.m_8055_(POS);
		assertFalse(state.m_61143_(RaftNetBlock.WATERLOGGED));
		assertSame(Fluids.f_76191_, level.m_6425_(POS).m_76152_());
		level.m_7731_(POS.m_121945_(Direction.EAST), Blocks.f_50705_.m_49966_(), 3);
		// Without WATERLOGGED set, the neighbour change schedules nothing.
		assertEquals(List.of(), level.scheduledTicks());
	}
}
