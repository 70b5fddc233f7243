/*
 * Skips the tick of com.raftflotsam.entity.FloatingFlotsamEntity while RaftNetHeldItemTags reports
 * the entity as held; @Pseudo lets the mixin apply even when that class is absent at build time.
 */
package com.wellenex.raftnet.mixin;

import com.wellenex.raftnet.compat.RaftNetHeldItemTags;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.raftflotsam.entity.FloatingFlotsamEntity")
public abstract class FloatingFlotsamEntityMixin extends Entity {
	protected FloatingFlotsamEntityMixin(EntityType<?> entityType, Level level) {
		super(entityType, level);
	}

	/**
	 * The same handler is attached under three method names; with require = 0, any name that is
	 * not found is skipped without error, so whichever one exists takes effect.
	 */
	@Inject(method = "tick", at = @At("HEAD"), cancellable = true, require = 0)
	private void raftNet$skipNamedTickWhileHeld(CallbackInfo callbackInfo) {
		raftNet$skipFlotsamTickWhileHeld(callbackInfo);
	}

	@Inject(method = "method_5773", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private void raftNet$skipIntermediaryTickWhileHeld(CallbackInfo callbackInfo) {
		raftNet$skipFlotsamTickWhileHeld(callbackInfo);
	}

	@Inject(method = "m_8119_", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
	private void raftNet$skipOfficialTickWhileHeld(CallbackInfo callbackInfo) {
		raftNet$skipFlotsamTickWhileHeld(callbackInfo);
	}

	private void raftNet$skipFlotsamTickWhileHeld(CallbackInfo callbackInfo) {
		// Acts only when m_9236_().f_46443_ is false, the reverse of ItemEntityClientHoldMixin. It
		// sets the entity's flags and motion fields, then cancels so the target's own tick body
		// does not run.
		if (!m_9236_().f_46443_ && RaftNetHeldItemTags.isHeld(this)) {
			f_19794_ = true;
			m_20242_(true);
			m_20256_(Vec3.f_82478_);
			f_19812_ = true;
			f_19789_ = 0.0F;
			callbackInfo.cancel();
		}
	}
}
