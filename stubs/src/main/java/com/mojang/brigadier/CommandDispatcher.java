// Replacement for Mojang Brigadier's CommandDispatcher: parses a line against the tree, runs it, completes it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = parse(root, new StringReader(input), source, new HashMap<>());
        return context.getCommand().run(context);
    }

    /**
     * Unlike Brigadier, whose parse returns ParseResults and leaves errors to execute, this throws
     * as soon as no child matches.
     */
    private CommandContext<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
            return new CommandContext<>(source, arguments, node.getCommand());
        }
        if (node != root) reader.skip();
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> childArguments = new HashMap<>(arguments);
            try {
                if (child.parse(reader, childArguments)) return parse(child, reader, source, childArguments);
            } catch (CommandSyntaxException e) {
                if (error == null) error = e;
            }
        }
        throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command");
    }

    /**
     * Takes the raw line and returns plain suggestion strings at once, whereas Brigadier's
     * getCompletionSuggestions takes ParseResults and returns a CompletableFuture of ranged
     * suggestions.
     */
    public Suggestions getCompletionSuggestions(String input, S source) {
        List<String> result = new ArrayList<>();
        complete(root, new StringReader(input), source, new HashMap<>(), result);
        return new Suggestions(result);
    }

    private void complete(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments, List<String> result) {
        int start = reader.getCursor();
        String rest = reader.getRemaining();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            Map<String, Object> childArguments = new HashMap<>(arguments);
            try {
                if (rest.indexOf(' ') < 0) {
                    SuggestionsBuilder builder = new SuggestionsBuilder(rest);
                    child.listSuggestions(new CommandContext<>(source, childArguments, null), builder);
                    result.addAll(builder.buildFuture().join().getList());
                } else {
                    reader.setCursor(start);
                    if (child.parse(reader, childArguments) && reader.canRead()) {
                        reader.skip();
                        complete(child, reader, source, childArguments, result);
                    }
                }
            } catch (CommandSyntaxException ignored) {
            }
        }
    }
}
