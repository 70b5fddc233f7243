// Stand-in for Minecraft's BlockBehaviour with its Properties and BlockStateBase.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
	protected final Properties f_60439_;

	protected BlockBehaviour(Properties properties) {
		this.f_60439_ = properties;
	}

	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.m_83144_();
	}

	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return this.f_60439_.hasCollision ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
	}

	public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
		return m_5940_(state, level, pos, CollisionContext.m_82749_());
	}

	public RenderShape m_7514_(BlockState state) {
		return RenderShape.MODEL;
	}

	public FluidState m_5888_(BlockState state) {
		return Fluids.f_76191_.m_76145_();
	}

	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		return state;
	}

	/**
	 * Always empty in this stub, unlike Minecraft, which rolls the block's loot table.
	 */
	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
		return List.of();
	}

	public static class Properties {
		public boolean hasCollision = true;

		public static Properties m_284310_() {
			return new Properties();
		}

		public static Properties m_60926_(BlockBehaviour block) {
			Properties source = block.f_60439_;
			Properties copy = new Properties();
			copy.hasCollision = source.hasCollision;
			return copy;
		}

		/**
		 * This, m_60918_ and m_60955_ change nothing in this stub, while Minecraft's Properties
		 * record what each one sets.
		 */
		public Properties m_60913_(float destroyTime, float explosionResistance) {
			return this;
		}

		public Properties m_60918_(SoundType soundType) {
			return this;
		}

		public Properties m_60955_() {
			return this;
		}

		public Properties m_60910_() {
			this.hasCollision = false;
			return this;
		}
	}

	public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
		protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, BlockState> definition) {
			super(owner, values, definition);
		}

		public Block m_60734_() {
			return this.f_61112_;
		}

		public FluidState m_60819_() {
			return this.f_61112_.m_5888_((BlockState) this);
		}

		public BlockState m_60728_(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
			return this.f_61112_.m_7417_((BlockState) this, direction, neighborState, level, pos, neighborPos);
		}
	}
}
