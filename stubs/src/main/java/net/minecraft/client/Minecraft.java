// Stand-in for Minecraft's client: its level and the tasks it runs on its tick.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public ClientLevel f_91073_;
	public ClientPacketListener connection;
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	public static Minecraft m_91087_() {
		return INSTANCE;
	}

	/**
	 * Always queued for the next tick, though Minecraft may run it at once when called on the
	 * client thread.
	 */
	public void execute(Runnable task) {
		this.tasks.add(task);
	}

	public void clearLevel() {
		this.f_91073_ = null;
		this.connection = null;
		this.tasks.clear();
	}

	public void tick() {
		Runnable task;
		while ((task = this.tasks.poll()) != null) {
			task.run();
		}
		if (this.f_91073_ != null) {
			this.f_91073_.tick();
		}
	}
}
