/*
 * Takes over Level.getEntities(Entity, AABB, Predicate) at its head, but only for a ClientLevel
 * while RaftNetClientHeldItems.hasHeldItems() is true; otherwise it returns and the normal lookup
 * runs. It builds its own list from clientLevel.m_104735_(), and setting that list as the return
 * value cancels the original method.
 */
package com.wellenex.raftnet.mixin;

import com.wellenex.raftnet.client.RaftNetClientHeldItems;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While a net holds an item on the client, entity lookups iterate the client
 * level's entities directly. If that iteration hits a concurrent modification,
 * an empty list is returned.
 */
@Mixin(Level.class)
public abstract class LevelClientEntityLookupMixin {
	@Inject(
		method = "getEntities(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/AABB;Ljava/util/function/Predicate;)Ljava/util/List;",
		at = @At("HEAD"),
		cancellable = true)
	private void raftNet$getEntitiesFromStableClientIterable(
		Entity except, AABB box, Predicate<? super Entity> predicate,
		CallbackInfoReturnable<List<Entity>> callbackInfo) {
		if (!RaftNetClientHeldItems.hasHeldItems() || !((Object) this instanceof ClientLevel clientLevel)) {
			return;
		}
		List<Entity> entities = new ArrayList<>();
		try {
			for (Entity entity : clientLevel.m_104735_()) {
				// Keeps entities other than except for which m_6084_ is true, whose m_20191_() box
				// passes m_82381_ against box, and which satisfy predicate.
				if (entity != except && entity.m_6084_() && entity.m_20191_().m_82381_(box) && predicate.test(entity)) {
					entities.add(entity);
				}
			}
		} catch (ConcurrentModificationException ignored) {
			// Drops any partial matches so the caller gets an empty list, not a half-built one.
			entities.clear();
		}
		callbackInfo.setReturnValue(entities);
	}
}
