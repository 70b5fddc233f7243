// Stand-in for Forge's mod loading: finds the @Mod class of the mod in META-INF/mods.toml, constructs it and fires the loading events.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class FMLLaunch {
	/**
	 * Only the first modId in mods.toml is read, so one mod is loaded; Forge loads every mod the
	 * file declares.
	 */
	private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
	private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";

	private FMLLaunch() {
	}

	public static void launch(Path gameDir, Dist dist, boolean production) throws ReflectiveOperationException, IOException, URISyntaxException {
		URL modsToml = FMLLaunch.class.getClassLoader().getResource("META-INF/mods.toml");
		if (modsToml == null) {
			throw new IllegalStateException("No META-INF/mods.toml on the class path");
		}
		String modId;
		try (InputStream stream = modsToml.openStream()) {
			Matcher matcher = MOD_ID.matcher(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
			if (!matcher.find()) {
				throw new IllegalStateException("mods.toml names no modId");
			}
			modId = matcher.group(1);
		}
		FMLLoader.dist = dist;
		FMLLoader.production = production;
		FMLPaths.gameDir = gameDir;
		// Just these three ids count as loaded, so isLoaded is false for any other mod on the
		// class path, unlike Forge.
		new ModList(Set.of("minecraft", "forge", modId));
		EventBus modEventBus = new EventBus();
		new FMLJavaModLoadingContext(modEventBus);
		MinecraftServer.hooks = new ForgeHooks(dist);
		Class.forName(findModClass(modsToml.toURI(), modId)).getDeclaredConstructor().newInstance();
		// RegisterEvent fires only for these four registries, one after another; Forge fires it
		// for every registry.
		for (var registry : List.of(BuiltInRegistries.f_256975_, BuiltInRegistries.f_257033_, BuiltInRegistries.f_257049_, BuiltInRegistries.f_256769_)) {
			modEventBus.post(new RegisterEvent(registry));
		}
		CreativeModeTabs.TABS.forEach((key, tab) -> {
			tab.displayItems.clear();
			modEventBus.post(new BuildCreativeModeTabContentsEvent(key, tab));
		});
	}

	private static String findModClass(URI modsToml, String modId) throws IOException {
		if ("jar".equals(modsToml.getScheme())) {
			try (FileSystem jar = FileSystems.newFileSystem(modsToml, Map.of())) {
				return findModClass(jar.getPath("/"), modId);
			}
		}
		return findModClass(Path.of(modsToml).getParent().getParent(), modId);
	}

	private static String findModClass(Path root, String modId) throws IOException {
		List<Path> classes;
		try (Stream<Path> walk = Files.walk(root)) {
			classes = walk.filter(path -> path.toString().endsWith(".class")).toList();
		}
		for (Path file : classes) {
			String[] found = new String[1];
			ClassReader reader = new ClassReader(Files.readAllBytes(file));
			reader.accept(new ClassVisitor(Opcodes.ASM9) {
				@Override
				public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
					return !MOD_ANNOTATION.equals(descriptor) ? null : new AnnotationVisitor(Opcodes.ASM9) {
						@Override
						public void visit(String name, Object value) {
							if ("value".equals(name) && modId.equals(value)) {
								found[0] = reader.getClassName().replace('/', '.');
							}
						}
					};
				}
			}, ClassReader.SKIP_CODE);
			if (found[0] != null) {
				return found[0];
			}
		}
		throw new IllegalStateException("No @Mod(\"" + modId + "\") class next to mods.toml");
	}

	private record ForgeHooks(Dist dist) implements MinecraftServer.Hooks {
		@Override
		public void serverStarting(MinecraftServer server) {
			MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
		}

		@Override
		public void tracking(Entity entity, ServerPlayer player, boolean start) {
			MinecraftForge.EVENT_BUS.post(start ? new PlayerEvent.StartTracking(player, entity) : new PlayerEvent.StopTracking(player, entity));
		}

		@Override
		public void clientDisconnect() {
			if (this.dist == Dist.CLIENT) {
				MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
			}
		}
	}
}
