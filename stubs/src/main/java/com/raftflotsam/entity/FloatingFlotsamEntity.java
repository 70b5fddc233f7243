// Stand-in for Raft Flotsam's FloatingFlotsamEntity: an item entity drifting on a slow +X current.
package com.raftflotsam.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FloatingFlotsamEntity extends ItemEntity {
	public static final EntityType<FloatingFlotsamEntity> TYPE = Registry.m_122965_(BuiltInRegistries.f_256780_,
			new ResourceLocation("raft_flotsam:floating_flotsam"), new EntityType<>(FloatingFlotsamEntity::new, 0.25F, 0.25F));
	public long spawnedGameTime;
	public String flotsamLaneId = "";

	public FloatingFlotsamEntity(EntityType<? extends FloatingFlotsamEntity> type, Level level) {
		super(type, level);
	}

	@Override
	public void m_8119_() {
		m_20256_(new Vec3(0.05D, m_20184_().f_82480_, 0.0D));
		super.m_8119_();
	}
}
