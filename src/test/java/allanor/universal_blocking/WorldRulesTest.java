/*
 * Tests the rules that act on the world on the fabric host: Z removal from inventories,
 * containers, item entities and spawns, and T removal from the combat class_1761. R replacement is
 * covered around a player, in swept chunks, by tag, per world and on fluids, as are entity rules
 * that block or cap spawns. The helpers place blocks and read ids back by path alone, and several
 * tests set placed blocks back to air since the one world is shared.
 */
package allanor.universal_blocking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.event.events.common.EntityEvent;
import allanor.universal_blocking.logic.Blockings;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.StreamSupport;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_1542;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2621;
import net.minecraft.class_3218;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WorldRulesTest extends ModHost {
    @BeforeAll
    static void boot() throws Exception {
        start("fabric");
    }

    private static void set(int x, int y, int z, String id) {
        world.method_8652(new class_2338(x, y, z), block(id).method_9564(), 3);
    }

    /**
     * Returns only the path of the block id, so tests compare "oak_log" rather than
     * "minecraft:oak_log".
     */
    private static String at(int x, int y, int z) {
        return class_7923.field_41175.method_10221(world.method_8320(new class_2338(x, y, z)).method_26204()).method_12832();
    }

    private static List<String> ids(Collection<class_1799> stacks) {
        return stacks.stream().map(s -> class_7923.field_41178.method_10221(s.method_7909()).method_12832()).toList();
    }

    private static long count(String type) {
        return StreamSupport.stream(world.method_27909().spliterator(), false).filter(e -> e.method_5864() == class_1299.byId(type)).count();
    }

    private static class_1309 mob(String type) {
        return (class_1309) class_1299.byId(type).create(world);
    }

    /** Writes a config with these item and tag rules and a sweep radius of 0, and has the op reload it. */
    private static void replaceRules(String items, String tags) throws Exception {
        // Entries are inserted as given, so callers pass ready-quoted JSON strings, and entity
        // rules are left out.
        reload("{\"item_blocked\": [" + items + "], \"tag_blocked\": [" + tags + "], \"r_chunk_radius\": 0}");
    }

    @Test
    void zItemsAreDeletedFromInventoryNearbyChestsAndTheGround() throws Exception {
        rules("", "", "");
        player.method_31548().method_5447(7, class_1799.of("diamond", 3));
        player.method_31548().method_5447(8, class_1799.of("stone", 3));
        set(20, 64, 20, "chest");
        // 20,64,20 lies in chunk 1,1 since 20 >> 4 is 1, which is where the chest's block entity
        // is looked up.
        class_2621 chest = (class_2621) world.method_8497(1, 1).method_12214().get(new class_2338(20, 64, 20));
        chest.method_5447(0, class_1799.of("diamond", 1));
        class_1542 near = new class_1542(world, 10, 64, 10, class_1799.of("diamond", 1));
        class_1542 far = new class_1542(world, 60, 64, 10, class_1799.of("diamond", 1));
        assertTrue(world.method_8649(near) && world.method_8649(far));
        // No tick runs before the checks below, so this reload itself applies the Z purge.
        rules("minecraft:diamond Z,minecraft:sand R", "", "");
        assertTrue(player.method_31548().method_5438(7).method_7960());
        assertEquals(3, player.method_31548().method_5438(8).method_7947());
        assertTrue(chest.method_5438(0).method_7960());
        // The purge reaches the item entity at 10,64,10 but not the one at 60,64,10.
        assertTrue(near.isRemoved() && !far.isRemoved());
        assertFalse(world.method_8649(new class_1542(world, 5, 64, 5, class_1799.of("diamond", 1))));
        assertTrue(world.method_8649(new class_1542(world, 5, 64, 5, class_1799.of("stone", 1))));
        // The R rule on sand also refuses a class_1540 carrying sand, while one with dirt is
        // added.
        assertFalse(world.method_8649(new class_1540(world, 0, 70, 0, block("sand").method_9564())));
        assertTrue(world.method_8649(new class_1540(world, 0, 70, 0, block("dirt").method_9564())));
        set(20, 64, 20, "air");
    }

    @Test
    void tItemsAreMissingFromTheTabsWhileAQItemStays() throws Exception {
        rules("*sword T,minecraft:iron_sword Q", "minecraft:head_armor T,*:chest_armor T", "");
        class_1761 combat = class_7923.field_44687.method_10223(class_2960.method_60654("combat"));
        // *sword and the tag rules leave only bow and the Q-exempt iron_sword, in both the display
        // and the search stacks.
        assertEquals(List.of("bow", "iron_sword"), ids(combat.displayStacks()));
        assertEquals(List.of("bow", "iron_sword"), ids(combat.searchStacks()));
        rules("", "", "");
        assertEquals(5, combat.displayStacks().size());
    }

    @Test
    void rBlocksAreReplacedAroundThePlayerAndInTheSweptChunks() throws Exception {
        set(12, 64, 12, "oak_log");
        set(20, 64, 3, "oak_log");
        set(-2, 65, 0, "oak_log");
        set(-3, 65, 0, "oak_log");
        set(-4, 66, 1, "oak_log");
        player.lookX = -1;
        player.lookY = 0;
        replaceRules("\"minecraft:oak_log R!minecraft:gold_block\"", "");
        world.method_8503().tick();
        // Worked case with radius 0: 12,64,12 shares chunk 0,0 with the player and is swept,
        // 20,64,3 is in chunk 1,0 and stays a log, and the logs at x -2 to -4 lie in chunk -1 yet
        // are replaced around the player facing -x.
        assertEquals(List.of("gold_block", "oak_log", "gold_block", "gold_block", "gold_block"),
                List.of(at(12, 64, 12), at(20, 64, 3), at(-2, 65, 0), at(-3, 65, 0), at(-4, 66, 1)));
        set(20, 64, 3, "air");
    }

    @Test
    void tagReplaceRulesReplaceTheTaggedBlocks() throws Exception {
        set(2, 64, 2, "oak_log");
        set(3, 64, 2, "diamond_ore");
        replaceRules("", "\"minecraft:logs R!minecraft:gold_block\", \"ores R\"");
        // A tag rule with a target swaps logs for gold, while "ores R", with no namespace and
        // nothing after an !, leaves air.
        assertEquals(List.of("gold_block", "air"), List.of(at(2, 64, 2), at(3, 64, 2)));
        set(2, 64, 2, "air");
    }

    @Test
    void replacementSpreadsInTheWorldItStartedIn() throws Exception {
        class_3218 other = StreamSupport.stream(world.method_8503().method_3738().spliterator(), false).filter(w -> w != world).findFirst().orElseThrow();
        Player visitor = new Player(other);
        visitor.setPos(32.5, 64, 0.5);
        visitor.lookX = -1;
        visitor.lookY = 0;
        other.method_8649(visitor);
        for (class_2338 pos : List.of(new class_2338(30, 65, 0), new class_2338(29, 65, 0))) other.method_8652(pos, block("oak_log").method_9564(), 3);
        set(29, 65, 0, "oak_log");
        replaceRules("\"minecraft:oak_log R!minecraft:gold_block\"", "");
        visitor.method_31472();
        assertEquals("gold_block", class_7923.field_41175.method_10221(other.method_8320(new class_2338(29, 65, 0)).method_26204()).method_12832());
        // Replacement spread to 29,65,0 in the visitor's world only; the same spot in the main
        // world is still a log.
        assertEquals("oak_log", at(29, 65, 0));
        set(29, 65, 0, "air");
    }

    @Test
    void sampledPositionsAreNotKeptUntilTheNextReload() throws Exception {
        replaceRules("\"minecraft:iron_ore R\"", "");
        for (int tick = 0; tick < 20; tick++) world.method_8503().tick();
        // processedBlocks is private, so it is read by reflection; after 20 ticks it must be
        // empty.
        Field processed = Blockings.class.getDeclaredField("processedBlocks");
        processed.setAccessible(true);
        assertEquals(0, ((Set<?>) processed.get(null)).size());
    }

    @Test
    void plantsOverAReplacedFluidAreRemoved() throws Exception {
        // A row of water at y 60 from x -3 to -7 with these blocks above it at y 61, the dirt last
        // as the control.
        String[] above = {"seagrass", "tall_seagrass", "kelp", "kelp_plant", "dirt"};
        for (int i = 0; i < above.length; i++) {
            set(-3 - i, 60, -3, "water");
            set(-3 - i, 61, -3, above[i]);
        }
        rules("minecraft:water R", "", "");
        // Fluid replacement goes on over server ticks, so the loop keeps ticking while the first
        // or the last water block in the row remains.
        for (int tick = 0; tick < 1000 && at(-3, 60, -3).equals("water") || at(-7, 60, -3).equals("water"); tick++) {
            world.method_8503().tick();
        }
        // All the water and the four plants end as air, while the dirt over the last water stays.
        assertEquals(List.of("air", "air", "air", "air", "air", "air", "air", "air", "air", "dirt"), List.of(at(-3, 60, -3),
                at(-3, 61, -3), at(-4, 61, -3), at(-5, 61, -3), at(-6, 61, -3), at(-4, 60, -3), at(-5, 60, -3), at(-6, 60, -3), at(-7, 60, -3), at(-7, 61, -3)));
        set(-7, 61, -3, "air");
    }

    @Test
    void blockedEntitiesNeverSpawnAndLimitedOnesStopAtTheLimit() throws Exception {
        rules("", "", "minecraft:cow 0"); // the reload removes the cows other tests left
        // No number blocks a type outright, a number caps it, and the pig's x token blocks pigs as
        // no number does.
        rules("", "", "minecraft:bat,minecraft:cow 2,minecraft:bee,minecraft:pig x");
        assertFalse(world.spawn(mob("bat")));
        assertEquals(List.of(true, true, false), List.of(world.spawn(mob("cow")), world.spawn(mob("cow")), world.spawn(mob("cow"))));
        assertFalse(world.spawn(mob("pig")));
        class_1309 bee = mob("bee");
        // The spawn check event does not interrupt the bee, yet adding it still fails and the bee
        // is marked removed.
        assertFalse(EntityEvent.LIVING_CHECK_SPAWN.invoker().canSpawn(bee, world, 0, 64, 0, null, null).interruptsFurtherEvaluation());
        assertFalse(world.spawn(bee));
        assertTrue(bee.isRemoved());
        assertEquals(List.of(0L, 2L, 0L, 0L), List.of(count("bat"), count("cow"), count("pig"), count("bee")));
        assertTrue(world.spawn(mob("zombie")));
    }

    @Test
    void reloadRemovesBlockedAndOverLimitEntities() throws Exception {
        rules("", "", "");
        for (String type : new String[]{"cow", "cow", "cow", "bat"}) world.spawn(mob(type));
        rules("", "", "minecraft:cow 1,*:bat");
        // The reload cuts cows down to the cap of 1 and removes the bat through *:bat.
        assertEquals(List.of(1L, 0L), List.of(count("cow"), count("bat")));
    }
}
