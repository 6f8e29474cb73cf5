/*
 * Boots the mod through the fabric path and tests its config and its commands: the defaults
 * written on first start and the rules built from them, /ub reload gated on permission level,
 * configs that fail to parse leaving the old rules in force, the tagitem and tagall listings, and
 * the throttled blocked message with its show_blocked_messages switch. ModHost.rules and reload
 * rewrite the one config file, so boot captures anything from the first start before any test
 * runs.
 */
package allanor.universal_blocking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import allanor.universal_blocking.config.ConfigManager;
import allanor.universal_blocking.logic.Blockings;
import com.google.gson.JsonParser;
import host.Launcher;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FabricStartTest extends ModHost {
    private static String defaults;
    private static Map<String, Set<Character>> defaultRules;

    @BeforeAll
    static void boot() throws Exception {
        start("fabric");
        defaults = Files.readString(gameDir.resolve("config/universal_blocking.json"));
        // Map.copyOf takes a shallow snapshot, so a later reload can't change the map that the
        // first-start test compares.
        defaultRules = Map.copyOf(Blockings.getBlockedRules());
    }

    @Test
    void firstStartWritesDefaultConfigAndBuildsItsRules() throws Exception {
        var json = JsonParser.parseString(defaults).getAsJsonObject();
        assertEquals("modid:* Q", json.getAsJsonArray("item_blocked").get(0).getAsString());
        assertEquals("*:polar_bear 5", json.getAsJsonArray("entity_blocked").get(1).getAsString());
        assertTrue(Files.readString(gameDir.resolve("config/universal_blocking_template.txt")).contains("R!modid:block"));
        // Tag rules sit in the same map under a tag: prefix, while entity_blocked entries such as
        // the polar_bear one are absent from it.
        assertEquals(Map.of("modid:*", Set.of('Q'), "*:item_or_block", Set.of('Q'), "tag:*:swords", Set.of('Q')), defaultRules);
    }

    @Test
    void reloadRereadsTheConfigForOpsOnly() throws Exception {
        rules("minecraft:apple U", "", "");
        assertEquals(List.of("[green] Universal Blocking config reloaded."), op.messages);
        op.messages.clear();
        assertTrue(Blockings.isBlocked(class_1799.of("apple", 1).method_7909(), 'U'));
        Files.writeString(gameDir.resolve("config/universal_blocking.json"), "{\"item_blocked\": []}");
        // At the default permission level the command returns 0, sends nothing and does not reread
        // the file, so the apple stays blocked although the file now lists no rules.
        assertEquals(0, Launcher.run(player, "/ub reload"));
        assertTrue(player.messages.isEmpty());
        assertTrue(Blockings.isBlocked(class_1799.of("apple", 1).method_7909(), 'U'));
        // Level 2 is enough, and the long alias reaches the same reload, which picks up the empty
        // item_blocked list.
        player.permissionLevel = 2;
        assertEquals(1, Launcher.run(player, "/universalblocking reload"));
        assertFalse(Blockings.isBlocked(class_1799.of("apple", 1).method_7909(), 'U'));
    }

    @Test
    void malformedConfigKeepsThePreviousRules() throws Exception {
        rules("minecraft:apple U", "", "");
        // Three failures: JSON cut off mid-array, an array entry that isn't a string, and a radius
        // given as a string; each must leave the apple rule in force.
        for (String bad : new String[]{"{\"item_blocked\": [", "{\"item_blocked\": [[]]}", "{\"r_chunk_radius\": \"far\"}"}) {
            Files.writeString(gameDir.resolve("config/universal_blocking.json"), bad);
            ConfigManager.load();
            assertTrue(Blockings.isBlocked(class_1799.of("apple", 1).method_7909(), 'U'), bad);
        }
        // The "far" value must not have reset or partly applied the radius either.
        assertEquals(1, ConfigManager.R_CHUNK_RADIUS);
    }

    @Test
    void tagitemListsTheHeldItemsTags() {
        player.permissionLevel = 2;
        assertEquals(0, Launcher.run(player, "/ub tagitem"));
        assertEquals(List.of("[red] You are not holding an item."), player.messages);
        player.messages.clear();
        hold(player, "iron_sword", 1);
        assertEquals(1, Launcher.run(player, "/ub tagitem"));
        assertEquals(List.of("Tags for minecraft:iron_sword:", "[aqua]   - minecraft:swords"), player.messages);
    }

    @Test
    void tagallListsEveryStackWithSlotCountAndTags() {
        player.permissionLevel = 2;
        assertEquals(0, Launcher.run(player, "/ub tagall"));
        assertEquals(List.of("[yellow] Tags for all items in inventory:", "[red] Your inventory is empty."), player.messages);
        player.messages.clear();
        player.method_31548().method_5447(5, class_1799.of("stone", 3));
        player.equip(class_1304.field_6169, class_1799.of("diamond_helmet", 1));
        assertEquals(1, Launcher.run(player, "/ub tagall"));
        // Worked case: stone in slot 5 with count 3 has no tags, and the equipped helmet shows up
        // twice, once as inventory slot 39 and once under its equipment name head, each with its
        // minecraft:head_armor tag.
        assertEquals(List.of("[yellow] Tags for all items in inventory:", "[yellow] Slot 5: minecraft:stone (Count: 3)",
                "[gray]   No tags found.", "[yellow] Slot 39: minecraft:diamond_helmet (Count: 1)", "[aqua]   - minecraft:head_armor",
                "[yellow] head: minecraft:diamond_helmet (Count: 1)", "[aqua]   - minecraft:head_armor"), player.messages);
    }

    @Test
    void blockedMessageIsSentAtMostOnceInTwoSecondsAndCanBeTurnedOff() throws Exception {
        rules("minecraft:apple U", "", "");
        hold(player, "apple", 5);
        assertFalse(player.useItem(class_1268.field_5808));
        assertFalse(player.useItem(class_1268.field_5808));
        // Two blocked uses in a row give exactly one message, since the second falls inside the
        // two-second window.
        assertBlockedMessage(player);
        reload("{\"item_blocked\": [\"minecraft:apple U\"], \"show_blocked_messages\": false}");
        // The player is still inside that window, so their silence would prove nothing; the op,
        // whose messages the reload just cleared, is checked instead.
        hold(op, "apple", 5);
        assertFalse(op.useItem(class_1268.field_5808));
        assertFalse(op.messages.stream().anyMatch(BLOCKED::equals));
        // The flag is static, so it is set back by hand for later tests in the same run.
        ConfigManager.SHOW_BLOCKED_MESSAGES = true;
    }
}
