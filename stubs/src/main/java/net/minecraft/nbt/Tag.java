// Stand-in for Minecraft's NBT Tag with its type ids.
package net.minecraft.nbt;

public interface Tag {
	int f_178194_ = 3;
	int f_178200_ = 8;
	int f_178202_ = 9;
	int f_178203_ = 10;
	int f_178204_ = 11;

	byte m_7060_();
}
