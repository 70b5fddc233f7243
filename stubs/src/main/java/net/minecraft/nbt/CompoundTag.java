// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	@Override
	public byte m_7060_() {
		return f_178203_;
	}

	public CompoundTag m_6426_() {
		CompoundTag copy = new CompoundTag();
		// The copy shares nested tags with this one; Minecraft's copy copies each value.
		copy.tags.putAll(this.tags);
		return copy;
	}

	public Tag m_128365_(String key, Tag value) {
		return this.tags.put(key, value);
	}

	public void m_128359_(String key, String value) {
		m_128365_(key, new StringTag(value));
	}

	public void m_128405_(String key, int value) {
		m_128365_(key, new IntTag(value));
	}

	public boolean m_128441_(String key) {
		return this.tags.containsKey(key);
	}

	public String m_128461_(String key) {
		return this.tags.get(key) instanceof StringTag string ? string.value() : "";
	}

	public int m_128451_(String key) {
		return this.tags.get(key) instanceof IntTag value ? value.value() : 0;
	}

	public ListTag m_128437_(String key, int elementType) {
		if (this.tags.get(key) instanceof ListTag list && (list.isEmpty() || list.m_7264_() == elementType)) {
			return list;
		}
		return new ListTag();
	}
}
