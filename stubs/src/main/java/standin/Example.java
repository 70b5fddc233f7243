// The example: starts the stand-in game on a loader, places a net, drops stacks next to it, ticks and prints what it sees.
package standin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.FabricLaunch;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLLaunch;
import standin.mixin.MixinAgent;

public final class Example {
	private Example() {
	}

	public static void main(String[] args) throws Exception {
		// Takes the words after the loader name: words[0] and words[1] build the net item id, and
		// the rest are item ids with an optional *count.
		String[] words = String.join(" ", Arrays.copyOfRange(args, 1, args.length)).trim().split("\\s+");
		if (words.length < 2) {
			System.err.println("usage: Example <fabric|forge> <simple|advanced> <wood> [<item id>*<count> ...]");
			System.exit(2);
		}
		Path gameDir = Files.createTempDirectory("raft_net-example");
		if (args[0].equals("forge")) {
			FMLLaunch.launch(gameDir, Dist.CLIENT, true);
		} else {
			FabricLaunch.launch(gameDir, EnvType.CLIENT, false);
		}
		MinecraftServer server = new MinecraftServer();
		ServerLevel level = server.m_129783_();
		BlockPos pos = new BlockPos(0, 62, 0);
		level.m_7731_(pos, Blocks.f_49990_.m_49966_(), 3);
		ServerPlayer player = server.addPlayer("Steve", level, new Vec3(0.5D, 63.0D, 6.5D), 4);
		server.connect(player);

		Item netItem = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("raft_net", words[0] + "_collection_net_" + words[1]));
		if (!(netItem instanceof BlockItem blockItem)) {
			throw new IllegalArgumentException("No net item raft_net:" + words[0] + "_collection_net_" + words[1]);
		}
		System.out.println("Placed " + blockItem + ": " + blockItem.m_40576_(new BlockPlaceContext(level, new ItemStack(netItem), pos))
				+ ", state " + level.m_8055_(pos));
		for (int i = 2; i < words.length; i++) {
			String[] stack = words[i].split("\\*");
			Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(stack[0]));
			int count = stack.length > 1 ? Integer.parseInt(stack[1]) : 1;
			// Each extra stack sits 0.1 blocks further along x, so the third word lands at x+0.3
			// and the fourth at x+0.4.
			double offset = 0.1D * (i - 2);
			level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.3D + offset, pos.m_123342_() + 1.05D, pos.m_123343_() + 0.5D, new ItemStack(item, count)));
		}
		for (int tick = 0; tick < 20; tick++) {
			server.tick();
		}

		System.out.println("Server items after 20 ticks:");
		for (Entity entity : level.entities()) {
			if (entity instanceof ItemEntity item) {
				System.out.println("  " + item.m_32055_() + " at " + item.m_20182_() + (item.m_19880_().contains("raft_net_held") ? " held by the net" : " free"));
			}
		}
		System.out.println("Client copies:");
		for (Entity entity : Minecraft.m_91087_().f_91073_.m_104735_()) {
			if (entity instanceof ItemEntity item) {
				System.out.println("  " + item.m_32055_() + " at " + item.m_20182_() + (item.m_20068_() ? " frozen" : " falling"));
			}
		}
		CommandSourceStack source = player.m_20203_();
		server.m_129892_().m_82094_().execute("raftnet reload", source);
		System.out.println("/raftnet reload: " + source.messages.get(source.messages.size() - 1).getString());
		if (!MixinAgent.FAILURES.isEmpty()) {
			System.out.println("Mixin failures: " + MixinAgent.FAILURES);
		}
	}
}
