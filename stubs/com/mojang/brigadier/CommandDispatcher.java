// Stand-in for Brigadier's CommandDispatcher: parses a line along literal nodes and runs its command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");
    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = root;
        // Only literal words split on spaces are matched here, unlike Brigadier, which also parses
        // argument nodes.
        for (String word : input.trim().split(" +")) {
            node = node.children.get(word);
            if (node == null || !node.requirement.test(source)) {
                throw new CommandSyntaxException("Unknown or incomplete command");
            }
        }
        if (node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.command.run(new CommandContext<>(source));
    }
}
