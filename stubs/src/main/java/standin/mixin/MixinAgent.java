// Stand-in for the loaders' mixin bootstrap and service: a java agent applying mixin configs as classes load.
package standin.mixin;

import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public final class MixinAgent implements ClassFileTransformer {
	public static final List<String> FAILURES = new CopyOnWriteArrayList<>();
	static final String[] SKIP = {"java/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/", "org/junit/", "org/apache/maven/", "org/opentest4j/", "standin/mixin/"};
	static final ThreadLocal<Boolean> BUSY = new ThreadLocal<>();
	static IConsumer<Phase> phase;
	static IMixinTransformerFactory factory;
	static IMixinTransformer mixin;

	public static void premain(String args, Instrumentation inst) {
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide("SERVER".equals(System.getProperty("standin.side")) ? Side.SERVER : Side.CLIENT);
		if (args != null) for (String c : args.split(",")) if (!c.isBlank()) Mixins.addConfiguration(c.trim());
		phase.accept(Phase.DEFAULT);
		mixin = factory.createTransformer();
		inst.addTransformer(new MixinAgent());
	}

	public byte[] transform(ClassLoader l, String n, Class<?> r, ProtectionDomain d, byte[] b) {
		if (n == null || l == null || r != null || BUSY.get() != null) return null;
		for (String s : SKIP) if (n.startsWith(s)) return null;
		BUSY.set(true);
		try {
			String name = n.replace('/', '.');
			byte[] x = mixin.transformClassBytes(name, name, b);
			return x == b ? null : x;
		} catch (Throwable e) {
			Throwable c = e;
			while (c.getCause() != null) c = c.getCause();
			FAILURES.add(n + ": " + e + (c != e ? " caused by " + c : ""));
			System.err.println("[standin.mixin] failed to transform " + n + ": " + e);
			e.printStackTrace(System.err);
			return null;
		} finally {
			BUSY.remove();
		}
	}

	@SuppressWarnings("unchecked")
	public static class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
		static final Map<IPropertyKey, Object> MAP = new Hashtable<>();
		record Key(String name) implements IPropertyKey {}

		public String getName() { return "StandIn"; }
		public boolean isValid() { return true; }
		public void offer(IMixinInternal i) { if (i instanceof IMixinTransformerFactory f) factory = f; super.offer(i); }
		public void wire(Phase p, IConsumer<Phase> c) { super.wire(p, c); phase = c; }
		public IClassProvider getClassProvider() { return this; }
		public IClassBytecodeProvider getBytecodeProvider() { return this; }
		public ITransformerProvider getTransformerProvider() { return null; }
		public IClassTracker getClassTracker() { return null; }
		public IMixinAuditTrail getAuditTrail() { return null; }
		public Collection<String> getPlatformAgents() { return List.of(); }
		public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
		public InputStream getResourceAsStream(String n) { return ClassLoader.getSystemResourceAsStream(n); }
		public URL[] getClassPath() { return new URL[0]; }
		public Class<?> findClass(String n) throws ClassNotFoundException { return findClass(n, true); }
		public Class<?> findClass(String n, boolean i) throws ClassNotFoundException { return Class.forName(n.replace('/', '.'), i, ClassLoader.getSystemClassLoader()); }
		public Class<?> findAgentClass(String n, boolean i) throws ClassNotFoundException { return findClass(n, i); }
		public ClassNode getClassNode(String n) throws ClassNotFoundException, IOException { return getClassNode(n, true, 0); }
		public ClassNode getClassNode(String n, boolean r) throws ClassNotFoundException, IOException { return getClassNode(n, r, 0); }
		public ClassNode getClassNode(String n, boolean r, int f) throws ClassNotFoundException, IOException {
			try (InputStream in = getResourceAsStream(n.replace('.', '/') + ".class")) {
				if (in == null) throw new ClassNotFoundException(n.replace('/', '.'));
				ClassNode c = new ClassNode();
				new ClassReader(in.readAllBytes()).accept(c, f);
				return c;
			}
		}

		protected ILogger createLogger(String id) {
			return new LoggerAdapterAbstract(id) {
				public String getType() { return "stderr"; }
				public void catching(Level l, Throwable t) { log(l, "Catching " + t, t); }
				public <T extends Throwable> T throwing(T t) { return t; }
				public void log(Level l, String m, Object... p) { FormattedMessage f = new FormattedMessage(m, p); log(l, f.getMessage(), f.getThrowable()); }
				public void log(Level l, String m, Throwable t) {
					if (l.compareTo(Level.INFO) <= 0) synchronized (System.err) {
						System.err.println("[" + id + "/" + l + "] " + m);
						if (t != null) t.printStackTrace(System.err);
					}
				}
			};
		}

		public IPropertyKey resolveKey(String n) { return new Key(n); }
		public <T> T getProperty(IPropertyKey k) { return (T) MAP.get(k); }
		public <T> T getProperty(IPropertyKey k, T d) { return (T) MAP.getOrDefault(k, d); }
		public String getPropertyString(IPropertyKey k, String d) { return Objects.toString(MAP.get(k), d); }
		public void setProperty(IPropertyKey k, Object v) { if (v == null) MAP.remove(k); else MAP.put(k, v); }
	}
}
