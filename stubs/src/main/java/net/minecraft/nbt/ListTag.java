// Stand-in for Minecraft's ListTag: one element type for all entries.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * set and remove throw UnsupportedOperationException here; Minecraft's ListTag supports both.
 */
public class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> list = new ArrayList<>();

	@Override
	public byte m_7060_() {
		return f_178202_;
	}

	public int m_7264_() {
		return this.list.isEmpty() ? 0 : this.list.get(0).m_7060_();
	}

	@Override
	public void add(int index, Tag tag) {
		if (!this.list.isEmpty() && tag.m_7060_() != m_7264_()) {
			throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + m_7264_());
		}
		this.list.add(index, tag);
	}

	@Override
	public Tag get(int index) {
		return this.list.get(index);
	}

	@Override
	public int size() {
		return this.list.size();
	}
}
