package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's command source: the server, the player typing, the permission level. */
public class class_2168 {
    private final MinecraftServer server;
    private final class_1657 player;
    private final int level;

    public class_2168(MinecraftServer server, class_1657 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        method_9213(feedback.get());
    }

    /** Sends the message to the player, or prints it where no player typed the command. */
    public void method_9213(class_2561 message) {
        if (player != null) player.method_7353(message, false);
        else System.out.println(message.describe());
    }

    public class_1657 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public MinecraftServer method_9211() {
        return server;
    }
}
