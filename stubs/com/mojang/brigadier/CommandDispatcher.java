// Stand-in for Brigadier's dispatcher: keeps registered literal trees and runs the command an input line names.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    /** Follows the input's words down the tree; unknown or incomplete input throws. */
    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> node = root;
        for (String word : input.trim().split("\\s+")) {
            node = node.children.get(word);
            if (node == null) {
                throw new IllegalArgumentException("Unknown command: " + input);
            }
        }
        if (node.command == null) {
            throw new IllegalArgumentException("Incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source));
    }
}
