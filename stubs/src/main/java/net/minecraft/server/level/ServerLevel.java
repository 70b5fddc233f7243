// Stand-in for Minecraft's ServerLevel: ticks entities and block entities, saves and loads block entities.
package net.minecraft.server.level;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final ServerChunkCache chunkSource = new ServerChunkCache(this);

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(dimension, false);
		this.server = server;
	}

	public MinecraftServer m_7654_() {
		return this.server;
	}

	public ServerChunkCache m_7726_() {
		return this.chunkSource;
	}

	public Entity m_8791_(UUID uuid) {
		return entityByUuid(uuid);
	}

	public void m_8793_(BooleanSupplier hasTimeLeft) {
		// hasTimeLeft is ignored; Minecraft passes it on to chunk ticking.
		advanceTime();
		tickEntitiesAndBlockEntities();
	}

	public ListTag saveBlockEntities() {
		ListTag list = new ListTag();
		for (BlockEntity blockEntity : blockEntities()) {
			list.add(blockEntity.m_187481_());
		}
		return list;
	}

	public void loadBlockEntities(ListTag list) {
		for (Tag tag : list) {
			CompoundTag compound = (CompoundTag) tag;
			BlockPos pos = new BlockPos(compound.m_128451_("x"), compound.m_128451_("y"), compound.m_128451_("z"));
			m_151523_(BlockEntity.m_155241_(pos, m_8055_(pos), compound));
		}
	}
}
