// Stand-in for Fabric Loader's launch: reads fabric.mod.json, calls the main then client entrypoints and wires the server's events.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CreativeModeTabs;

public final class FabricLaunch {
	private FabricLaunch() {
	}

	public static void launch(Path gameDir, EnvType environment, boolean development) throws ReflectiveOperationException, IOException {
		Set<String> modIds = new HashSet<>();
		List<String> mainEntrypoints = new ArrayList<>();
		List<String> clientEntrypoints = new ArrayList<>();
		for (URL metadata : Collections.list(FabricLaunch.class.getClassLoader().getResources("fabric.mod.json"))) {
			try (InputStreamReader reader = new InputStreamReader(metadata.openStream(), StandardCharsets.UTF_8)) {
				JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
				modIds.add(json.get("id").getAsString());
				JsonObject entrypoints = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
				collect(entrypoints, "main", mainEntrypoints);
				collect(entrypoints, "client", clientEntrypoints);
			}
		}
		FabricLoader.setInstance(new FabricLoader(gameDir, modIds, development));
		MinecraftServer.hooks = new FabricHooks();
		for (String entrypoint : mainEntrypoints) {
			((ModInitializer) create(entrypoint)).onInitialize();
		}
		if (environment == EnvType.CLIENT) {
			for (String entrypoint : clientEntrypoints) {
				((ClientModInitializer) create(entrypoint)).onInitializeClient();
			}
		}
	}

	private static void collect(JsonObject entrypoints, String key, List<String> into) {
		if (entrypoints.has(key)) {
			for (JsonElement entrypoint : entrypoints.getAsJsonArray(key)) {
				// Each entry must be a plain class name; Fabric Loader also accepts objects with
				// an adapter and value, and member references.
				into.add(entrypoint.getAsString());
			}
		}
	}

	private static Object create(String className) throws ReflectiveOperationException {
		return Class.forName(className).getDeclaredConstructor().newInstance();
	}

	private static final class FabricHooks implements MinecraftServer.Hooks {
		@Override
		public void serverStarting(MinecraftServer server) {
			// Fires once per server start and always passes INTEGRATED; Fabric API fires it
			// whenever the command tree is built, reloads included, and reports the real
			// environment.
			CommandRegistrationCallback.EVENT.invoker().register(server.m_129892_().m_82094_(), new CommandBuildContext() {
			}, Commands.CommandSelection.INTEGRATED);
			CreativeModeTabs.TABS.forEach((key, tab) -> {
				// Listeners here get a cleared tab, while in Fabric API they see the vanilla
				// entries and run when the tab builds its contents.
				tab.displayItems.clear();
				ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(new FabricItemGroupEntries(tab.displayItems));
			});
		}

		@Override
		public void tracking(Entity entity, ServerPlayer player, boolean start) {
			if (start) {
				EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(entity, player);
			} else {
				EntityTrackingEvents.STOP_TRACKING.invoker().onStopTracking(entity, player);
			}
		}

		@Override
		public void clientDisconnect() {
			Minecraft client = Minecraft.m_91087_();
			ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.connection, client);
		}
	}
}
