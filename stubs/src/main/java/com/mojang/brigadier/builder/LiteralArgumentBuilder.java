// Stand-in for brigadier's LiteralArgumentBuilder, building its node in place.
package com.mojang.brigadier.builder;

import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

/**
 * Is itself the node, with no build step, unlike brigadier's builders.
 */
public class LiteralArgumentBuilder<S> extends CommandNode<S> {
	protected LiteralArgumentBuilder(String literal) {
		super(literal);
	}

	public static <S> LiteralArgumentBuilder<S> literal(String name) {
		return new LiteralArgumentBuilder<>(name);
	}

	public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> argument) {
		addChild(argument);
		return this;
	}

	public LiteralArgumentBuilder<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}

	public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return this;
	}
}
