// Stand-in for Forge's NetworkRegistry: the channels by name.
package net.minecraftforge.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Here the channel table is public, while Forge keeps its channels private.
 */
public final class NetworkRegistry {
	public static final Map<ResourceLocation, SimpleChannel> CHANNELS = new ConcurrentHashMap<>();

	private NetworkRegistry() {
	}

	public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
			Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
		SimpleChannel channel = new SimpleChannel(name, networkProtocolVersion, clientAcceptedVersions, serverAcceptedVersions);
		if (CHANNELS.putIfAbsent(name, channel) != null) {
			throw new IllegalArgumentException("Network channel " + name + " already registered.");
		}
		return channel;
	}
}
