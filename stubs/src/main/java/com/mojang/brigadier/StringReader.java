// Replacement for Mojang Brigadier's StringReader: a cursor over a command line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }

    public String getRemaining() { return string.substring(cursor); }

    /**
     * Stops only at a space; Brigadier stops at any character other than digits, letters and _ - .
     * +.
     */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && peek() != ' ') cursor++;
        return string.substring(start, cursor);
    }

    public String readString() throws CommandSyntaxException {
        // Accepts only double quotes without escapes, unlike Brigadier's single quotes and
        // backslashes.
        if (!canRead() || peek() != '"') return readUnquotedString();
        int end = string.indexOf('"', cursor + 1);
        if (end < 0) throw new CommandSyntaxException("Unclosed quoted string");
        String text = string.substring(cursor + 1, end);
        cursor = end + 1;
        return text;
    }

    public int readInt() throws CommandSyntaxException {
        String word = readUnquotedString();
        try {
            return Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected integer but found '" + word + "'");
        }
    }

    public boolean readBoolean() throws CommandSyntaxException {
        String word = readUnquotedString();
        if (!word.equals("true") && !word.equals("false")) {
            throw new CommandSyntaxException("Expected bool but found '" + word + "'");
        }
        return word.equals("true");
    }
}
