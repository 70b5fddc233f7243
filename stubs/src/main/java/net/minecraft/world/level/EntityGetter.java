// Stand-in for Minecraft's EntityGetter.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
	List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate);

	default <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		for (Entity entity : m_6249_(null, box, candidate -> type.isInstance(candidate) && predicate.test(type.cast(candidate)))) {
			found.add(type.cast(entity));
		}
		return found;
	}
}
