/*
 * Block for a collection net that can be placed in water. It has a thin rim outline, a full-cube
 * collision box and a wood-type state taken from the placing item. Its tier is fixed per block
 * instance, and together with the stored wood type it decides the single item stack used both as
 * the drop and as the pick result. Each placed block gets a RaftNetBlockEntity, which is ticked
 * only on the server.
 */
package com.wellenex.raftnet.block;

import com.wellenex.raftnet.block.entity.RaftNetBlockEntity;
import com.wellenex.raftnet.registry.RaftNetContent;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class RaftNetBlock extends Block implements EntityBlock, SimpleWaterloggedBlock {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    /**
     * Values are stored under each enum's m_7912_ id, such as "dark_oak", so one block covers
     * every wood type.
     */
    public static final EnumProperty<RaftNetWoodType> WOOD_TYPE = EnumProperty.m_61587_("wood_type", RaftNetWoodType.class);

    // Outline covers only the wooden rim around the top of the block
    private static final VoxelShape OUTLINE_SHAPE = Shapes.m_83124_(
            Block.m_49796_(0.0, 12.0, 0.0, 16.0, 16.0, 3.0),
            Block.m_49796_(0.0, 12.0, 13.0, 16.0, 16.0, 16.0),
            Block.m_49796_(0.0, 12.0, 3.0, 3.0, 16.0, 13.0),
            Block.m_49796_(13.0, 12.0, 3.0, 16.0, 16.0, 13.0));
    // Full-block collision so the net can be walked on
    private static final VoxelShape WALKABLE_COLLISION = Shapes.m_83144_();

    /**
     * Fixed at construction; selects which tier's collection-net stack the drop and pick methods
     * build.
     */
    private final RaftNetType netType;

    public RaftNetBlock(RaftNetType netType, BlockBehaviour.Properties properties) {
        super(properties);
        this.netType = netType;
        // The default state is not waterlogged and uses oak, so a state is valid even before
        // placement sets the real wood type.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(WATERLOGGED, Boolean.FALSE)
                .m_61124_(WOOD_TYPE, RaftNetWoodType.OAK));
    }

    public RaftNetType getNetType() {
        return this.netType;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The same rim shape for every state, position and context.
        return OUTLINE_SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return WALKABLE_COLLISION;
    }

    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return Shapes.m_83040_();
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Reads the fluid already at the target position: the net starts waterlogged only when
        // that fluid's type is Fluids.f_76193_, and the wood type is taken from the item being
        // placed.
        FluidState fluidState = context.m_43725_().m_6425_(context.m_8083_());
        return this.m_49966_()
                .m_61124_(WATERLOGGED, fluidState.m_76152_() == Fluids.f_76193_)
                .m_61124_(WOOD_TYPE, RaftNetContent.getWoodType(context.m_43722_()));
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // Waterlogged states report Fluids.f_76193_'s m_76068_(false) state; all others defer to
        // the parent.
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override
    public BlockState m_7417_(
            BlockState state,
            Direction direction,
            BlockState neighborState,
            LevelAccessor level,
            BlockPos pos,
            BlockPos neighborPos) {
        // While waterlogged, every neighbour change schedules an update for the held fluid, using
        // that fluid's own delay from m_6718_.
        if (state.m_61143_(WATERLOGGED)) {
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be declared here, because the constructor and placement set them on
        // states.
        builder.m_61104_(WATERLOGGED);
        builder.m_61104_(WOOD_TYPE);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // Returns exactly one stack built from the tier and stored wood type, ignoring the loot
        // parameters, so a dark oak advanced net drops an advanced dark oak item.
        return List.of(RaftNetContent.createCollectionNetStack(this.netType, state.m_61143_(WOOD_TYPE)));
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // Built the same way as the drop, so picking and breaking yield the same item.
        return RaftNetContent.createCollectionNetStack(this.netType, state.m_61143_(WOOD_TYPE));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new RaftNetBlockEntity(pos, state);
    }

    // Ticks only on the server side
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level,
            BlockState state,
            BlockEntityType<T> blockEntityType) {
        // Returning null gives client-side levels no ticker; on the server the lambda skips any
        // block entity that is not a RaftNetBlockEntity.
        if (level.m_5776_()) {
            return null;
        }
        return (tickerLevel, tickerPos, tickerState, blockEntity) -> {
            if (blockEntity instanceof RaftNetBlockEntity raftNetBlockEntity) {
                raftNetBlockEntity.serverTick();
            }
        };
    }
}
