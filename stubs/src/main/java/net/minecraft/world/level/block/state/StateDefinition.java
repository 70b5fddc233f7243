// Stand-in for Minecraft's StateDefinition: the properties of an owner and its states.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
	private final O owner;
	private final List<Property<?>> properties;
	private final Factory<O, S> factory;
	private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();

	private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
		this.owner = owner;
		this.properties = List.copyOf(properties);
		this.factory = factory;
	}

	public S m_61090_() {
		Map<Property<?>, Comparable<?>> values = new HashMap<>();
		for (Property<?> property : this.properties) {
			values.put(property, property.m_6908_().iterator().next());
		}
		return state(values);
	}

	S state(Map<Property<?>, Comparable<?>> values) {
		return this.states.computeIfAbsent(Map.copyOf(values), key -> this.factory.create(this.owner, key, this));
	}

	public interface Factory<O, S extends StateHolder<O, S>> {
		S create(O owner, Map<Property<?>, Comparable<?>> values, StateDefinition<O, S> definition);
	}

	public static class Builder<O, S extends StateHolder<O, S>> {
		private final O owner;
		private final List<Property<?>> properties = new ArrayList<>();

		public Builder(O owner) {
			this.owner = owner;
		}

		/**
		 * Refuses only a repeat of the same property object; Minecraft's builder also rejects a
		 * repeated or malformed name and a property with fewer than two values.
		 */
		public Builder<O, S> m_61104_(Property<?>... added) {
			for (Property<?> property : added) {
				if (this.properties.contains(property)) {
					throw new IllegalArgumentException(this.owner + " has duplicate property: " + property);
				}
				this.properties.add(property);
			}
			return this;
		}

		public StateDefinition<O, S> m_61101_(Factory<O, S> factory) {
			return new StateDefinition<>(this.owner, this.properties, factory);
		}
	}
}
