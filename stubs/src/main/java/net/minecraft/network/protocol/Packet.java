// Stand-in for Minecraft's Packet: handled by the integrated client's level.
package net.minecraft.network.protocol;

import net.minecraft.client.multiplayer.ClientLevel;

public interface Packet<T> {
	void m_5797_(ClientLevel level);
}
