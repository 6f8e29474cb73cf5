// Stand-in for the game's start: makes the game directory's config/, a server with its overworld and
// one op player holding a few items, loads the mod through the Fabric stand-in (or, given
// "neoforge", the NeoForge stand-in; given "client", Fabric on a client), then runs each line of
// standard input as a command typed by that player, prints what the player is sent and ticks once.
package host;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public final class Launcher {
    /** Starts a server in gameDir with the mod loaded as mode says, and gives its player. */
    public static Player start(Path gameDir, String mode) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Env env = mode.equals("client") ? Env.CLIENT : Env.SERVER;
        Platform.setUp(gameDir, mode.equals("neoforge"), env);
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.method_3847(class_1937.field_25179);
        class_2680 grass = class_7923.field_41175.method_10223(class_2960.method_60654("grass_block")).method_9564();
        for (class_2338 pos : class_2338.method_10094(-8, 63, -8, 7, 63, 7)) world.method_8652(pos, grass, 3);
        Player player = new Player(world);
        player.setPos(0.5, 64, 0.5);
        player.permissionLevel = server.method_3798();
        for (String item : new String[]{"diamond_sword", "apple", "stone", "oak_log"}) {
            player.method_31548().add(class_1799.of(item, item.equals("diamond_sword") ? 1 : 16));
        }
        player.equip(class_1304.field_6169, class_1799.of("diamond_helmet", 1));
        world.method_8649(player);
        if (env == Env.CLIENT) {
            Player clientPlayer = new Player(new class_1937(server, true));
            clientPlayer.permissionLevel = player.permissionLevel;
            new class_310(clientPlayer.method_37908(), clientPlayer);
        }
        if (mode.equals("neoforge")) NeoForgeLoader.load();
        else FabricLoader.load(env);
        CommandRegistrationEvent.EVENT.invoker().register(server.commands(), null, null);
        return player;
    }

    /** Runs one command line as the player, then one tick; gives the command's result. */
    public static int run(Player player, String line) {
        MinecraftServer server = player.method_37908().method_8503();
        int result = 0;
        try {
            result = server.commands().execute(line.startsWith("/") ? line.substring(1) : line, player.commandSource());
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
        }
        server.tick();
        if (class_310.method_1551() != null) class_310.method_1551().runTasks();
        return result;
    }

    public static void main(String[] args) throws Exception {
        Player player = start(Path.of("").toAbsolutePath(), args.length > 0 ? args[0] : "fabric");
        System.out.println("Started; type commands such as /ub tagall (end with Ctrl-D).");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            run(player, line.trim());
            player.messages.forEach(System.out::println);
            player.messages.clear();
        }
    }
}
