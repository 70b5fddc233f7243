/*
 * Holds the mod id, the display name and one logger named after that display name, all shared
 * across the mod.
 */
package com.wellenex.raftnet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Constants {
    public static final String MOD_ID = "raft_net";
    public static final String MOD_NAME = "Raft Net";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

    private Constants() {
    }
}
