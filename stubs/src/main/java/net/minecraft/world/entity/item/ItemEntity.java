// Stand-in for Minecraft's ItemEntity: falls unless no-gravity, moves by its motion, counts down its pickup delay.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
	private ItemStack item = ItemStack.f_41583_;
	private int pickupDelay;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityType.f_20461_, level);
		m_6034_(x, y, z);
		m_32045_(stack);
	}

	@Override
	public void m_8119_() {
		if (this.item.m_41619_()) {
			m_146870_();
			return;
		}
		if (this.pickupDelay > 0 && this.pickupDelay != 32767) {
			this.pickupDelay--;
		}
		if (!m_20068_()) {
			m_20256_(m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
		}
		Vec3 motion = m_20184_();
		// No drag or ageing; Minecraft also applies drag each tick and removes the item at age
		// 6000.
		m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
	}

	public ItemStack m_32055_() {
		return this.item;
	}

	public void m_32045_(ItemStack stack) {
		this.item = stack;
	}

	public void m_32010_(int ticks) {
		this.pickupDelay = ticks;
	}

	public int getPickUpDelay() {
		return this.pickupDelay;
	}
}
