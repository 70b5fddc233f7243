/*
 * Drives catch-and-hold through a level: nets are placed with Game.placeNet, item stacks are
 * dropped nearby, the level is stepped with m_8793_, and Game.held collects the entities tagged as
 * held. The assertions pin exact positions, velocities and stack counts. The limits come from
 * RaftNetConfig (simple 10, advanced 15 by default), which is shared static state, so the test
 * that loads another file restores the shared config folder afterwards.
 */
package com.wellenex.raftnet;

import static org.junit.jupiter.api.Assertions.*;

import com.wellenex.raftnet.config.RaftNetConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class CatchAndHoldTest {
	private static final BlockPos POS = new BlockPos(0, 62, 0);
	/**
	 * One block above POS at the block's horizontal middle, where held items are pinned.
	 */
	private static final Vec3 CENTRE = new Vec3(0.5D, 63.0D, 0.5D);

	@Test
	void droppedStacksAreHeldAtTheCentreUpToTheLimitAndTheRestSplitOff() {
		ServerLevel level = Game.server().m_129783_();
		Game.placeNet(level, POS, "advanced_collection_net_oak");
		ItemEntity near = Game.drop(level, 0.3D, 63.0D, 0.5D, 10);
		ItemEntity far = Game.drop(level, 0.9D, 63.1D, 0.5D, 8);
		// One m_8793_ call is enough for the advanced net to take both stacks.
		level.m_8793_(() -> true);
		List<ItemEntity> held = Game.held(level);
		// With the advanced limit of 15, near's 10 fit whole and far's 8 splits into 5 held and 3
		// left out, so the held list reads [10, 5] with the nearer stack first.
		assertEquals(List.of(10, 5), held.stream().map(item -> item.m_32055_().m_41613_()).toList());
		assertSame(near, held.get(0));
		for (ItemEntity item : held) {
			assertEquals(CENTRE, item.m_20182_());
			assertEquals(Vec3.f_82478_, item.m_20184_());
			// Held items are expected to have both of these flags set.
			assertTrue(item.m_20068_() && item.f_19794_);
		}
		assertEquals(3, far.m_32055_().m_41613_());
		// The 3-item remainder goes out on far's side of the centre: x 0.5 + 0.85 = 1.35 and y
		// 63.0 + 0.05, with outward velocity (0.12, 0.05, 0).
		assertEquals(new Vec3(1.35D, 63.05D, 0.5D), far.m_20182_());
		assertEquals(new Vec3(0.12D, 0.05D, 0.0D), far.m_20184_());
		assertFalse(far.m_20068_());

		Game.placeNet(level, new BlockPos(5, 62, 0), "simple_collection_net_oak");
		ItemEntity west = Game.drop(level, 4.9D, 63.0D, 0.5D, 12);
		level.m_8793_(() -> true);
		// The simple limit is 10, so 12 - 10 = 2 stay outside; west started west of this net's
		// centre x of 5.5, so the remainder lands at 5.5 - 0.85 = 4.65.
		assertEquals(2, west.m_32055_().m_41613_());
		assertEquals(new Vec3(4.65D, 63.05D, 0.5D), west.m_20182_());
	}

	@Test
	void aLowerLimitReleasesTheExcessAndADeadItemLeavesTheNet(@org.junit.jupiter.api.io.TempDir Path dir) throws Exception {
		ServerLevel level = Game.server().m_129783_();
		Game.placeNet(level, POS, "simple_collection_net_oak");
		ItemEntity first = Game.drop(level, 0.5D, 63.0D, 0.5D, 6);
		ItemEntity second = Game.drop(level, 0.6D, 63.0D, 0.5D, 4);
		// 6 + 4 fill the simple limit of 10 exactly.
		level.m_8793_(() -> true);
		Files.writeString(dir.resolve("raft_net.toml"), "simple_max_items = 7");
		RaftNetConfig.load(dir);
		// The finally restores the shared config even if the step throws, so later tests see the
		// default limits.
		try {
			level.m_8793_(() -> true);
		} finally {
			RaftNetConfig.load(Game.DIR.resolve("config"));
		}
		// With the limit at 7, first keeps all 6 and second is cut to 1; the 3 taken off become a
		// new entity.
		assertEquals(1, second.m_32055_().m_41613_());
		ItemEntity released = level.entities().stream().filter(entity -> entity != first && entity != second)
				.map(ItemEntity.class::cast).findFirst().orElseThrow();
		assertEquals(3, released.m_32055_().m_41613_());
		assertEquals(10, released.getPickUpDelay());
		// The released stack gets a pickup delay of 10 and lands at 0.5 + 0.85 = 1.35 because
		// second sat east of the centre.
		assertEquals(new Vec3(1.35D, 63.05D, 0.5D), released.m_20182_());
		assertFalse(Game.held(level).contains(released));

		first.m_146870_();
		level.m_8793_(() -> true);
		// After first.m_146870_() and one step, the stored TrackedItems list (tag type 11, NBT int
		// arrays) holds one entry.
		assertEquals(1, level.m_7702_(POS).m_187481_().m_128437_("TrackedItems", 11).size());
	}

	@Test
	void aFullNetGuidesSideItemsTowardBelowItsCentre() {
		// Runs once with the net full at the simple limit of 10 and once with one slot free.
		for (int heldCount : new int[] {10, 9}) {
			ServerLevel level = Game.server().m_129783_();
			Game.placeNet(level, POS, "simple_collection_net_oak");
			Game.drop(level, 0.5D, 63.0D, 0.5D, heldCount);
			ItemEntity side = Game.drop(level, -0.2D, 62.3D, 0.5D, 1);
			level.m_8793_(() -> true);
			level.m_8793_(() -> true);
			// Only the full net is expected to leave the side item, which started at x -0.2, with
			// positive x velocity toward the centre x of 0.5.
			assertEquals(heldCount == 10, side.m_20184_().f_82479_ > 0.0D, "held " + heldCount);
		}
	}

	@Test
	void anItemBelongsToOneActiveNet() {
		MinecraftServer server = Game.server();
		ServerLevel level = server.m_129783_();
		Game.placeNet(level, POS, "simple_collection_net_oak");
		Game.placeNet(level, POS.m_121945_(net.minecraft.core.Direction.UP), "simple_collection_net_oak");
		ItemEntity item = Game.drop(level, 0.5D, 63.0D, 0.5D, 1);
		level.m_8793_(() -> true);
		level.m_8793_(() -> true);
		level.m_8793_(() -> true);
		// With two nets stacked, the item rests at the lower net's centre.
		assertEquals(CENTRE, item.m_20182_());

		level.m_46961_(POS, false);
		level.m_8793_(() -> true);
		level.m_8793_(() -> true);
		// Breaking the lower net hands the item to the upper one, whose centre is one block higher
		// at y 64.
		assertEquals(new Vec3(0.5D, 64.0D, 0.5D), item.m_20182_());

		ServerLevel nether = server.level(Level.f_46429_);
		Game.placeNet(nether, POS, "simple_collection_net_oak");
		ItemEntity netherItem = Game.drop(nether, 0.5D, 63.0D, 0.5D, 1);
		nether.m_8793_(() -> true);
		ServerLevel overworld = Game.server().m_129783_();
		Game.placeNet(overworld, new BlockPos(5, 62, 5), "simple_collection_net_oak");
		ItemEntity twin = Game.drop(overworld, 5.5D, 63.0D, 5.5D, 1);
		// twin takes netherItem's m_20148_ value and is removed and re-added in the overworld. The
		// net in the nether already holds that value, and the overworld net is expected to leave
		// twin alone.
		twin.m_20084_(netherItem.m_20148_());
		overworld.removeEntity(twin);
		overworld.m_7967_(twin);
		overworld.m_8793_(() -> true);
		assertFalse(twin.m_20068_());
	}
}
