// Stand-in for brigadier's CommandNode: a literal with its requirement, command and children.
package com.mojang.brigadier.tree;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;

/**
 * Concrete and literal-only, unlike brigadier's abstract node with literal, argument and root
 * subtypes.
 */
public class CommandNode<S> {
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	private final String name;
	protected Command<S> command;
	protected Predicate<S> requirement = source -> true;

	public CommandNode(String name) {
		this.name = name;
	}

	public Command<S> getCommand() {
		return this.command;
	}

	public CommandNode<S> getChild(String name) {
		return this.children.get(name);
	}

	public boolean canUse(S source) {
		return this.requirement.test(source);
	}

	public CommandNode<S> addChild(CommandNode<S> node) {
		CommandNode<S> existing = this.children.putIfAbsent(node.name, node);
		if (existing == null) {
			return node;
		}
		if (node.command != null) {
			existing.command = node.command;
		}
		node.children.values().forEach(existing::addChild);
		return existing;
	}
}
