// Stand-in for Minecraft's IntArrayTag.
package net.minecraft.nbt;

public record IntArrayTag(int[] values) implements Tag {
	@Override
	public byte m_7060_() {
		return f_178204_;
	}
}
