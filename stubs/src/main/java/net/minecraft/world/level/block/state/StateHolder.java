// Stand-in for Minecraft's StateHolder: real property values, one shared instance per combination.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
	protected final O f_61112_;
	private final Map<Property<?>, Comparable<?>> values;
	private final StateDefinition<O, ?> definition;

	protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values, StateDefinition<O, ?> definition) {
		this.f_61112_ = owner;
		this.values = values;
		this.definition = definition;
	}

	public <T extends Comparable<T>> T m_61143_(Property<T> property) {
		Comparable<?> value = this.values.get(property);
		if (value == null) {
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.f_61112_);
		}
		return property.m_61709_().cast(value);
	}

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
		if (!this.values.containsKey(property)) {
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.f_61112_);
		}
		if (!property.m_6908_().contains(value)) {
			throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this.f_61112_);
		}
		Map<Property<?>, Comparable<?>> changed = new HashMap<>(this.values);
		changed.put(property, value);
		return (S) this.definition.state(changed);
	}

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public String toString() {
		// With no properties this still appends [], while Minecraft's StateHolder prints the owner
		// alone.
		return this.f_61112_ + this.values.entrySet().stream()
				.map(entry -> entry.getKey().m_61708_() + "=" + ((Property) entry.getKey()).m_6940_((Comparable) entry.getValue()))
				.sorted().collect(Collectors.joining(",", "[", "]"));
	}
}
