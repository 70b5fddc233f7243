/*
 * Redirects each discard() call in three LaneState methods so the call happens only for entities
 * RaftNetHeldItemTags does not report as held; require = 0 skips any method where no such call is
 * found.
 */
package com.wellenex.raftnet.mixin;

import com.wellenex.raftnet.compat.RaftNetHeldItemTags;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Keeps Raft Flotsam's lane cleanup from discarding entities that a net
 * is currently holding.
 */
@Pseudo
@Mixin(targets = "com.raftflotsam.flotsam.LaneState")
public abstract class FlotsamLaneStateMixin {
	@Redirect(
		method = {
			"cleanupFarEntities",
			"discardOldestUntilBelowLimit",
			"discardActiveEntities"
		},
		at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;discard()V"),
		require = 0)
	private void raftNet$skipLaneCleanupDiscardWhileHeld(Entity entity) {
		// Unheld entities still reach m_146870_, keeping the normal cleanup for them.
		if (!RaftNetHeldItemTags.isHeld(entity)) {
			entity.m_146870_();
		}
	}
}
