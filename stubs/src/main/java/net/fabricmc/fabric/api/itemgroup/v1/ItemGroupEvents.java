// Stand-in for Fabric API's ItemGroupEvents: one modify-entries event per tab.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;

/**
 * Has no MODIFY_ENTRIES_ALL event, unlike Fabric API; only per-tab events exist.
 */
public final class ItemGroupEvents {
	private static final Map<ResourceKey<CreativeModeTab>, Event<ModifyEntries>> EVENTS = new HashMap<>();

	private ItemGroupEvents() {
	}

	public static Event<ModifyEntries> modifyEntriesEvent(ResourceKey<CreativeModeTab> key) {
		return EVENTS.computeIfAbsent(key, ignored -> new Event<>(listeners -> entries -> {
			for (ModifyEntries listener : listeners) {
				listener.modifyEntries(entries);
			}
		}));
	}

	@FunctionalInterface
	public interface ModifyEntries {
		void modifyEntries(FabricItemGroupEntries entries);
	}
}
