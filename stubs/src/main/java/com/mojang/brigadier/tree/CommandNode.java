// Stand-in for brigadier's CommandNode, root and literal alike.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.*;
import java.util.function.Predicate;

public class CommandNode<S> {
	protected final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	protected final String name;
	protected Command<S> command;
	protected Predicate<S> requirement;

	public CommandNode(String n, Command<S> c, Predicate<S> r) { name = n; command = c; requirement = r; }
	public Command<S> getCommand() { return command; }
	public CommandNode<S> getChild(String n) { return children.get(n); }
	public boolean canUse(S s) { return requirement.test(s); }

	public CommandNode<S> addChild(CommandNode<S> n) {
		CommandNode<S> c = children.putIfAbsent(n.name, n);
		if (c == null) return n;
		if (n.command != null) c.command = n.command;
		n.children.values().forEach(c::addChild);
		return c;
	}
}
