package allanor.universal_blocking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import allanor.universal_blocking.logic.BlockingUtils;
import allanor.universal_blocking.logic.Blockings;
import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.PlayerEvent;
import java.util.List;
import java.util.Set;
import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1734;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ItemRulesTest extends ModHost {
    /**
     * Placements clicked on this position land at its method_10084 neighbour, which the placing
     * test checks and clears.
     */
    private static final class_2338 GROUND = new class_2338(0, 63, 0);

    @BeforeAll
    static void boot() throws Exception {
        start("fabric");
    }

    /**
     * The one-count stack only supplies the item; the count plays no part in the check.
     */
    private static boolean blocked(String item, char flag) {
        return Blockings.isBlocked(class_1799.of(item, 1).method_7909(), flag);
    }

    @Test
    void attackingWithADItemIsInterrupted() throws Exception {
        rules("minecraft:diamond_sword D", "", "");
        class_1309 cow = (class_1309) class_1299.byId("cow").create(world);
        hold(player, "diamond_sword", 1);
        // The D sword's attack is refused and the cow keeps 20 health; the unflagged iron sword
        // then lands and takes it to 19.
        assertFalse(player.attack(cow));
        assertEquals(20, cow.health);
        assertBlockedMessage(player);
        hold(player, "iron_sword", 1);
        assertTrue(player.attack(cow));
        assertEquals(19, cow.health);
    }

    @Test
    void usingAUItemIsInterruptedAndTheItemKept() throws Exception {
        rules("minecraft:apple U", "", "");
        class_1799 apples = hold(player, "apple", 5);
        assertFalse(player.useItem(class_1268.field_5808));
        // Same stack object and still 5: the refused use consumed nothing, while the bread use
        // below goes from 5 to 4.
        assertSame(apples, player.method_6047());
        assertEquals(5, apples.method_7947());
        assertBlockedMessage(player);
        class_1799 bread = hold(player, "bread", 5);
        assertTrue(player.useItem(class_1268.field_5808));
        assertEquals(4, bread.method_7947());
    }

    @Test
    void openingAnIBlockIsInterruptedUnlessSneakingWithABlockItem() throws Exception {
        rules("minecraft:chest I", "", "");
        class_2338 chest = new class_2338(2, 64, 2);
        world.method_8652(chest, block("chest").method_9564(), 3);
        hold(player, "stone", 4);
        // When the player is not sneaking and holds a block item, the chest open is refused
        // without any message.
        assertFalse(player.useOnBlock(class_1268.field_5808, chest));
        assertTrue(player.messages.isEmpty());
        player.sneaking = true;
        // Sneaking with stone lets the use through as a placement, so stone lands at method_10084
        // of the chest.
        assertTrue(player.useOnBlock(class_1268.field_5808, chest));
        assertSame(block("stone"), world.method_8320(chest.method_10084()).method_26204());
        player.sneaking = false;
        player.method_31548().method_5447(0, class_1799.field_8037);
        // With an empty hand the open is refused, no menu is opened and the message is sent.
        assertFalse(player.useOnBlock(class_1268.field_5808, chest));
        assertNull(player.containerMenu);
        assertBlockedMessage(player);
        // Clears the placed stone and the chest, since the world is shared by the whole class.
        world.method_8652(chest.method_10084(), class_2246.field_10124.method_9564(), 3);
        world.method_8652(chest, class_2246.field_10124.method_9564(), 3);
    }

    @Test
    void placingAPBlockFailsAndOthersArePlaced() throws Exception {
        rules("minecraft:gold_block P", "", "");
        class_1799 gold = hold(player, "gold_block", 2);
        // The refused placement leaves the spot at method_10084 of GROUND as field_10124 and both
        // gold blocks in hand.
        assertFalse(player.useOnBlock(class_1268.field_5808, GROUND));
        assertSame(class_2246.field_10124, world.method_8320(GROUND.method_10084()).method_26204());
        assertEquals(2, gold.method_7947());
        assertBlockedMessage(player);
        hold(player, "dirt", 2);
        assertTrue(player.useOnBlock(class_1268.field_5808, GROUND));
        assertSame(block("dirt"), world.method_8320(GROUND.method_10084()).method_26204());
        world.method_8652(GROUND.method_10084(), class_2246.field_10124.method_9564(), 3);
    }

    @Test
    void breakingWithABToolOrABBlockIsStopped() throws Exception {
        // rules splits on commas, so this is two item rules, one for the tool and one for the
        // block.
        rules("minecraft:iron_pickaxe B,minecraft:gold_block B", "", "");
        class_2338 gold = new class_2338(3, 64, 3);
        class_2338 dirt = new class_2338(4, 64, 3);
        world.method_8652(gold, block("gold_block").method_9564(), 3);
        world.method_8652(dirt, block("dirt").method_9564(), 3);
        // method_7351 is 0 for the B block even with an empty hand, and below for unflagged dirt
        // under the B pickaxe.
        assertEquals(0f, player.method_7351(block("gold_block").method_9564()));
        assertTrue(BlockEvent.BREAK.invoker().breakBlock(world, gold, block("gold_block").method_9564(), player, null).interruptsFurtherEvaluation());
        assertFalse(player.breakBlock(gold));
        assertBlockedMessage(player);
        hold(player, "iron_pickaxe", 1);
        assertEquals(0f, player.method_7351(block("dirt").method_9564()));
        assertTrue(BlockEvent.BREAK.invoker().breakBlock(world, dirt, block("dirt").method_9564(), player, null).interruptsFurtherEvaluation());
        assertFalse(player.breakBlock(dirt));
        hold(player, "stick", 1);
        // The unflagged stick breaks the dirt, while the gold block stays.
        assertTrue(player.breakBlock(dirt));
        assertSame(block("gold_block"), world.method_8320(gold).method_26204());
        assertSame(class_2246.field_10124, world.method_8320(dirt).method_26204());
        world.method_8652(gold, class_2246.field_10124.method_9564(), 3);
    }

    @Test
    void wearingAnAItemDropsIt() throws Exception {
        rules("minecraft:diamond_helmet A", "", "");
        class_1799 helmet = class_1799.of("diamond_helmet", 1);
        player.equip(class_1304.field_6169, helmet);
        // Equipping through equip empties the head slot at once and messages the player.
        assertTrue(player.method_6118(class_1304.field_6169).method_7960());
        assertBlockedMessage(player);
        class_1799 worn = class_1799.of("diamond_helmet", 1);
        // Writing slot 39 directly skips the equip path, so the helmet is only taken off on the
        // next server tick.
        player.method_31548().method_5447(39, worn);
        world.method_8503().tick();
        assertTrue(player.method_6118(class_1304.field_6169).method_7960());
        // Both helmets must be among the item entities near the player, so they are dropped, not
        // deleted.
        List<class_1799> dropped = world.method_18467(class_1542.class, player.method_5829().method_1014(2)).stream().map(class_1542::method_6983).toList();
        assertTrue(dropped.contains(helmet) && dropped.contains(worn));
        dropped.forEach(s -> s.method_7939(0));
    }

    @Test
    void craftingACItemIsRefused() throws Exception {
        rules("minecraft:stick C", "", "");
        class_1277 grid = new class_1277(4);
        class_1734 result = new class_1734(grid, new class_1277(1));
        grid.method_5447(0, class_1799.of("oak_planks", 1));
        grid.method_5447(1, class_1799.of("oak_planks", 1));
        result.updateResult();
        // The recipe result is still computed as 4 sticks in field_7871, yet method_7677 shows
        // nothing and method_7674 refuses the player.
        assertEquals(4, result.field_7871.method_5438(0).method_7947());
        assertTrue(result.method_7677().method_7960());
        assertFalse(result.method_7674(player));
        assertBlockedMessage(player);
        assertTrue(result.method_7671(4).method_7960());
        assertTrue(result.pickUp(player).method_7960());
        result.method_7667(player, class_1799.of("stick", 4));
        // Taking sticks through method_7667 leaves the plank in slot 0 at count 1, so no
        // ingredient is used up.
        assertEquals(1, grid.method_5438(0).method_7947());
        class_1799 made = class_1799.of("stick", 4);
        PlayerEvent.CRAFT_ITEM.invoker().craft(player, made, grid);
        // The CRAFT_ITEM event empties a crafted C stack, here from 4 to 0.
        assertEquals(0, made.method_7947());
        grid.method_5447(0, class_1799.of("oak_log", 1));
        grid.method_5447(1, class_1799.field_8037);
        result.updateResult();
        // An unflagged recipe still works: one log gives 4 planks and is used up.
        assertEquals("4 minecraft:oak_planks", result.pickUp(player).toString());
        assertTrue(grid.method_5438(0).method_7960());
    }

    @Test
    void aQRuleLiftsAnotherRuleByIdOrByTag() throws Exception {
        rules("minecraft:diamond_sword Q", "*:swords D", "");
        // A Q rule by id beats a D rule by tag: the diamond sword is lifted, while the iron one
        // stays blocked.
        assertFalse(blocked("diamond_sword", 'D'));
        assertTrue(blocked("iron_sword", 'D'));
        rules("minecraft:iron_sword D,*:diamond_sword D", "minecraft:swords Q", "");
        assertFalse(blocked("iron_sword", 'D'));
        // Asked about 'Q' itself, isBlocked reports the exemption as set.
        assertTrue(blocked("iron_sword", 'Q'));
        rules("minecraft:iron_sword DQ", "", "");
        // With D and Q on the same rule the D stays in force, so Q only lifts other rules.
        assertTrue(blocked("iron_sword", 'D'));
    }

    @Test
    void idPatternsMatchAsDocumented() {
        // '*' stands for any run of characters, in the namespace, the path or the whole id.
        assertTrue(BlockingUtils.matchesPattern("mymod:stone", "*:*"));
        assertTrue(BlockingUtils.matchesPattern("mymod:stone", "mymod:*"));
        assertFalse(BlockingUtils.matchesPattern("other:stone", "mymod:*"));
        assertTrue(BlockingUtils.matchesPattern("minecraft:iron_ore_block", "*ore*"));
        assertTrue(BlockingUtils.matchesPattern("minecraft:iron_ore", "minecraft:iron*"));
        assertTrue(BlockingUtils.matchesPattern("mymod:iron_ore", "*:*_ore"));
        assertFalse(BlockingUtils.matchesPattern("mymod:iron_ore", "minecraft:*_ore"));
        // A bare name matches the part after the colon, but only whole, so stones is not stone.
        assertTrue(BlockingUtils.matchesPattern("mymod:stone", "stone"));
        assertFalse(BlockingUtils.matchesPattern("mymod:stones", "stone"));
        assertFalse(BlockingUtils.matchesPattern(null, "stone"));
    }

    @Test
    void flagTokensAreParsedLetterByLetter() throws Exception {
        rules("minecraft:apple du xw,minecraft:bread Y,minecraft:stick XW,minecraft:bow", "swords B", "");
        // Lowercase letters count and unknown ones are dropped: "du xw" leaves D and U.
        assertEquals(Set.of('D', 'U'), Blockings.getBlockedRules().get("minecraft:apple"));
        assertEquals(Set.of('Z'), Blockings.getBlockedRules().get("minecraft:bread"));
        // A rule whose letters are all unknown is not stored at all, and a Y is stored as Z.
        assertNull(Blockings.getBlockedRules().get("minecraft:stick"));
        // A rule with no letters gets all ten blocking letters, Q not among them.
        assertEquals(Set.of('D', 'U', 'I', 'P', 'B', 'A', 'Z', 'C', 'T', 'R'), Blockings.getBlockedRules().get("minecraft:bow"));
        assertTrue(blocked("iron_sword", 'B'));
        rules("*:bow", "minecraft:swords", "");
        // With a * namespace the bare rule gets the same letters except R; a bare tag rule
        // likewise blocks T but not Q or R.
        assertEquals(Set.of('D', 'U', 'I', 'P', 'B', 'A', 'Z', 'C', 'T'), Blockings.getBlockedRules().get("*:bow"));
        assertTrue(blocked("iron_sword", 'T') && !blocked("iron_sword", 'Q') && !blocked("iron_sword", 'R'));
    }
}
