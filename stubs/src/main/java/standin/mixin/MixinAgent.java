// Stand-in for the loaders' mixin bootstrap: a java agent that applies the named mixin configs as classes load.
package standin.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent implements ClassFileTransformer {
	public static final List<String> FAILURES = new CopyOnWriteArrayList<>();
	private static final String[] SKIPPED = {"java/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/",
			"org/junit/", "org/apache/maven/", "org/opentest4j/", "standin/mixin/"};
	private static final ThreadLocal<Boolean> TRANSFORMING = new ThreadLocal<>();
	private final IMixinTransformer transformer;

	private MixinAgent(IMixinTransformer transformer) {
		this.transformer = transformer;
	}

	public static void premain(String configs, Instrumentation instrumentation) {
		MixinBootstrap.init();
		// The side is fixed to CLIENT, whereas the loaders set it from the environment they launch
		// in.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (String config : configs.split(",")) {
			Mixins.addConfiguration(config.trim());
		}
		StandInMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
		instrumentation.addTransformer(new MixinAgent(StandInMixinService.transformerFactory.createTransformer()));
	}

	@Override
	public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
		// Bootstrap classes, retransforms and classes loaded during a transform on this thread are
		// left unchanged.
		if (className == null || loader == null || redefined != null || TRANSFORMING.get() != null) {
			return null;
		}
		for (String prefix : SKIPPED) {
			if (className.startsWith(prefix)) {
				return null;
			}
		}
		TRANSFORMING.set(Boolean.TRUE);
		try {
			String name = className.replace('/', '.');
			byte[] transformed = this.transformer.transformClassBytes(name, name, bytes);
			return transformed == bytes ? null : transformed;
		} catch (Throwable failure) {
			FAILURES.add(className + ": " + failure);
			System.err.println("[standin.mixin] failed to transform " + className);
			failure.printStackTrace(System.err);
			return null;
		} finally {
			TRANSFORMING.remove();
		}
	}
}
