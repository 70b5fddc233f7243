// Stand-in for Forge's SimpleChannel: indexed messages encoded to bytes and handled on the integrated client.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
	private final ResourceLocation name;
	private final Supplier<String> networkProtocolVersion;
	private final Predicate<String> clientAcceptedVersions;
	private final Predicate<String> serverAcceptedVersions;
	private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
	private final Map<Class<?>, Integer> indexByType = new HashMap<>();

	public SimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
			Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
		this.name = name;
		this.networkProtocolVersion = networkProtocolVersion;
		this.clientAcceptedVersions = clientAcceptedVersions;
		this.serverAcceptedVersions = serverAcceptedVersions;
	}

	public String protocolVersion() {
		return this.networkProtocolVersion.get();
	}

	public boolean acceptsOwnVersionOnBothSides() {
		String version = protocolVersion();
		return this.clientAcceptedVersions.test(version) && this.serverAcceptedVersions.test(version);
	}

	public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
			Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
		if (this.byIndex.putIfAbsent(index, new Codec<>(encoder, decoder, messageConsumer)) != null) {
			throw new IllegalArgumentException("Duplicate message index " + index + " on channel " + this.name);
		}
		this.indexByType.put(messageType, index);
	}

	@SuppressWarnings("unchecked")
	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		Integer index = this.indexByType.get(message.getClass());
		if (index == null) {
			throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
		}
		FriendlyByteBuf buffer = new FriendlyByteBuf().writeByte(index);
		((Codec<M>) this.byIndex.get(index)).encoder().accept(message, buffer);
		// Only local players that pass the version check get the message, decoded and handled at
		// once on the sending thread; others get nothing, whereas Forge sends the bytes over the
		// connection and handles them on the network thread.
		for (ServerPlayer player : target.players()) {
			if (player.isLocal() && acceptsOwnVersionOnBothSides()) {
				receive(new FriendlyByteBuf().writeBytes(buffer.array()));
			}
		}
	}

	private <M> void receive(FriendlyByteBuf buffer) {
		@SuppressWarnings("unchecked")
		Codec<M> codec = (Codec<M>) this.byIndex.get(buffer.readByte() & 255);
		M message = codec.decoder().apply(buffer);
		NetworkEvent.Context context = new NetworkEvent.Context();
		codec.consumer().accept(message, () -> context);
	}

	private record Codec<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
	}
}
