// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer with Minecraft's VarInt.
package net.minecraft.network;

import java.util.Arrays;

public class FriendlyByteBuf {
	private byte[] bytes = new byte[16];
	private int writerIndex;
	private int readerIndex;

	public FriendlyByteBuf writeByte(int value) {
		if (this.writerIndex == this.bytes.length) {
			this.bytes = Arrays.copyOf(this.bytes, this.bytes.length * 2);
		}
		this.bytes[this.writerIndex++] = (byte) value;
		return this;
	}

	public byte readByte() {
		if (this.readerIndex >= this.writerIndex) {
			throw new IndexOutOfBoundsException("readerIndex " + this.readerIndex + " exceeds writerIndex " + this.writerIndex);
		}
		return this.bytes[this.readerIndex++];
	}

	public FriendlyByteBuf writeBoolean(boolean value) {
		return writeByte(value ? 1 : 0);
	}

	public boolean readBoolean() {
		return readByte() != 0;
	}

	public FriendlyByteBuf m_130130_(int value) {
		while ((value & -128) != 0) {
			writeByte(value & 127 | 128);
			value >>>= 7;
		}
		return writeByte(value);
	}

	public int m_130242_() {
		int value = 0;
		int shift = 0;
		byte current;
		do {
			current = readByte();
			value |= (current & 127) << shift;
			shift += 7;
			if (shift > 35) {
				throw new RuntimeException("VarInt too big");
			}
		} while ((current & 128) != 0);
		return value;
	}

	public byte[] array() {
		// Returns a copy of only the unread bytes; Netty's array() returns the whole backing array
		// itself.
		return Arrays.copyOfRange(this.bytes, this.readerIndex, this.writerIndex);
	}

	public FriendlyByteBuf writeBytes(byte[] source) {
		for (byte value : source) {
			writeByte(value);
		}
		return this;
	}
}
