// Stand-in for brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>("", null, s -> true);

	public CommandNode<S> register(LiteralArgumentBuilder<S> b) { return root.addChild(b.build()); }
	public CommandNode<S> getRoot() { return root; }

	public int execute(String input, S source) throws CommandSyntaxException {
		CommandNode<S> n = root;
		for (String w : input.split(" ", -1)) if (n != null && n.canUse(source)) n = n.getChild(w);
		if (n == null || !n.canUse(source) || n.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
		return n.getCommand().run(new CommandContext<>(source, input));
	}
}
