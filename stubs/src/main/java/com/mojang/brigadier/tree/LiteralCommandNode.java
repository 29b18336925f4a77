// Replacement for Mojang Brigadier's LiteralCommandNode: a fixed word of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(literal, null, command, requirement, null);
    }
}
