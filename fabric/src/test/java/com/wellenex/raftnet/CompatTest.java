/*
 * Checks the net against flotsam entities from FlotsamSpawnManager and against ships made through
 * VSGameUtilsKt. A held flotsam is expected to get its spawn time refreshed, leave its lane's
 * active set, stay put when ticked and survive a lane-wide discard. On a turned ship, catching
 * works in world coordinates, and MovingBlockCompat maps block-local boxes and points into world
 * space.
 */
package com.wellenex.raftnet;

import static org.junit.jupiter.api.Assertions.*;

import com.raftflotsam.entity.FloatingFlotsamEntity;
import com.raftflotsam.flotsam.FlotsamSpawnManager;
import com.raftflotsam.flotsam.LaneState;
import com.wellenex.raftnet.compat.MovingBlockCompat;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

class CompatTest {
	private static final BlockPos POS = new BlockPos(0, 62, 0);

	@Test
	void aHeldFlotsamIsRefreshedUnlinkedKeptStillAndSparedByLaneCleanup() {
		ServerLevel level = Game.server().m_129783_();
		Game.placeNet(level, POS, "simple_collection_net_oak");
		// Both entities are spawned in the same lane; only the one at the net centre is caught,
		// and the one at 9.5 stays free.
		FloatingFlotsamEntity held = FlotsamSpawnManager.spawn(level, "held", 0.5D, 63.0D, 0.5D, new ItemStack(Items.f_42401_));
		FloatingFlotsamEntity free = FlotsamSpawnManager.spawn(level, "held", 9.5D, 63.0D, 9.5D, new ItemStack(Items.f_42401_));
		LaneState lane = FlotsamSpawnManager.LANES.get("held");
		level.m_8793_(() -> true);
		level.m_8793_(() -> true);
		// Being held sets spawnedGameTime to the current m_46467_ value and drops the entity from
		// the lane's active set.
		assertEquals(level.m_46467_(), held.spawnedGameTime);
		assertEquals("", held.flotsamLaneId);
		assertEquals(Set.of(free.m_20148_()), lane.activeEntities);
		held.m_8119_();
		assertEquals(new Vec3(0.5D, 63.0D, 0.5D), held.m_20182_());

		// Putting held's id back and discarding the lane shows the discard passes over a held
		// entity but removes the free one.
		lane.activeEntities.add(held.m_20148_());
		lane.discardActiveEntities(level);
		assertTrue(held.m_6084_());
		assertFalse(free.m_6084_());
	}

	@Test
	void aNetOnATurnedShipCatchesAndHoldsInWorldSpace() {
		ServerLevel level = Game.server().m_129783_();
		// The ship holds POS, sits at offset (100, 0, 50) and is turned a quarter turn.
		VSGameUtilsKt.addShip(level, Set.of(POS), new Vector3d(100.0D, 0.0D, 50.0D), Math.PI / 2.0D);
		Game.placeNet(level, POS, "simple_collection_net_oak");
		ItemEntity local = Game.drop(level, 0.5D, 63.0D, 0.5D, 1);
		ItemEntity world = Game.drop(level, 100.2D, 63.0D, 49.2D, 1);
		level.m_8793_(() -> true);
		// An item at POS's block-local coordinates is not caught, while one near the world-space
		// centre is pulled onto it: local (0.5, 63, 0.5) maps to (100.5, 63, 49.5).
		assertFalse(local.m_20068_());
		assertEquals(100.5D, world.m_20185_(), 1.0E-9D);
		assertEquals(63.0D, world.m_20186_(), 1.0E-9D);
		assertEquals(49.5D, world.m_20189_(), 1.0E-9D);

		VSGameUtilsKt.addShip(level, Set.of(POS.m_121945_(net.minecraft.core.Direction.EAST)), new Vector3d(), Math.PI / 4.0D);
		AABB box = MovingBlockCompat.toWorldAabb(level, POS.m_121945_(net.minecraft.core.Direction.EAST), new AABB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D));
		// A unit box turned by π/4 spans its diagonal, √2 ≈ 1.414, along both x and z.
		assertEquals(Math.sqrt(2.0D), box.f_82291_ - box.f_82288_, 1.0E-9D);
		assertEquals(Math.sqrt(2.0D), box.f_82293_ - box.f_82290_, 1.0E-9D);
		Vec3 unmoved = new Vec3(1.0D, 2.0D, 3.0D);
		// A block on no ship returns the same Vec3 instance, not a copy.
		assertSame(unmoved, MovingBlockCompat.toWorldPosition(level, POS.m_121945_(net.minecraft.core.Direction.WEST), unmoved));
	}
}
