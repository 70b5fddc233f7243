/*
 * Lets common code query the platform and send held-item state without referring to loader types;
 * getEnvironmentName gives "development" or "production" depending on isDevelopmentEnvironment.
 */
package com.wellenex.raftnet.platform.services;

import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;

public interface IPlatformHelper {
    String getPlatformName();

    boolean isModLoaded(String modId);

    boolean isDevelopmentEnvironment();

    Path getConfigDirectory();

    void sendHeldItemState(ItemEntity itemEntity, boolean held);

    void sendHeldItemState(ServerPlayer player, int entityId, boolean held);

    default String getEnvironmentName() {
        return isDevelopmentEnvironment() ? "development" : "production";
    }

}
