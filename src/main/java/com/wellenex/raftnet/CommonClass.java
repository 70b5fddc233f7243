/*
 * Shared start-up step: init loads the config from the platform's config directory, then logs the
 * mod name and the platform's name.
 */
package com.wellenex.raftnet;

import com.wellenex.raftnet.config.RaftNetConfig;
import com.wellenex.raftnet.platform.Services;

public final class CommonClass {
    private CommonClass() {
    }

    public static void init() {
        RaftNetConfig.load(Services.PLATFORM.getConfigDirectory());
        Constants.LOG.info("Loaded {} on {}.", Constants.MOD_NAME, Services.PLATFORM.getPlatformName());
    }
}
