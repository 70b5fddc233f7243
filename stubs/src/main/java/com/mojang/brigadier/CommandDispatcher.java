// Stand-in for brigadier's CommandDispatcher: literal commands run word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>("");

	public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
		return this.root.addChild(command);
	}

	public CommandNode<S> getRoot() {
		return this.root;
	}

	/**
	 * Follows only literal words split on single spaces, with no argument types, redirects or
	 * forks, unlike brigadier.
	 */
	public int execute(String input, S source) throws CommandSyntaxException {
		CommandNode<S> node = this.root;
		for (String word : input.split(" ", -1)) {
			node = node.getChild(word);
			if (node == null || !node.canUse(source)) {
				throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
			}
		}
		if (node.getCommand() == null) {
			throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
		}
		return node.getCommand().run(new CommandContext<>(source));
	}
}
