/*
 * Two collection-net tiers, each carrying an id path and a display name; getMaxItems takes its
 * capacity from the config.
 */
package com.wellenex.raftnet.block;

import com.wellenex.raftnet.config.RaftNetConfig;

public enum RaftNetType {
    SIMPLE("simple_collection_net", "Simple Collection Net"),
    ADVANCED("advanced_collection_net", "Advanced Collection Net");

    private final String idPath;
    private final String displayName;

    RaftNetType(String idPath, String displayName) {
        this.idPath = idPath;
        this.displayName = displayName;
    }

    public String getIdPath() {
        return this.idPath;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Looked up on every call rather than stored, so it follows whatever RaftNetConfig.values()
     * returns at that moment.
     */
    public int getMaxItems() {
        return this == ADVANCED
                ? RaftNetConfig.values().advancedMaxItems()
                : RaftNetConfig.values().simpleMaxItems();
    }
}
