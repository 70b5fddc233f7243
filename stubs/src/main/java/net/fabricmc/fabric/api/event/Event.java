// Stand-in for Fabric API's Event: listeners and the invoker that calls them in order.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Event<T> {
	private final List<T> handlers = new CopyOnWriteArrayList<>();
	private final T invoker;

	public Event(Function<List<T>, T> invokerFactory) {
		this.invoker = invokerFactory.apply(this.handlers);
	}

	public void register(T listener) {
		this.handlers.add(listener);
	}

	public T invoker() {
		return this.invoker;
	}
}
