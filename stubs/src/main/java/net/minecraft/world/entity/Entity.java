// Stand-in for Minecraft's Entity: id, UUID, position, motion, box, tags and physics flags.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final EntityType<?> type;
	private final Level level;
	private int id = ENTITY_COUNTER.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	private Vec3 position = Vec3.f_82478_;
	private Vec3 deltaMovement = Vec3.f_82478_;
	private final Set<String> tags = new HashSet<>();
	private boolean noGravity;
	private boolean removed;
	public boolean f_19794_;
	public boolean f_19812_;
	public float f_19789_;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	/**
	 * Empty here; Minecraft's entity tick runs baseTick.
	 */
	public void m_8119_() {
	}

	public EntityType<?> m_6095_() {
		return this.type;
	}

	public Level m_9236_() {
		return this.level;
	}

	public int m_19879_() {
		return this.id;
	}

	public void m_20234_(int id) {
		this.id = id;
	}

	public UUID m_20148_() {
		return this.uuid;
	}

	public void m_20084_(UUID uuid) {
		this.uuid = uuid;
	}

	public Vec3 m_20182_() {
		return this.position;
	}

	public double m_20185_() {
		return this.position.f_82479_;
	}

	public double m_20186_() {
		return this.position.f_82480_;
	}

	public double m_20189_() {
		return this.position.f_82481_;
	}

	public void m_6034_(double x, double y, double z) {
		// Minecraft also updates a stored bounding box here; this stub derives the box on each
		// m_20191_ call.
		this.position = new Vec3(x, y, z);
	}

	public void m_6021_(double x, double y, double z) {
		if (this.level instanceof ServerLevel) {
			m_6034_(x, y, z);
		}
	}

	public Vec3 m_20184_() {
		return this.deltaMovement;
	}

	public void m_20256_(Vec3 motion) {
		this.deltaMovement = motion;
	}

	public AABB m_20191_() {
		double halfWidth = this.type.m_20678_() / 2.0D;
		return new AABB(m_20185_() - halfWidth, m_20186_(), m_20189_() - halfWidth,
				m_20185_() + halfWidth, m_20186_() + this.type.m_20679_(), m_20189_() + halfWidth);
	}

	public boolean m_20068_() {
		return this.noGravity;
	}

	public void m_20242_(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public Set<String> m_19880_() {
		return this.tags;
	}

	public boolean m_20049_(String tag) {
		return this.tags.size() < 1024 && this.tags.add(tag);
	}

	public boolean m_20137_(String tag) {
		return this.tags.remove(tag);
	}

	public boolean m_6084_() {
		return !this.removed;
	}

	public final void m_146870_() {
		this.removed = true;
		this.level.removeEntity(this);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "['" + this.id + "' at " + this.position + "]";
	}
}
