// Stand-in for Minecraft's Registry: entries keyed by ResourceLocation, with tags.
package net.minecraft.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> {
	private final ResourceKey<Registry<T>> key;
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
	private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

	public Registry(String name) {
		this.key = ResourceKey.m_135788_(new ResourceLocation(name));
	}

	public static <V, T extends V> T m_122965_(Registry<V> registry, ResourceLocation id, T value) {
		if (registry.byId.containsKey(id)) {
			throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + registry.key.location());
		}
		// Never freezes, unlike Minecraft's registries, which reject late entries.
		registry.byId.put(id, value);
		registry.byValue.put(value, id);
		return value;
	}

	public ResourceKey<Registry<T>> m_123023_() {
		return this.key;
	}

	public ResourceLocation m_7981_(T value) {
		return this.byValue.get(value);
	}

	public T m_7745_(ResourceLocation id) {
		return this.byId.get(id);
	}

	/**
	 * Minecraft binds tags from data packs; here they are filled by direct calls.
	 */
	public void addToTag(TagKey<T> tag, T value) {
		this.tags.computeIfAbsent(tag, ignored -> new HashSet<>()).add(value);
	}

	public boolean isInTag(TagKey<T> tag, T value) {
		return this.tags.getOrDefault(tag, Set.of()).contains(value);
	}
}
