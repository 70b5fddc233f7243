/*
 * Catches dropped item entities that touch the net, pins them floating above its block, and lets
 * extra items fall past once it is full. Each server tick runs four steps in order: it re-checks
 * the items already tracked against the net's capacity, steers untracked side items toward a point
 * below a full net, captures new items on a cooldown, and re-pins every tracked item. A static map
 * shared by every net records which net owns each item, so two nets never hold the same item;
 * stale entries are pruned when they are looked up. Positions are built in block-local space and
 * passed through the moving-block transform context, so the net keeps working while its block is
 * moved. Only the tracked UUIDs are saved, and ownership is rebuilt by the next scan.
 */
package com.wellenex.raftnet.block.entity;

import com.wellenex.raftnet.block.RaftNetBlock;
import com.wellenex.raftnet.compat.MovingBlockCompat;
import com.wellenex.raftnet.compat.RaftFlotsamCompat;
import com.wellenex.raftnet.compat.RaftNetHeldItemTags;
import com.wellenex.raftnet.config.RaftNetConfig;
import com.wellenex.raftnet.platform.Services;
import com.wellenex.raftnet.registry.RaftNetContent;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class RaftNetBlockEntity extends BlockEntity {
	private static final String TRACKED_ITEMS_KEY = "TrackedItems";
	/**
	 * The hold point sits this far above the block origin, at the top-face centre;
	 * FULL_NET_BELOW_HEIGHT mirrors it to one block below the origin, where a full net steers side
	 * items.
	 */
	private static final double HOLD_HEIGHT = 1.0D;
	/**
	 * The side slabs reach 0.35 blocks out from each face and cover 0.05 to 0.95 of the block
	 * height.
	 */
	private static final double FULL_NET_SIDE_REACH = 0.35D;
	private static final double FULL_NET_SIDE_MIN_Y = 0.05D;
	private static final double FULL_NET_SIDE_MAX_Y = 0.95D;
	private static final double FULL_NET_BELOW_HEIGHT = -HOLD_HEIGHT;
	/**
	 * A guide step is at most 0.045, and items within 0.04 of the target are not pushed.
	 */
	private static final double FULL_NET_GUIDE_ACCELERATION = 0.045D;
	private static final double FULL_NET_GUIDE_MIN_DISTANCE = 0.04D;
	/**
	 * These are squared thresholds: 0.0001 means an item within 0.01 blocks of the hold centre is
	 * not teleported, and the motion threshold treats speeds below about 0.0003 as already still.
	 */
	private static final double HOLD_POSITION_EPSILON_SQR = 0.0001D;
	private static final double HELD_MOTION_EPSILON_SQR = 0.0000001D;
	// Which net currently holds each item, shared by all nets.
	private static final Map<UUID, NetOwner> ITEM_OWNERS = new HashMap<>();

	/**
	 * Insertion order is priority order: scanTrackedItems fills capacity while walking this set,
	 * so earlier-captured stacks stay whole and later ones are trimmed or dropped.
	 */
	private final Set<UUID> trackedItems = new LinkedHashSet<>();
	/**
	 * This field is not saved and starts at zero, so the first tick after creation or load runs a
	 * capture scan at once.
	 */
	private int scanCooldown;

	public RaftNetBlockEntity(BlockPos pos, BlockState blockState) {
		super(RaftNetContent.getRaftNetBlockEntityType(), pos, blockState);
	}

	public void serverTick() {
		if (!(this.f_58857_ instanceof ServerLevel serverLevel) || !(this.m_58900_().m_60734_() instanceof RaftNetBlock raftNetBlock)) {
			return;
		}

		final int maxItems = raftNetBlock.getNetType().getMaxItems();
		final MovingBlockCompat.TransformContext movingContext = MovingBlockCompat.createContext(serverLevel, this.f_58858_);
		// The tracked pass runs before capture, so capture starts from an up-to-date count and
		// cannot overfill the net.
		TrackedItemScan trackedItemScan = this.scanTrackedItems(serverLevel, movingContext, maxItems);
		boolean changed = trackedItemScan.changed();
		int heldItemCount = trackedItemScan.itemCount();
		// Only a full net steers side items downward, so they pass under it instead of resting
		// against it.
		if (heldItemCount >= maxItems) {
			this.guideUntrackedSideItemsBelow(serverLevel, movingContext);
		}

		this.scanCooldown--;
		if (this.scanCooldown <= 0) {
			this.scanCooldown = RaftNetConfig.values().scanEveryTicks();
			CaptureResult captureResult = this.captureTouchingItems(serverLevel, movingContext, maxItems, heldItemCount);
			changed |= captureResult.changed();
			heldItemCount = captureResult.itemCount();
		}

		// Held items are re-pinned every tick regardless of the scan cooldown, so they never drift
		// between scans.
		this.holdTrackedItems(serverLevel, movingContext);
		if (changed) {
			this.m_6596_();
		}
	}

	/**
	 * Walks the tracked set in order and drops items that are dead, empty or now owned by another
	 * active net, then trims stacks to capacity. With capacity 16 and tracked stacks of 10, 9 and
	 * 4, the first counts 10. The second has room for 6, so 3 are split off and released while 6
	 * stay held. The third finds no room and is detached. Returns the held count and whether the
	 * set or any stack changed.
	 */
	private TrackedItemScan scanTrackedItems(ServerLevel serverLevel, MovingBlockCompat.TransformContext movingContext, int maxItems) {
		boolean changed = false;
		int heldItemCount = 0;
		NetOwner currentOwner = this.ownerFor(serverLevel);

		Iterator<UUID> iterator = this.trackedItems.iterator();
		while (iterator.hasNext()) {
			UUID trackedItem = iterator.next();
			Entity entity = serverLevel.m_8791_(trackedItem);
			if (!(entity instanceof ItemEntity itemEntity) || !itemEntity.m_6084_() || itemEntity.m_32055_().m_41619_()) {
				// The entity is usually gone at this point, so detachItem mostly just clears this
				// net's ownership entry.
				iterator.remove();
				this.detachItem(serverLevel, trackedItem, 0);
				changed = true;
				continue;
			}

			// Claiming rewrites this net's entry every tick, which re-creates it after a load
			// because the map is not saved.
			if (!this.tryClaimItem(serverLevel, trackedItem, currentOwner)) {
				iterator.remove();
				// Only this net's own entry is removed, so the other net's claim stays intact.
				this.releaseOwner(serverLevel, trackedItem);
				changed = true;
				continue;
			}

			int stackCount = itemEntity.m_32055_().m_41613_();
			int remainingCapacity = maxItems - heldItemCount;
			if (remainingCapacity <= 0) {
				this.detachItem(serverLevel, trackedItem, 0);
				iterator.remove();
				changed = true;
				continue;
			}

			if (stackCount > remainingCapacity) {
				// The split shrinks the held entity's stack in place to exactly the remaining
				// room, and the excess leaves through spawnReleasedItem.
				ItemStack releasedStack = itemEntity.m_32055_().m_41620_(stackCount - remainingCapacity);
				this.spawnReleasedItem(serverLevel, movingContext, itemEntity.m_20182_(), releasedStack);
				heldItemCount += remainingCapacity;
				changed = true;
				continue;
			}

			heldItemCount += stackCount;
		}

		return new TrackedItemScan(heldItemCount, changed);
	}

	/**
	 * Gathers live, non-empty items in the block's footprint, from 0.15 below up to the configured
	 * capture height, sorted nearest to the hold centre first so limited room goes to the closest
	 * items. A stack larger than the room is split by prepareCapturedItem so that only what fits
	 * is captured. When the net is already full, it returns the unchanged count and false at once.
	 */
	private CaptureResult captureTouchingItems(ServerLevel serverLevel, MovingBlockCompat.TransformContext movingContext, int maxItems, int heldItemCount) {
		if (heldItemCount >= maxItems) {
			return new CaptureResult(heldItemCount, false);
		}

		RaftNetConfig.Values config = RaftNetConfig.values();
		AABB captureBox = movingContext.toWorldAabb(new AABB(
				this.f_58858_.m_123341_(),
				this.f_58858_.m_123342_() - 0.15D,
				this.f_58858_.m_123343_(),
				this.f_58858_.m_123341_() + 1.0D,
				this.f_58858_.m_123342_() + config.captureHeight(),
				this.f_58858_.m_123343_() + 1.0D
		));
		Vec3 holdCenter = this.getHoldCenter(movingContext);
		List<ItemEntity> touchingItems = serverLevel.m_6443_(
				ItemEntity.class,
				captureBox,
				candidate -> candidate.m_6084_() && !candidate.m_32055_().m_41619_()
		);
		touchingItems.sort(Comparator.comparingDouble(candidate -> candidate.m_20182_().m_82557_(holdCenter)));

		boolean changed = false;
		NetOwner currentOwner = this.ownerFor(serverLevel);
		for (ItemEntity itemEntity : touchingItems) {
			int remainingCapacity = maxItems - heldItemCount;
			if (remainingCapacity <= 0) {
				break;
			}

			UUID itemId = itemEntity.m_20148_();
			if (this.trackedItems.contains(itemId) || !this.canClaimItem(serverLevel, itemId, currentOwner)) {
				continue;
			}

			ItemEntity capturedItem = this.prepareCapturedItem(serverLevel, movingContext, itemEntity, remainingCapacity);
			if (capturedItem == null) {
				continue;
			}

			UUID capturedItemId = capturedItem.m_20148_();
			// Ownership is recorded only for a newly added UUID, and the count adds the captured
			// stack, which prepareCapturedItem has already trimmed to the room left.
			if (this.trackedItems.add(capturedItemId)) {
				ITEM_OWNERS.put(capturedItemId, currentOwner);
				this.attachItem(serverLevel, capturedItem, holdCenter);
				heldItemCount += capturedItem.m_32055_().m_41613_();
				changed = true;
			}
		}

		return new CaptureResult(heldItemCount, changed);
	}

	/**
	 * Builds four 0.35-wide slabs outside the net's faces in local space and pushes items inside
	 * them toward the point below the net. The shared guidedItems set stops an item whose box
	 * touches two slabs from being pushed twice in one tick.
	 */
	private void guideUntrackedSideItemsBelow(ServerLevel serverLevel, MovingBlockCompat.TransformContext movingContext) {
		Vec3 belowCenter = this.getBelowCenter(movingContext);
		Set<UUID> guidedItems = new HashSet<>(4);
		NetOwner currentOwner = this.ownerFor(serverLevel);
		double minX = this.f_58858_.m_123341_();
		double minY = this.f_58858_.m_123342_() + FULL_NET_SIDE_MIN_Y;
		double minZ = this.f_58858_.m_123343_();
		double maxX = this.f_58858_.m_123341_() + 1.0D;
		double maxY = this.f_58858_.m_123342_() + FULL_NET_SIDE_MAX_Y;
		double maxZ = this.f_58858_.m_123343_() + 1.0D;

		this.guideUntrackedSideItemsInBox(serverLevel, movingContext, currentOwner, guidedItems, belowCenter, new AABB(minX - FULL_NET_SIDE_REACH, minY, minZ, minX, maxY, maxZ));
		this.guideUntrackedSideItemsInBox(serverLevel, movingContext, currentOwner, guidedItems, belowCenter, new AABB(maxX, minY, minZ, maxX + FULL_NET_SIDE_REACH, maxY, maxZ));
		this.guideUntrackedSideItemsInBox(serverLevel, movingContext, currentOwner, guidedItems, belowCenter, new AABB(minX, minY, minZ - FULL_NET_SIDE_REACH, maxX, maxY, minZ));
		this.guideUntrackedSideItemsInBox(serverLevel, movingContext, currentOwner, guidedItems, belowCenter, new AABB(minX, minY, maxZ, maxX, maxY, maxZ + FULL_NET_SIDE_REACH));
	}

	private void guideUntrackedSideItemsInBox(ServerLevel serverLevel, MovingBlockCompat.TransformContext movingContext, NetOwner currentOwner, Set<UUID> guidedItems, Vec3 belowCenter, AABB localSideBox) {
		AABB sideBox = movingContext.toWorldAabb(localSideBox);
		List<ItemEntity> sideItems = serverLevel.m_6443_(
				ItemEntity.class,
				sideBox,
				candidate -> candidate.m_6084_()
						&& !candidate.m_32055_().m_41619_()
						&& !this.trackedItems.contains(candidate.m_20148_())
						&& !this.isOwnedByOtherActiveNet(serverLevel, candidate.m_20148_(), currentOwner)
		);

		for (ItemEntity itemEntity : sideItems) {
			if (guidedItems.add(itemEntity.m_20148_())) {
				this.guideItemTowardBelowCenter(itemEntity, belowCenter);
			}
		}
	}

	/**
	 * Adds a velocity step along the unit vector to the target, sized min(0.045, 0.12 × distance).
	 * At 0.25 away the step is 0.03, and from 0.375 away onward it is capped at 0.045. Items
	 * within 0.04 are left alone so they do not jitter around the target.
	 */
	private void guideItemTowardBelowCenter(ItemEntity itemEntity, Vec3 belowCenter) {
		Vec3 toTarget = belowCenter.m_82546_(itemEntity.m_20182_());
		double distance = toTarget.m_82553_();
		if (distance <= FULL_NET_GUIDE_MIN_DISTANCE) {
			return;
		}

		double acceleration = Math.min(FULL_NET_GUIDE_ACCELERATION, distance * 0.12D);
		itemEntity.m_20256_(itemEntity.m_20184_().m_82549_(toTarget.m_82490_(acceleration / distance)));
		// Raising the impulse flag gets the changed velocity sent to clients.
		itemEntity.f_19812_ = true;
	}

	private void holdTrackedItems(ServerLevel serverLevel, MovingBlockCompat.TransformContext movingContext) {
		Vec3 holdCenter = this.getHoldCenter(movingContext);
		// Dead or unloaded entities are skipped here and removed by the next scanTrackedItems.
		for (UUID uuid : this.trackedItems) {
			Entity entity = serverLevel.m_8791_(uuid);
			if (entity instanceof ItemEntity itemEntity && itemEntity.m_6084_()) {
				this.holdItemAt(serverLevel, itemEntity, holdCenter);
			}
		}
	}

	/**
	 * Re-applies held physics every tick but teleports only when the item has drifted more than
	 * 0.01 blocks. It sends a motion packet only when prepareHeldItemPhysics reports a change,
	 * which keeps per-tick network traffic low.
	 */
	private void holdItemAt(ServerLevel serverLevel, ItemEntity itemEntity, Vec3 holdCenter) {
		boolean motionChanged = this.prepareHeldItemPhysics(serverLevel, itemEntity);
		if (itemEntity.m_20182_().m_82557_(holdCenter) > HOLD_POSITION_EPSILON_SQR) {
			this.moveItemToHoldCenter(serverLevel, itemEntity, holdCenter);
			if (motionChanged) {
				this.syncHeldItemMotion(serverLevel, itemEntity);
			}
		} else if (motionChanged) {
			this.syncHeldItemMotion(serverLevel, itemEntity);
		}
	}

	private void syncHeldItemState(ItemEntity itemEntity, boolean held) {
		Services.PLATFORM.sendHeldItemState(itemEntity, held);
	}

	/**
	 * Unlike holdItemAt, this also tells clients the item is now held, once at capture time.
	 */
	private void attachItem(ServerLevel serverLevel, ItemEntity itemEntity, Vec3 holdCenter) {
		boolean motionChanged = this.prepareHeldItemPhysics(serverLevel, itemEntity);
		this.moveItemToHoldCenter(serverLevel, itemEntity, holdCenter);
		if (motionChanged) {
			this.syncHeldItemMotion(serverLevel, itemEntity);
		}
		this.syncHeldItemState(itemEntity, true);
	}

	private void moveItemToHoldCenter(ServerLevel serverLevel, ItemEntity itemEntity, Vec3 holdCenter) {
		// The teleport packet is broadcast so clients show the jump at once.
		if (itemEntity.m_20182_().m_82557_(holdCenter) > HOLD_POSITION_EPSILON_SQR) {
			itemEntity.m_6021_(holdCenter.m_7096_(), holdCenter.m_7098_(), holdCenter.m_7094_());
			serverLevel.m_7726_().m_8445_(itemEntity, new ClientboundTeleportEntityPacket(itemEntity));
		}
	}

	/**
	 * Tags the item as held, refreshes the flotsam compat, turns off physics and gravity, clears
	 * motion and resets fall distance. Returns true when the item was moving or still had gravity,
	 * which is when clients need a motion update.
	 */
	private boolean prepareHeldItemPhysics(ServerLevel serverLevel, ItemEntity itemEntity) {
		RaftNetHeldItemTags.markHeld(itemEntity);
		RaftFlotsamCompat.refreshHeldFlotsam(serverLevel, itemEntity);
		// This must be evaluated before the changes below, which would hide the original state.
		boolean motionChanged = itemEntity.m_20184_().m_82556_() > HELD_MOTION_EPSILON_SQR || !itemEntity.m_20068_();
		itemEntity.f_19794_ = true;
		if (itemEntity.m_20184_().m_82556_() > HELD_MOTION_EPSILON_SQR) {
			itemEntity.m_20256_(Vec3.f_82478_);
		}
		if (!itemEntity.m_20068_()) {
			itemEntity.m_20242_(true);
		}
		if (motionChanged) {
			itemEntity.f_19812_ = true;
		}
		itemEntity.f_19789_ = 0.0F;
		return motionChanged;
	}

	private void syncHeldItemMotion(ServerLevel serverLevel, ItemEntity itemEntity) {
		serverLevel.m_7726_().m_8445_(itemEntity, new ClientboundSetEntityMotionPacket(itemEntity));
	}

	/**
	 * Returns the entity to capture, holding at most remainingCapacity items, or null when there
	 * is no room. A whole stack is returned as-is. Otherwise the captured part becomes a new
	 * entity at the same spot with the same motion, and the original keeps the leftover. For
	 * example, 20 items with room for 6 gives a new entity of 6, while the original keeps 14.
	 */
	private ItemEntity prepareCapturedItem(ServerLevel serverLevel, MovingBlockCompat.TransformContext movingContext, ItemEntity itemEntity, int remainingCapacity) {
		int stackCount = itemEntity.m_32055_().m_41613_();
		int captureCount = Math.min(stackCount, remainingCapacity);
		if (captureCount <= 0) {
			return null;
		}

		if (captureCount == stackCount) {
			return itemEntity;
		}

		ItemStack capturedStack = itemEntity.m_32055_().m_41620_(captureCount);
		ItemEntity capturedItem = new ItemEntity(serverLevel, itemEntity.m_20185_(), itemEntity.m_20186_(), itemEntity.m_20189_(), capturedStack);
		capturedItem.m_20256_(itemEntity.m_20184_());
		serverLevel.m_7967_(capturedItem);
		// The leftover's own position is the source, so it lands 0.85 out on the side it came from.
		this.moveReleasedItemOutsideNet(serverLevel, movingContext, itemEntity, itemEntity.m_20182_(), 0);
		return capturedItem;
	}

	/**
	 * Spawns a split-off stack just outside the net, moving away from it, with a 10-tick pickup
	 * delay; an empty stack spawns nothing.
	 */
	private void spawnReleasedItem(ServerLevel serverLevel, MovingBlockCompat.TransformContext movingContext, Vec3 sourcePosition, ItemStack releasedStack) {
		if (releasedStack.m_41619_()) {
			return;
		}

		Vec3 releasePosition = this.getOutsideCapturePosition(movingContext, sourcePosition);
		ItemEntity releasedItem = new ItemEntity(serverLevel, releasePosition.m_7096_(), releasePosition.m_7098_(), releasePosition.m_7094_(), releasedStack);
		releasedItem.f_19794_ = false;
		releasedItem.m_20256_(this.getReleaseMotion(releasePosition, this.getHoldCenter(movingContext), 0.12D));
		releasedItem.m_32010_(10);
		serverLevel.m_7967_(releasedItem);
	}

	/**
	 * Does the reverse of prepareHeldItemPhysics for an existing entity: restores physics and
	 * gravity, moves it outside the net and gives it outward motion. It sends both teleport and
	 * motion packets so clients do not keep showing the item at its old spot.
	 */
	private void moveReleasedItemOutsideNet(ServerLevel serverLevel, MovingBlockCompat.TransformContext movingContext, ItemEntity itemEntity, Vec3 sourcePosition, int pickupDelay) {
		Vec3 releasePosition = this.getOutsideCapturePosition(movingContext, sourcePosition);
		itemEntity.f_19794_ = false;
		itemEntity.m_6021_(releasePosition.m_7096_(), releasePosition.m_7098_(), releasePosition.m_7094_());
		itemEntity.m_20242_(false);
		itemEntity.m_32010_(pickupDelay);
		itemEntity.m_20256_(this.getReleaseMotion(releasePosition, this.getHoldCenter(movingContext), 0.12D));
		itemEntity.f_19812_ = true;
		itemEntity.f_19789_ = 0.0F;
		serverLevel.m_7726_().m_8445_(itemEntity, new ClientboundTeleportEntityPacket(itemEntity));
		serverLevel.m_7726_().m_8445_(itemEntity, new ClientboundSetEntityMotionPacket(itemEntity));
	}

	/**
	 * Takes the larger horizontal component of the source's offset from the hold centre and places
	 * the point 0.85 out along that axis, 0.05 above the hold height. An offset of (0.3, -0.6)
	 * gives z = centre − 0.85 with x at the centre. Ties go to the x axis, and a zero offset lands
	 * on +x.
	 */
	private Vec3 getOutsideCapturePosition(MovingBlockCompat.TransformContext movingContext, Vec3 sourcePosition) {
		Vec3 holdCenter = this.getHoldCenter(movingContext);
		double centerX = holdCenter.m_7096_();
		double centerZ = holdCenter.m_7094_();
		double sourceOffsetX = sourcePosition.m_7096_() - centerX;
		double sourceOffsetZ = sourcePosition.m_7094_() - centerZ;
		double x = centerX;
		double z = centerZ;
		if (Math.abs(sourceOffsetX) >= Math.abs(sourceOffsetZ)) {
			x = sourceOffsetX < 0.0D ? centerX - 0.85D : centerX + 0.85D;
		} else {
			z = sourceOffsetZ < 0.0D ? centerZ - 0.85D : centerZ + 0.85D;
		}

		return new Vec3(x, holdCenter.m_7098_() + 0.05D, z);
	}

	private Vec3 getReleaseMotion(Vec3 releasePosition, Vec3 holdCenter, double speed) {
		// Subtracting the release point's own y flattens the direction onto the horizontal plane.
		Vec3 direction = releasePosition.m_82492_(holdCenter.m_7096_(), releasePosition.m_7098_(), holdCenter.m_7094_());
		// With no horizontal offset it falls back to +x. A release point 0.85 out on +x at speed
		// 0.12 gets motion (0.12, 0.05, 0).
		if (direction.m_82556_() < HOLD_POSITION_EPSILON_SQR) {
			direction = new Vec3(1.0D, 0.0D, 0.0D);
		} else {
			direction = direction.m_82541_();
		}
		return direction.m_82490_(speed).m_82520_(0.0D, 0.05D, 0.0D);
	}

	/**
	 * The top-face centre in local space is mapped to world space, so a moving net holds its items
	 * where its block currently is.
	 */
	private Vec3 getHoldCenter(MovingBlockCompat.TransformContext movingContext) {
		Vec3 localCenter = new Vec3(
				this.f_58858_.m_123341_() + 0.5D,
				this.f_58858_.m_123342_() + HOLD_HEIGHT,
				this.f_58858_.m_123343_() + 0.5D
		);
		return movingContext.toWorldPosition(localCenter);
	}

	private Vec3 getBelowCenter(MovingBlockCompat.TransformContext movingContext) {
		Vec3 localCenter = new Vec3(
				this.f_58858_.m_123341_() + 0.5D,
				this.f_58858_.m_123342_() + FULL_NET_BELOW_HEIGHT,
				this.f_58858_.m_123343_() + 0.5D
		);
		return movingContext.toWorldPosition(localCenter);
	}

	/**
	 * A net is identified by dimension and block position, so a new net placed at the same spot
	 * counts as the same owner.
	 */
	private NetOwner ownerFor(ServerLevel serverLevel) {
		return new NetOwner(serverLevel.m_46472_(), this.f_58858_);
	}

	private boolean tryClaimItem(ServerLevel serverLevel, UUID itemId, NetOwner currentOwner) {
		if (this.canClaimItem(serverLevel, itemId, currentOwner)) {
			ITEM_OWNERS.put(itemId, currentOwner);
			return true;
		}
		return false;
	}

	/**
	 * An item is free to claim when it is unowned, owned by this net, or its recorded owner is no
	 * longer active; checking activity may also prune that stale entry.
	 */
	private boolean canClaimItem(ServerLevel serverLevel, UUID itemId, NetOwner currentOwner) {
		NetOwner existingOwner = ITEM_OWNERS.get(itemId);
		return existingOwner == null || existingOwner.equals(currentOwner) || !this.isActiveOwner(serverLevel, existingOwner, itemId);
	}

	/**
	 * This is the exact negation of canClaimItem's test and is used as a filter; like
	 * canClaimItem, it can prune a stale entry.
	 */
	private boolean isOwnedByOtherActiveNet(ServerLevel serverLevel, UUID itemId, NetOwner currentOwner) {
		NetOwner existingOwner = ITEM_OWNERS.get(itemId);
		return existingOwner != null && !existingOwner.equals(currentOwner) && this.isActiveOwner(serverLevel, existingOwner, itemId);
	}

	/**
	 * An owner in another dimension cannot be checked from this level and is assumed active. In
	 * this dimension, the owner counts only if a net block entity still stands there and still
	 * tracks the item. Otherwise the entry is dropped with the two-argument remove, so a newer
	 * claim by another net survives.
	 */
	private boolean isActiveOwner(ServerLevel serverLevel, NetOwner owner, UUID itemId) {
		if (!owner.dimension().equals(serverLevel.m_46472_())) {
			return true;
		}

		if (serverLevel.m_7702_(owner.pos()) instanceof RaftNetBlockEntity ownerBlockEntity && ownerBlockEntity.trackedItems.contains(itemId)) {
			return true;
		}

		ITEM_OWNERS.remove(itemId, owner);
		return false;
	}

	private void releaseOwner(ServerLevel serverLevel, UUID itemId) {
		// The two-argument remove deletes the entry only while it still maps to this net.
		ITEM_OWNERS.remove(itemId, this.ownerFor(serverLevel));
	}

	/**
	 * Returns a still-live item to normal physics with zero motion, clears its held tag and tells
	 * clients. It then drops this net's ownership entry even when the entity is gone.
	 */
	private void detachItem(ServerLevel serverLevel, UUID itemId, int pickupDelay) {
		Entity entity = serverLevel.m_8791_(itemId);
		if (entity instanceof ItemEntity itemEntity && itemEntity.m_6084_()) {
			RaftNetHeldItemTags.clearHeld(itemEntity);
			itemEntity.f_19794_ = false;
			itemEntity.m_20242_(false);
			itemEntity.m_32010_(pickupDelay);
			itemEntity.m_20256_(Vec3.f_82478_);
			itemEntity.f_19812_ = true;
			serverLevel.m_7726_().m_8445_(itemEntity, new ClientboundSetEntityMotionPacket(itemEntity));
			this.syncHeldItemState(itemEntity, false);
		}
		this.releaseOwner(serverLevel, itemId);
	}

	/**
	 * Writes only the UUIDs, in tracking order, so capacity priority survives a reload.
	 */
	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		ListTag trackedItemsTag = new ListTag();
		for (UUID trackedItem : this.trackedItems) {
			trackedItemsTag.add(NbtUtils.m_129226_(trackedItem));
		}
		tag.m_128365_(TRACKED_ITEMS_KEY, trackedItemsTag);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		// The set is cleared first, so a repeated load replaces the contents instead of merging
		// them.
		this.trackedItems.clear();
		// A missing key reads as an empty list, which leaves the net holding nothing.
		ListTag trackedItemsTag = tag.m_128437_(TRACKED_ITEMS_KEY, Tag.f_178204_);
		for (Tag trackedItemTag : trackedItemsTag) {
			this.trackedItems.add(NbtUtils.m_129233_(trackedItemTag));
		}
	}

	/**
	 * On the server every held item is detached so it falls free. Elsewhere only the shared map
	 * entries for these items are removed, without touching the entities.
	 */
	@Override
	public void m_7651_() {
		if (this.f_58857_ instanceof ServerLevel serverLevel) {
			for (UUID trackedItem : this.trackedItems) {
				this.detachItem(serverLevel, trackedItem, 0);
			}
		} else {
			for (UUID trackedItem : this.trackedItems) {
				ITEM_OWNERS.remove(trackedItem);
			}
		}
		super.m_7651_();
	}

	/**
	 * This is the ownership key; record equality compares both dimension and position.
	 */
	private record NetOwner(ResourceKey<Level> dimension, BlockPos pos) {
	}

	/**
	 * itemCount counts items across stacks, not entities.
	 */
	private record TrackedItemScan(int itemCount, boolean changed) {
	}

	private record CaptureResult(int itemCount, boolean changed) {
	}
}
