// Replacement for Mojang Brigadier's SuggestionsBuilder: keeps the suggestions that start with the typed word.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder(String remaining) {
        this.remaining = remaining;
    }

    public SuggestionsBuilder suggest(String text) {
        // Keeps only texts starting with the typed word; Brigadier adds any text not equal to it.
        if (text.startsWith(remaining)) result.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(result));
    }
}
