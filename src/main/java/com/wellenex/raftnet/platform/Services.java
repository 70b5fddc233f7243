/*
 * Resolves each service interface with Java's ServiceLoader and keeps the first provider found.
 * PLATFORM is resolved once, when the class initializes, and every caller shares that one
 * instance.
 */
package com.wellenex.raftnet.platform;

import com.wellenex.raftnet.Constants;
import com.wellenex.raftnet.platform.services.IPlatformHelper;

import java.util.ServiceLoader;

/**
 * Finds the loader's own implementation of each service, listed in that loader's
 * META-INF/services file.
 */
public final class Services {
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    private Services() {
    }

    public static <T> T load(Class<T> clazz) {
        // When several providers are visible, only the first is kept; when there are none this
        // throws, and through PLATFORM that happens during class initialization, so Services
        // itself fails to load.
        T loadedService = ServiceLoader.load(clazz)
                .findFirst()
                .orElseThrow(() -> new NullPointerException("Failed to load service for " + clazz.getName()));
        Constants.LOG.debug("Loaded {} for service {}", loadedService, clazz);
        return loadedService;
    }
}
