package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's server world. */
public class class_3218 extends class_1937 {
    public class_3218(MinecraftServer server) {
        super(server, false);
    }
}
