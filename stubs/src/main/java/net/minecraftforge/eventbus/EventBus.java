// Stand-in for Forge's EventBus: listeners by event type, in the order they were added.
package net.minecraftforge.eventbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class EventBus implements IEventBus {
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	@Override
	public <T extends Event> void addListener(Consumer<T> consumer) {
		this.listeners.add(new Listener(null, consumer));
	}

	@Override
	public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
		this.listeners.add(new Listener(eventType, consumer));
	}

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public boolean post(Event event) {
		for (Listener listener : this.listeners) {
			if (listener.eventType() != null) {
				if (listener.eventType().isInstance(event)) {
					((Consumer) listener.consumer()).accept(event);
				}
				continue;
			}
			// A listener added without its type is a lambda whose cast rejects other events; that
			// cast is the first frame of the exception, since the lambda's own frame is hidden.
			try {
				((Consumer) listener.consumer()).accept(event);
			} catch (ClassCastException exception) {
				if (!exception.getStackTrace()[0].getClassName().equals(EventBus.class.getName())) {
					throw exception;
				}
			}
		}
		return event.isCanceled();
	}

	private record Listener(Class<?> eventType, Consumer<?> consumer) {
	}
}
