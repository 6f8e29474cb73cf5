/*
 * Loads blocking rules from a JSON file in the platform config folder into public static fields,
 * then asks Blockings to rebuild from them. Before reading, load writes a default JSON and a
 * bilingual text guide when either file is missing, so a first run always has something to parse.
 * The five static fields are shared mutable state. Each is replaced only when its key appears in
 * the file, so a missing key keeps the value from the previous load or the initializer. Both write
 * helpers print and swallow their own errors rather than passing them to load.
 */
package allanor.universal_blocking.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.architectury.platform.Platform;

import allanor.universal_blocking.logic.Blockings;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ConfigManager {
    /**
     * Rule strings kept exactly as written in the JSON, such as "modid:* Q". This class never
     * splits off the flags or limits; it only copies the strings.
     */
    public static List<String> ITEM_BLOCKED = new ArrayList<>();
    public static List<String> TAG_BLOCKED = new ArrayList<>();
    public static List<String> ENTITY_BLOCKED = new ArrayList<>();
    /**
     * Used when the file has no "r_chunk_radius" key; saveDefault writes the same value, so a
     * fresh file and a missing key behave alike.
     */
    public static int R_CHUNK_RADIUS = 1;
    public static boolean SHOW_BLOCKED_MESSAGES = true;

    /**
     * Creates default config and template files when they are absent, then parses the JSON into
     * the static fields. Any failure is printed and swallowed, so callers never see an exception;
     * the result says whether the rules were rebuilt.
     */
    public static boolean load() {
        // Resolved against the platform config folder on every call, so a reload always reads the
        // current file on disk.
        Path path = Platform.getConfigFolder().resolve("universal_blocking.json");
        if (!Files.exists(path)) {
            // saveDefault swallows its own write errors, so if it fails, the readString below
            // throws and load returns false instead of crashing.
            saveDefault(path);
        }

        Path templatePath = Platform.getConfigFolder().resolve("universal_blocking_template.txt");
        // The template is only ever written, never read back. Because it is created only when
        // absent, a user's edited copy is kept, and deleting it brings it back on the next load.
        if (!Files.exists(templatePath)) {
            createTemplateFile(templatePath);
        }

        try {
            String json = Files.readString(path);
            // getAsJsonObject throws if the root is not an object, for example a top-level array.
            // The catch below turns that into a false result.
            JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
            
            // Clearing only inside this check means an absent key keeps the old list, while an
            // explicit empty array empties it.
            if (obj.has("item_blocked")) {
                ITEM_BLOCKED.clear();
                // getAsJsonArray throws if the value is not an array. getAsString turns a number
                // element such as 5 into the string "5".
                obj.getAsJsonArray("item_blocked").forEach(element -> ITEM_BLOCKED.add(element.getAsString()));
            }
            if (obj.has("tag_blocked")) {
                TAG_BLOCKED.clear();
                obj.getAsJsonArray("tag_blocked").forEach(element -> TAG_BLOCKED.add(element.getAsString()));
            }
            if (obj.has("entity_blocked")) {
                ENTITY_BLOCKED.clear();
                obj.getAsJsonArray("entity_blocked").forEach(element -> ENTITY_BLOCKED.add(element.getAsString()));
            }
            if (obj.has("r_chunk_radius")) {
                // getAsInt accepts a JSON number or a numeric string like "3". A non-numeric
                // string throws NumberFormatException, which is caught below.
                R_CHUNK_RADIUS = obj.get("r_chunk_radius").getAsInt();
            }
            if (obj.has("show_blocked_messages")) {
                // For a string value, Gson returns true only for "true" in any letter case, so
                // "yes" gives false without an error.
                SHOW_BLOCKED_MESSAGES = obj.get("show_blocked_messages").getAsBoolean();
            }

            // Reached only after every key above parsed without throwing. A failure earlier skips
            // the rebuild, although fields set before the failing key already hold their new
            // values.
            Blockings.reloadConfig();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Callers learn of a bad or unreadable file only through this false value and the
            // printed stack trace.
            return false;
        }
    }

    /**
     * Builds a starter config whose entries show the id-then-flags format and an entity count. The
     * only flag it uses is Q, which the guide text describes as an unlock exception.
     */
    private static void saveDefault(Path path) {
        try {
            JsonObject obj = new JsonObject();
            
            JsonArray items = new JsonArray();
            items.add("modid:* Q"); 
            // Several flags follow the id, separated by spaces, as the guide's "minecraft:stick D
            // U P B" example also shows.
            items.add("*:item_or_block QQ Q Q"); 
            obj.add("item_blocked", items);

            JsonArray tags = new JsonArray();
            tags.add("*:swords Q");
            obj.add("tag_blocked", tags);

            JsonArray entities = new JsonArray();
            // An entity with no number after it, which the guide describes as completely blocked.
            entities.add("minecraft:bat");
            // The trailing 5 is the form the guide describes as a maximum count per dimension.
            entities.add("*:polar_bear 5");
            obj.add("entity_blocked", entities);

            // Same values as the field initializers, so the defaults match whether they come from
            // this file or from a missing key.
            obj.addProperty("r_chunk_radius", 1);
            obj.addProperty("show_blocked_messages", true);

            // Pretty printing gives one entry per line, which keeps the file easy to edit by hand.
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            // Files.writeString creates the file or truncates an existing one. It is called only
            // when load found no file, so user settings are not overwritten.
            Files.writeString(path, gson.toJson(obj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a bilingual English and Russian guide covering the entry format, wildcards, item
     * flags, entity limits and the /ub commands. This code never parses the guide.
     */
    private static void createTemplateFile(Path path) {
        try {
            String content = "================================================================================\n" +
                    "UNIVERSAL BLOCKING - CONFIGURATION GUIDE / РУКОВОДСТВО ПО КОНФИГУРАЦИИ\n" +
                    "================================================================================\n\n" +
                    "ENGLISH:\n" +
                    "--------\n" +
                    "Configuration file: universal_blocking.json (located in config/ folder)\n\n" +
                    "FORMAT:\n" +
                    "\"modid:item flags\" or \"modid:tag flags\" or \"modid:entity [limit]\"\n\n" +
                    "WILDCARDS SUPPORTED:\n" +
                    "- *:* (matches everything)\n" +
                    "- minecraft:*ore* (matches any ore from minecraft)\n" +
                    "- *:tools (matches tools from any mod)\n" +
                    "- * (matches any modid for entities)\n\n" +
                    "AVAILABLE FLAGS (for items/blocks):\n" +
                    "D - Damage: Prevents attacking with this item\n" +
                    "U - Use: Prevents using this item (right-click)\n" +
                    "I - Interface: Prevents opening GUI of this block\n" +
                    "P - Placement: Prevents placing this block\n" +
                    "B - Break: Prevents breaking blocks with this item OR prevents breaking this block\n" +
                    "A - Armor: Prevents wearing this armor (drops it)\n" +
                    "Z - Delete: Removes item from inventory, containers, and dropped items\n" +
                    "C - Craft: Prevents crafting this item\n" +
                    "Q - Unlock: Exception - removes blocking for this specific item even if tag is blocked\n" +
                    "R - Replace: Replaces block with air (default) or specified block (R!modid:block)\n" +
                    "T - Creative Tab: Removes item from creative mode tabs\n\n" +
                    "ENTITY BLOCKING & LIMITS (entity_blocked array):\n" +
                    "- Format: \"modid:entity\" (complete block) OR \"modid:entity limit\" (max count per dimension)\n" +
                    "- \"minecraft:zombie\" completely prevents zombies from spawning\n" +
                    "- \"*:cow 5\" allows a maximum of 5 cows per dimension (excess will not spawn)\n" +
                    "- If no number is specified, the entity is completely blocked\n" +
                    "- Note: Bees will still exit hives to prevent sound spam, but will instantly despawn\n\n" +
                    "JEI SUPPORT:\n" +
                    "- Flag T (Creative Tab) automatically hides blocked items from JEI (Just Enough Items) menus.\n\n" +
                    "EXAMPLES:\n" +
                    "\"minecraft:diamond_sword D\" - Cannot attack with diamond sword\n" +
                    "\"minecraft:fishing_rod U\" - Cannot use fishing rod\n" +
                    "\"minecraft:diamond Z\" - Diamonds are removed from everywhere\n" +
                    "\"minecraft:sand R\" - Sand is replaced with air (diagonal blocks included)\n" +
                    "\"minecraft:dirt R!minecraft:gold_block\" - Dirt is replaced with gold blocks\n" +
                    "\"minecraft:stick D U P B\" - Stick cannot be used for attacking, using, placing, or breaking\n" +
                    "\"*:swords D\" - Cannot attack with any sword from any mod\n" +
                    "\"forge:tools B\" - Cannot break blocks with any tool (forge tag)\n" +
                    "\"minecraft:wool R!minecraft:stone\" - All wool is replaced with stone\n\n" +
                    "COMMANDS (require OP level 2):\n" +
                    "/ub reload - Reload configuration, rebuild creative tabs, and trigger block replacement\n" +
                    "/ub tagitem - Show tags of item in main hand\n" +
                    "/ub tagall - Show tags of all items in inventory\n\n" +
                    "================================================================================\n\n" +
                    "РУССКИЙ:\n" +
                    "--------\n" +
                    "Файл конфигурации: universal_blocking.json (находится в папке config/)\n\n" +
                    "ФОРМАТ:\n" +
                    "\"modid:предмет флаги\" или \"modid:тег флаги\" или \"modid:сущность [лимит]\"\n\n" +
                    "ПОДДЕРЖИВАЮТСЯ МАСКИ:\n" +
                    "- *:* (соответствует всему)\n" +
                    "- minecraft:*ore* (соответствует любой руде из minecraft)\n" +
                    "- *:tools (соответствует инструментам из любого мода)\n" +
                    "- * (соответствует любому modid для сущностей)\n\n" +
                    "ДОСТУПНЫЕ ФЛАГИ (для предметов/блоков):\n" +
                    "D - Урон: Запрещает атаковать этим предметом\n" +
                    "U - Использование: Запрещает использовать этот предмет (ПКМ)\n" +
                    "I - Интерфейс: Запрещает открывать GUI этого блока\n" +
                    "P - Размещение: Запрещает размещать этот блок\n" +
                    "B - Ломание: Запрещает ломать блоки этим предметом ИЛИ запрещает ломать этот блок\n" +
                    "A - Броня: Запрещает носить эту броню (сбрасывает её)\n" +
                    "Z - Удаление: Удаляет предмет из инвентаря, контейнеров и выпавших предметов\n" +
                    "C - Крафт: Запрещает крафтить этот предмет\n" +
                    "Q - Разблокировка: Исключение - снимает блокировку для этого конкретного предмета\n" +
                    "R - Замена: Заменяет блок на воздух (по умолчанию) или указанный блок (R!modid:блок)\n" +
                    "T - Креатив: Удаляет предмет из вкладок креативного режима\n\n" +
                    "БЛОКИРОВКА И ЛИМИТЫ СУЩНОСТЕЙ (массив entity_blocked):\n" +
                    "- Формат: \"modid:сущность\" (полный блок) ИЛИ \"modid:сущность лимит\" (макс. кол-во на измерение)\n" +
                    "- \"minecraft:zombie\" полностью запрещает спавн зомби\n" +
                    "- \"*:cow 5\" разрешает максимум 5 коров на измерение (лишние не заспавнятся)\n" +
                    "- Если число не указано, сущность блокируется полностью\n" +
                    "- Примечание: Пчелы будут вылетать из ульев (чтобы избежать спама звуков), но сразу исчезнут\n\n" +
                    "ПОДДЕРЖКА JEI:\n" +
                    "- Флаг T (Креатив) автоматически скрывает заблокированные предметы из меню JEI.\n\n" +
                    "ПРИМЕРЫ:\n" +
                    "\"minecraft:diamond_sword D\" - Нельзя атаковать алмазным мечом\n" +
                    "\"minecraft:fishing_rod U\" - Нельзя использовать удочку\n" +
                    "\"minecraft:diamond Z\" - Алмазы удаляются отовсюду\n" +
                    "\"minecraft:sand R\" - Песок заменяется на воздух (включая блоки по диагонали)\n" +
                    "\"minecraft:dirt R!minecraft:gold_block\" - Земля заменяется на золотые блоки\n" +
                    "\"minecraft:stick D U P B\" - Палку нельзя использовать для атаки, использования, размещения или ломания\n" +
                    "\"*:swords D\" - Нельзя атаковать любым мечом из любого мода\n" +
                    "\"forge:tools B\" - Нельзя ломать блоки любым инструментом (тег forge)\n" +
                    "\"minecraft:wool R!minecraft:stone\" - Вся шерсть заменяется на камень\n\n" +
                    "КОМАНДЫ (требуют OP уровень 2):\n" +
                    "/ub reload - Перезагрузить конфиг, пересобрать креативные вкладки и запустить замену блоков\n" +
                    "/ub tagitem - Показать теги предмета в главной руке\n" +
                    "/ub tagall - Показать теги всех предметов в инвентаре\n\n" +
                    "================================================================================\n";
            // Files.writeString encodes as UTF-8 by default, which the Cyrillic half of the guide
            // needs.
            Files.writeString(path, content);
        } catch (Exception e) {
            // A failed template write is only printed. load goes on to read and apply the JSON
            // config anyway.
            e.printStackTrace();
        }
    }
}
