// Stand-in for Minecraft's EnumProperty over StringRepresentable values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
	protected EnumProperty(String name, Class<T> clazz) {
		// Duplicate serialized names are accepted here; Minecraft's EnumProperty throws
		// IllegalArgumentException for them.
		super(name, clazz, List.of(clazz.getEnumConstants()));
	}

	public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> m_61587_(String name, Class<T> clazz) {
		return new EnumProperty<>(name, clazz);
	}

	@Override
	public String m_6940_(T value) {
		return value.m_7912_();
	}
}
