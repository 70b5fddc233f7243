// Stand-in for Minecraft's ClientboundTeleportEntityPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundTeleportEntityPacket implements Packet<ClientLevel> {
	private final int id;
	private final double x;
	private final double y;
	private final double z;

	public ClientboundTeleportEntityPacket(Entity entity) {
		this.id = entity.m_19879_();
		this.x = entity.m_20185_();
		this.y = entity.m_20186_();
		this.z = entity.m_20189_();
	}

	@Override
	public void m_5797_(ClientLevel level) {
		Entity entity = level.m_6815_(this.id);
		if (entity != null) {
			// Moves at once; Minecraft's client interpolates toward the position instead.
			entity.m_6034_(this.x, this.y, this.z);
		}
	}
}
