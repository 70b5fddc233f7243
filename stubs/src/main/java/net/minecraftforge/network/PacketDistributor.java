// Stand-in for Forge's PacketDistributor: which players a message goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
	public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(
			entity -> ((ServerLevel) entity.m_9236_()).m_7726_().trackingPlayers(entity));
	private final Function<T, List<ServerPlayer>> targets;

	private PacketDistributor(Function<T, List<ServerPlayer>> targets) {
		this.targets = targets;
	}

	/**
	 * Resolves the players at once; Forge reads the supplier only when sending.
	 */
	public PacketTarget with(Supplier<T> input) {
		return new PacketTarget(this.targets.apply(input.get()));
	}

	public record PacketTarget(List<ServerPlayer> players) {
	}
}
