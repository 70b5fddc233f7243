/*
 * Client-side counterpart of FloatingFlotsamEntityMixin for ItemEntity: at the head of tick, when
 * m_9236_().f_46443_ is true and RaftNetClientHeldItems.isHeld accepts the value of m_19879_(), it
 * sets the entity's flags and motion, then cancels the rest of the tick.
 */
package com.wellenex.raftnet.mixin;

import com.wellenex.raftnet.client.RaftNetClientHeldItems;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntity.class)
public abstract class ItemEntityClientHoldMixin extends Entity {
	protected ItemEntityClientHoldMixin(EntityType<?> entityType, Level level) {
		super(entityType, level);
	}

	@Inject(method = "tick", at = @At("HEAD"), cancellable = true)
	private void raftNet$skipClientPhysicsWhileHeld(CallbackInfo callbackInfo) {
		if (m_9236_().f_46443_ && RaftNetClientHeldItems.isHeld(m_19879_())) {
			f_19794_ = true;
			m_20242_(true);
			m_20256_(Vec3.f_82478_);
			callbackInfo.cancel();
		}
	}
}
