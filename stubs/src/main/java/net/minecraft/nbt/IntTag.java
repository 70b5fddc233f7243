// Stand-in for Minecraft's IntTag.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
	@Override
	public byte m_7060_() {
		return f_178194_;
	}
}
