// Stand-in for Minecraft's Level: blocks, block entities with their tickers, entities and scheduled ticks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> f_46428_ = dimensionKey("overworld");
	public static final ResourceKey<Level> f_46429_ = dimensionKey("the_nether");
	public final boolean f_46443_;
	private final ResourceKey<Level> dimension;
	private long gameTime;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	private final Map<BlockPos, Runnable> tickers = new LinkedHashMap<>();
	private final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
	private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
	private final List<ScheduledTick> scheduledTicks = new ArrayList<>();

	protected Level(ResourceKey<Level> dimension, boolean clientSide) {
		this.dimension = dimension;
		this.f_46443_ = clientSide;
	}

	public static ResourceKey<Level> dimensionKey(String name) {
		return new ResourceKey<>(new ResourceLocation("dimension"), new ResourceLocation(name));
	}

	public ResourceKey<Level> m_46472_() {
		return this.dimension;
	}

	@Override
	public boolean m_5776_() {
		return this.f_46443_;
	}

	public long m_46467_() {
		return this.gameTime;
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		return this.blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
	}

	@Override
	public FluidState m_6425_(BlockPos pos) {
		return m_8055_(pos).m_60819_();
	}

	@Override
	public BlockEntity m_7702_(BlockPos pos) {
		return this.blockEntities.get(pos);
	}

	@Override
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		BlockState old = m_8055_(pos);
		if (old == state) {
			return false;
		}
		this.blocks.put(pos, state);
		BlockEntity blockEntity = this.blockEntities.get(pos);
		if (old.m_60734_() != state.m_60734_()) {
			if (blockEntity != null) {
				this.blockEntities.remove(pos);
				this.tickers.remove(pos);
				blockEntity.m_7651_();
			}
			if (state.m_60734_() instanceof EntityBlock entityBlock) {
				m_151523_(entityBlock.m_142194_(pos, state));
			}
		} else if (blockEntity != null) {
			blockEntity.m_155250_(state);
		}
		// Only neighbour shape updates run here, recursing without Minecraft's depth limit and
		// without the neighbour-changed calls Minecraft makes for flag 1; flag bits other than 16
		// are ignored.
		if ((flags & 16) == 0) {
			for (Direction direction : Direction.values()) {
				BlockPos neighborPos = pos.m_121945_(direction);
				BlockState neighbor = m_8055_(neighborPos);
				BlockState updated = neighbor.m_60728_(direction.m_122424_(), state, this, neighborPos, pos);
				if (updated != neighbor) {
					m_7731_(neighborPos, updated, flags);
				}
			}
		}
		return true;
	}

	public boolean m_46961_(BlockPos pos, boolean dropBlock) {
		BlockState state = m_8055_(pos);
		if (state.m_60734_() == Blocks.f_50016_) {
			return false;
		}
		// Drops come from the block's loot list with an empty builder and appear at the exact
		// block centre, without the random spread and the break particles and sound that
		// Minecraft's destroyBlock adds.
		if (dropBlock && this instanceof net.minecraft.server.level.ServerLevel) {
			for (var stack : state.m_60734_().m_49635_(state, new net.minecraft.world.level.storage.loot.LootParams.Builder())) {
				m_7967_(new net.minecraft.world.entity.item.ItemEntity(this, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, stack));
			}
		}
		return m_7731_(pos, state.m_60819_().m_76188_(), 3);
	}

	public void m_151523_(BlockEntity blockEntity) {
		if (blockEntity == null) {
			return;
		}
		BlockPos pos = blockEntity.m_58899_();
		BlockEntity old = this.blockEntities.put(pos, blockEntity);
		if (old != null && old != blockEntity) {
			old.m_7651_();
		}
		blockEntity.m_142339_(this);
		BlockEntityTicker<BlockEntity> ticker = ticker(blockEntity);
		if (ticker == null) {
			this.tickers.remove(pos);
		} else {
			this.tickers.put(pos, () -> {
				if (!blockEntity.m_58901_()) {
					ticker.tick(this, pos, blockEntity.m_58900_(), blockEntity);
				}
			});
		}
	}

	@SuppressWarnings("unchecked")
	private <T extends BlockEntity> BlockEntityTicker<T> ticker(T blockEntity) {
		Block block = blockEntity.m_58900_().m_60734_();
		return block instanceof EntityBlock entityBlock
				? entityBlock.m_142354_(this, blockEntity.m_58900_(), (BlockEntityType<T>) blockEntity.m_58903_())
				: null;
	}

	public Collection<BlockEntity> blockEntities() {
		return this.blockEntities.values();
	}

	@Override
	public void m_186469_(BlockPos pos, Fluid fluid, int delay) {
		this.scheduledTicks.add(new ScheduledTick(fluid, pos, this.gameTime + delay));
	}

	public List<ScheduledTick> scheduledTicks() {
		return this.scheduledTicks;
	}

	/**
	 * Always accepts and overwrites any entity already stored under the same id or UUID, unlike
	 * Minecraft, which refuses an entity whose UUID is already present.
	 */
	@Override
	public boolean m_7967_(Entity entity) {
		this.entitiesById.put(entity.m_19879_(), entity);
		this.entitiesByUuid.put(entity.m_20148_(), entity);
		return true;
	}

	public void removeEntity(Entity entity) {
		this.entitiesById.remove(entity.m_19879_(), entity);
		this.entitiesByUuid.remove(entity.m_20148_(), entity);
	}

	public Entity m_6815_(int id) {
		return this.entitiesById.get(id);
	}

	protected Entity entityByUuid(UUID uuid) {
		return this.entitiesByUuid.get(uuid);
	}

	public Collection<Entity> entities() {
		return this.entitiesById.values();
	}

	@Override
	public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
		List<Entity> found = new ArrayList<>();
		for (Entity entity : this.entitiesById.values()) {
			if (entity != except && entity.m_20191_().m_82381_(box) && predicate.test(entity)) {
				found.add(entity);
			}
		}
		return found;
	}

	protected void tickEntitiesAndBlockEntities() {
		for (Entity entity : List.copyOf(this.entitiesById.values())) {
			if (entity.m_6084_()) {
				entity.m_8119_();
			}
		}
		for (Runnable ticker : List.copyOf(this.tickers.values())) {
			ticker.run();
		}
	}

	protected void advanceTime() {
		this.gameTime++;
	}

	public record ScheduledTick(Object type, BlockPos pos, long triggerTick) {
	}
}
