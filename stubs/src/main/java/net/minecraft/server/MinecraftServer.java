package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import dev.architectury.event.events.common.TickEvent;
import java.util.List;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

/** Stand-in for Minecraft's server: the overworld and a second world, the command dispatcher, the tick. */
public class MinecraftServer {
    private final class_3218 overworld = new class_3218(this);
    private final class_3218 nether = new class_3218(this);
    private final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();

    public Iterable<class_3218> method_3738() {
        return List.of(overworld, nether);
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return key.equals(class_1937.field_25179) ? overworld : null;
    }

    /** The permission level of operators. */
    public int method_3798() {
        return 4;
    }

    public CommandDispatcher<class_2168> commands() {
        return commands;
    }

    /** One tick: every player of every world, then the server's end-of-tick listeners. */
    public void tick() {
        for (class_3218 world : method_3738()) {
            for (class_1657 player : world.method_18456()) TickEvent.PLAYER_POST.invoker().tick(player);
        }
        TickEvent.SERVER_POST.invoker().tick(this);
    }
}
