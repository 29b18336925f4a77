// Replacement for Mojang Brigadier's CommandNode: a literal or an argument of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final SuggestionProvider<S> suggestions;
    private final List<CommandNode<S>> children = new ArrayList<>();
    private int literals;

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement, SuggestionProvider<S> suggestions) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
        this.suggestions = suggestions;
    }

    public Command<S> getCommand() { return command; }
    public List<CommandNode<S>> getChildren() { return children; }
    public boolean canUse(S source) { return requirement.test(source); }

    public void addChild(CommandNode<S> node) {
        // A second child with an existing name is added beside it, whereas Brigadier merges it
        // into the existing node.
        if (node.type == null) children.add(literals++, node);
        else children.add(node);
    }

    public boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        if (type != null) arguments.put(name, type.parse(reader));
        else if (!reader.readUnquotedString().equals(name)) return false;
        if (reader.canRead() && reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace to end one argument");
        return true;
    }

    public void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
        if (type == null) builder.suggest(name);
        else if (suggestions != null) suggestions.getSuggestions(context, builder);
    }
}
