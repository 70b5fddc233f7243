// Stand-in for Forge's RegisterEvent: fired once per registry on the mod bus.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
	private final Registry<?> registry;

	public RegisterEvent(Registry<?> registry) {
		this.registry = registry;
	}

	public ResourceKey<? extends Registry<?>> getRegistryKey() {
		return this.registry.m_123023_();
	}

	@SuppressWarnings("unchecked")
	public <T> T getValue(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation name) {
		return registryKey.equals(getRegistryKey()) ? ((Registry<T>) this.registry).m_7745_(name) : null;
	}

	@SuppressWarnings("unchecked")
	public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation name, Supplier<T> valueSupplier) {
		if (registryKey.equals(getRegistryKey())) {
			Registry.m_122965_((Registry<T>) this.registry, name, valueSupplier.get());
		}
	}
}
