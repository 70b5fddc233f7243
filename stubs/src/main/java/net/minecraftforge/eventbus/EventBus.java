// Stand-in for Forge's EventBus: listeners in the order they were added.
package net.minecraftforge.eventbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class EventBus implements IEventBus {
	private final List<Consumer<?>> listeners = new CopyOnWriteArrayList<>();

	@Override
	public <T extends Event> void addListener(Consumer<T> consumer) {
		this.listeners.add(consumer);
	}

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void post(Event event) {
		for (Consumer listener : this.listeners) {
			// A listener is a lambda whose cast rejects other events; that cast is the first frame
			// of the exception, since the lambda's own frame is hidden.
			try {
				listener.accept(event);
			} catch (ClassCastException exception) {
				if (!exception.getStackTrace()[0].getClassName().equals(EventBus.class.getName())) {
					throw exception;
				}
			}
		}
	}
}
