/*
 * Supplies the Forge side of the platform service: mod checks read Forge's ModList and the config
 * path comes from FMLPaths. Both held-item-state overloads pass their arguments unchanged to
 * ForgeRaftNetNetworking, so recipients and encoding are decided there.
 */
package com.wellenex.raftnet.platform;

import com.wellenex.raftnet.network.ForgeRaftNetNetworking;
import com.wellenex.raftnet.platform.services.IPlatformHelper;

import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.FMLPaths;

public class ForgePlatformHelper implements IPlatformHelper {

    @Override
    public String getPlatformName() {
        return "Forge";
    }

    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        // FMLLoader reports production rather than development, so the flag is negated: a
        // production launch gives false and any other launch gives true.
        return !FMLLoader.isProduction();
    }

    @Override
    public Path getConfigDirectory() {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public void sendHeldItemState(ItemEntity itemEntity, boolean held) {
        ForgeRaftNetNetworking.sendHeldItemState(itemEntity, held);
    }

    @Override
    public void sendHeldItemState(ServerPlayer player, int entityId, boolean held) {
        ForgeRaftNetNetworking.sendHeldItemState(player, entityId, held);
    }
}
