package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Brigadier's dispatcher: a tree of literal words. */
public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
    }

    /** Walks the words; a word that is unknown, or whose requirement the source fails, is an error. */
    public int execute(String input, S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = null;
        Map<String, LiteralArgumentBuilder<S>> children = roots;
        for (String word : input.trim().split(" +")) {
            node = children.get(word);
            if (node == null || !node.getRequirement().test(source)) break;
            children = node.getChildren();
        }
        if (node == null || !node.getRequirement().test(source) || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
