// Stand-in for Minecraft's ClientboundSetEntityMotionPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<ClientLevel> {
	private final int id;
	private final Vec3 motion;

	public ClientboundSetEntityMotionPacket(Entity entity) {
		this.id = entity.m_19879_();
		// Kept exact; Minecraft clamps each axis to ±3.9 and quantizes.
		this.motion = entity.m_20184_();
	}

	@Override
	public void m_5797_(ClientLevel level) {
		Entity entity = level.m_6815_(this.id);
		if (entity != null) {
			entity.m_20256_(this.motion);
		}
	}
}
