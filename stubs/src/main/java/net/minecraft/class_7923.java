/*
 * Fills the registries once, in static initialisation, with a small catalogue of blocks, their
 * block items, plain items, tags, mobs and two creative tabs; registration order is the iteration
 * order.
 */
package net.minecraft;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import net.minecraft.world.item.Item;

/** Stand-in for Minecraft's built-in registries, holding a small vanilla-like catalogue. */
public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>(class_7924.field_41254, "minecraft:air");
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.field_41197, "minecraft:air");
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_7924.of("entity_type"), "minecraft:pig");
    public static final class_2378<class_1761> field_44687 = new class_2378<>(class_7924.of("item_group"), null);
    /** Shapeless recipes: the sorted ids of the filled grid slots to the count and id made. */
    public static final Map<String, String> RECIPES = new HashMap<>();

    static {
        for (String id : "air stone dirt grass_block sand oak_log oak_planks gold_block diamond_ore iron_ore".split(" ")) {
            field_41175.register(id, new class_2248());
        }
        field_41175.register("chest", new class_2248("minecraft:generic_9x3"));
        field_41175.register("furnace", new class_2248("minecraft:furnace"));
        field_41175.register("crafting_table", new class_2248("minecraft:crafting"));
        field_41175.register("water", new class_2404());
        field_41175.register("lava", new class_2404());
        field_41175.register("seagrass", new class_2476());
        field_41175.register("tall_seagrass", new class_2525());
        field_41175.register("kelp", new class_2393());
        field_41175.register("kelp_plant", new class_2391());
        field_41178.register("air", new Item());
        for (class_2248 block : field_41175) {
            String id = field_41175.method_10221(block).method_12832();
            if (!List.of("air", "water", "lava", "tall_seagrass", "kelp_plant").contains(id)) field_41178.register(id, new class_1747(block));
        }
        for (String id : "stick diamond apple bread bow diamond_sword iron_sword iron_pickaxe diamond_helmet diamond_chestplate".split(" ")) {
            // Swords, pickaxes and armour are plain items here, with none of Minecraft's tool or
            // armour behaviour.
            field_41178.register(id, new Item());
        }
        for (String line : ("minecraft:swords diamond_sword iron_sword;minecraft:pickaxes iron_pickaxe;minecraft:logs oak_log;"
                + "minecraft:planks oak_planks;c:foods apple bread;minecraft:head_armor diamond_helmet;minecraft:chest_armor diamond_chestplate").split(";")) {
            tag(field_41178, line);
        }
        for (String line : "minecraft:logs oak_log;minecraft:planks oak_planks;minecraft:sand sand;c:ores diamond_ore iron_ore;minecraft:mineable/pickaxe stone diamond_ore iron_ore furnace".split(";")) {
            tag(field_41175, line);
        }
        BiFunction<class_1299<?>, class_1937, class_1297> mob = class_1309::new;
        for (String id : "bat zombie cow pig polar_bear".split(" ")) field_41177.register(id, new class_1299<>(mob));
        field_41177.register("bee", new class_1299<>(class_4466::new));
        for (String id : "player item falling_block".split(" ")) field_41177.register(id, new class_1299<>(null));
        field_44687.register("building_blocks", new class_1761("stone dirt grass_block sand oak_log oak_planks gold_block chest furnace crafting_table"));
        field_44687.register("combat", new class_1761("bow diamond_sword iron_sword diamond_helmet diamond_chestplate"));
        RECIPES.put("oak_log", "4 oak_planks");
        RECIPES.put("oak_planks oak_planks", "4 stick");
        // Any arrangement matches here, so two diamonds and a stick in any slots make a sword,
        // unlike Minecraft's shaped sword recipe.
        RECIPES.put("diamond diamond stick", "1 diamond_sword");
    }

    private static <T> void tag(class_2378<T> registry, String line) {
        String[] words = line.split(" ");
        registry.tag(words[0], Arrays.stream(words, 1, words.length)
                .map(id -> registry.method_10223(class_2960.method_60654(id))).collect(Collectors.toList()));
    }
}
