package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.class_1657;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Architectury's tick events. */
public interface TickEvent {
    /**
     * Architectury also has pre and level tick events.
     */
    Event<Server> SERVER_POST = new Event<>(Server.class);
    Event<Player> PLAYER_POST = new Event<>(Player.class);

    interface Server {
        void tick(MinecraftServer server);
    }

    interface Player {
        void tick(class_1657 player);
    }
}
