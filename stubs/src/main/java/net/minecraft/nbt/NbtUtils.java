// Stand-in for Minecraft's NbtUtils: UUIDs as four-int arrays.
package net.minecraft.nbt;

import java.util.UUID;

public final class NbtUtils {
	private NbtUtils() {
	}

	public static IntArrayTag m_129226_(UUID uuid) {
		long most = uuid.getMostSignificantBits();
		long least = uuid.getLeastSignificantBits();
		return new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
	}

	public static UUID m_129233_(Tag tag) {
		// A wrong-length int array gets this type message here; Minecraft reports the array length
		// instead.
		if (!(tag instanceof IntArrayTag array) || array.values().length != 4) {
			throw new IllegalArgumentException("Expected UUID-Tag to be of type IntArrayTag, but found " + tag + ".");
		}
		int[] values = array.values();
		return new UUID((long) values[0] << 32 | values[1] & 0xFFFFFFFFL, (long) values[2] << 32 | values[3] & 0xFFFFFFFFL);
	}
}
