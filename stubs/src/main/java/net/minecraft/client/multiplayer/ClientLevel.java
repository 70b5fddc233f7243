// Stand-in for Minecraft's ClientLevel: the integrated client's copy of a dimension.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel(ResourceKey<Level> dimension) {
		super(dimension, true);
	}

	public Iterable<Entity> m_104735_() {
		return entities();
	}

	public void tick() {
		advanceTime();
		tickEntitiesAndBlockEntities();
	}
}
