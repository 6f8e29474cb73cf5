/*
 * Gives only the literal builder of Minecraft's command manager.
 */
package net.minecraft;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

/** Stand-in for Minecraft's command manager. */
public final class class_2170 {
    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }
}
