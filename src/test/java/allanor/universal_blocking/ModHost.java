package allanor.universal_blocking;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Launcher;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the mod through the launcher in a temporary game directory; each test gets a fresh player. */
abstract class ModHost {
    static final String BLOCKED = "[action bar] [red] This is blocked here.";
    @TempDir
    static Path gameDir;
    static Player op;
    static class_3218 world;
    Player player;

    static void start(String mode) throws Exception {
        op = Launcher.start(gameDir, mode);
        world = (class_3218) op.method_37908();
    }

    @BeforeEach
    void addPlayer() {
        player = new Player(world);
        player.setPos(0.5, 64, 0.5);
        world.method_8649(player);
    }

    @AfterEach
    void removePlayer() {
        player.method_31472();
    }

    /** Writes a config of comma-separated item, tag and entity rules, and has the op reload it anew. */
    static void rules(String items, String tags, String entities) throws Exception {
        reload("{\"item_blocked\": [" + quoted(items) + "], \"tag_blocked\": [" + quoted(tags)
                + "], \"entity_blocked\": [" + quoted(entities) + "]}");
    }

    /** Writes this config and has the op reload it. */
    static void reload(String json) throws Exception {
        Files.writeString(gameDir.resolve("config/universal_blocking.json"), json);
        op.messages.clear();
        assertEquals(1, Launcher.run(op, "/ub reload"));
    }

    private static String quoted(String entries) {
        return entries.isEmpty() ? "" : Arrays.stream(entries.split(",")).map(e -> "\"" + e + "\"").collect(Collectors.joining(","));
    }

    static class_2248 block(String id) {
        return class_7923.field_41175.method_10223(class_2960.method_60654(id));
    }

    static class_1799 hold(Player holder, String id, int count) {
        class_1799 stack = class_1799.of(id, count);
        holder.method_31548().method_5447(0, stack);
        return stack;
    }

    /** The player was sent the blocked message, once. */
    static void assertBlockedMessage(Player who) {
        assertEquals(List.of(BLOCKED), who.messages);
        who.messages.clear();
    }
}
