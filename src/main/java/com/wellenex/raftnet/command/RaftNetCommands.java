/*
 * Registers a raftnet command with a reload child that reloads RaftNetConfig from the platform's
 * config directory and tells the command source whether it worked.
 */
package com.wellenex.raftnet.command;

import com.mojang.brigadier.CommandDispatcher;
import com.wellenex.raftnet.config.RaftNetConfig;
import com.wellenex.raftnet.platform.Services;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public final class RaftNetCommands {
	private RaftNetCommands() {
	}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// Brigadier checks the requires predicate on the raftnet node before any child, so a
		// source that fails m_6761_(2) cannot reach reload at all.
		dispatcher.register(
			Commands.m_82127_("raftnet")
				.requires(source -> source.m_6761_(2))
				.then(
					Commands.m_82127_("reload")
						.executes(context -> {
							// Re-reads the config from the platform directory on every run.
							// Returning 1 reports success, and 0 a file that could not be loaded.
							if (!RaftNetConfig.load(Services.PLATFORM.getConfigDirectory())) {
								context.getSource().m_81352_(Component.m_237113_("Could not reload the Raft Net config. Using default values."));
								return 0;
							}
							context.getSource().m_288197_(
								() -> Component.m_237113_("Raft Net config reloaded."),
								true
							);
							return 1;
						})
				)
		);
	}
}
