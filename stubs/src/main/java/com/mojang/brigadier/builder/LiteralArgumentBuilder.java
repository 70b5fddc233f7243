// Stand-in for brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> extends CommandNode<S> {
	protected LiteralArgumentBuilder(String n) { super(n, null, s -> true); }
	public static <S> LiteralArgumentBuilder<S> literal(String n) { return new LiteralArgumentBuilder<>(n); }
	public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> b) { addChild(b.build()); return this; }
	public LiteralArgumentBuilder<S> executes(Command<S> c) { command = c; return this; }
	public LiteralArgumentBuilder<S> requires(Predicate<S> r) { requirement = r; return this; }
	public CommandNode<S> build() { CommandNode<S> n = new CommandNode<>(name, command, requirement); children.values().forEach(n::addChild); return n; }
}
