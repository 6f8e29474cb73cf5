/*
 * Turns the configured block lists into rule tables, answers whether an item or block id is
 * blocked for a given flag letter, and enforces those rules from the tick hooks. reloadConfig must
 * run first: it fills BLOCKED_RULES (flag sets), REPLACE_RULES (replacement targets) and
 * ENTITY_LIMITS (entity count caps), and all of this state is static and shared. onPlayerTick
 * purges 'Z' items, handles 'A' equipment and samples blocks near the player for replacement.
 * onServerTick drains the neighbour queue that replacement fills and runs one chunk sweep after
 * each reload. processedBlocks keeps positions from being queued twice until the next reload.
 */
package allanor.universal_blocking.logic;

import allanor.universal_blocking.config.ConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2391;
import net.minecraft.class_2393;
import net.minecraft.class_2404;
import net.minecraft.class_2476;
import net.minecraft.class_2525;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2621;
import net.minecraft.class_2818;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public class Blockings {

    /**
     * Keys are an item or block id or pattern, or "tag:" followed by a tag id or pattern; values
     * are the flag letters for that rule. A later entry with the same key overwrites an earlier
     * one.
     */
    private static final Map<String, Set<Character>> BLOCKED_RULES = new ConcurrentHashMap<>();
    /**
     * Keyed like BLOCKED_RULES, with "tag:" before tag ids; values are the replacement block ids.
     */
    private static final Map<String, String> REPLACE_RULES = new ConcurrentHashMap<>();
    /**
     * Time of the last blocked message per player, in milliseconds, used for the 2000 ms throttle
     * in sendBlockedMessage, which drops entries older than that.
     */
    private static final Map<class_1657, Long> LAST_MESSAGE_TIME = new ConcurrentHashMap<>();
    /**
     * Set by loadRules when any entry gets 'R', and cleared after onServerTick's chunk sweep, so
     * the sweep runs once per trigger.
     */
    private static boolean replaceBlocksTriggered = false;
    private static final Random RANDOM = new Random();
    /**
     * Letters accepted from combined flag tokens; any other letter is dropped silently.
     */
    private static final Set<Character> VALID_FLAGS = new HashSet<>(Arrays.asList(
        'D', 'U', 'I', 'P', 'B', 'A', 'Z', 'C', 'Q', 'T', 'R'
    ));
    /**
     * Positions next to a replaced block that held the same block, with their level; filled by
     * checkAdjacentBlocks and drained by onServerTick.
     */
    private static final Queue<Map.Entry<class_3218, class_2338>> blockReplaceQueue = new ConcurrentLinkedQueue<>();
    private static final Set<class_2338> processedBlocks = ConcurrentHashMap.newKeySet();
    /**
     * Entity id or pattern mapped to a maximum count per level; 0 means every matching entity is
     * removed.
     */
    private static final Map<String, Integer> ENTITY_LIMITS = new ConcurrentHashMap<>();

    /**
     * Clears all rule and replacement state before reparsing, so nothing queued from the old rules
     * survives. Entity entries read as "id [limit]"; a missing, negative or non-numeric limit
     * stays 0, which means fully blocked.
     */
    public static void reloadConfig() {
        BLOCKED_RULES.clear();
        REPLACE_RULES.clear();
        replaceBlocksTriggered = false;
        processedBlocks.clear();
        blockReplaceQueue.clear();
        ENTITY_LIMITS.clear();

        for (String entryRaw : ConfigManager.ENTITY_BLOCKED) {
            // Split on any run of whitespace, so "minecraft:zombie  5" (two spaces) still reads 5.
            String[] parts = entryRaw.trim().split("\\s+");
            String id = parts[0];
            int limit = 0;
            if (parts.length > 1) {
                try {
                    limit = Integer.parseInt(parts[1]);
                    if (limit < 0) limit = 0;
                } catch (NumberFormatException ignored) {}
            }
            ENTITY_LIMITS.put(id, limit);
        }

        // Item rules load before tag rules; tag keys get a "tag:" prefix in BLOCKED_RULES, so an
        // item and a tag with the same id don't overwrite each other there.
        loadRules(ConfigManager.ITEM_BLOCKED, false);
        loadRules(ConfigManager.TAG_BLOCKED, true);
    }

    /**
     * Each entry is "id [flag tokens...]"; the limit-2 split keeps every token after the first
     * space together in parts[1].
     */
    private static void loadRules(List<String> entries, boolean isTag) {
        for (String entryRaw : entries) {
            String[] parts = entryRaw.trim().split(" ", 2);
            String id = parts[0];
            
            // A tag without a namespace becomes a pattern over all namespaces, e.g. "logs" becomes
            // "*:logs".
            if (isTag && !id.contains(":")) {
                id = "*:" + id;
            }
            
            // Any '*' makes the id a pattern; the startsWith and endsWith tests are already
            // covered by contains.
            boolean isPattern = id.startsWith("*:") || id.contains("*") || id.endsWith("*");
            class_2960 loc = null;
            
            if (!isPattern) {
                 // Non-pattern ids that method_12829 rejects with null are skipped entirely, so
                 // they produce no rule.
                 loc = class_2960.method_12829(id);
                 if (loc == null) continue; 
            }

            Set<Character> flags = new HashSet<>();
            String replaceTarget = "minecraft:air";
            
            // With no flags, every default letter except 'Q' and 'R' is set; only plain,
            // non-pattern item ids also get 'R' with "minecraft:air" as the target.
            if (parts.length == 1) {
                flags.addAll(Arrays.asList('D', 'U', 'I', 'P', 'B', 'A', 'Z', 'C', 'T'));
                if (!isPattern && !isTag) {
                    flags.add('R');
                    REPLACE_RULES.put(id, replaceTarget);
                    replaceBlocksTriggered = true;
                }
            } else {
                String rawFlags = parts[1];
                String[] flagTokens = rawFlags.split(" ");

                for (String token : flagTokens) {
                    // "Y" is accepted as another spelling of 'Z'.
                    if (token.equals("Y") || token.equals("Z")) {
                        flags.add('Z');
                    } else if (token.equals("R")) {
                        flags.add('R');
                    } else if (token.startsWith("R!")) {
                        replaceTarget = token.substring(2);
                        flags.add('R');
                    } else if (token.equals("C")) {
                        flags.add('C');
                    } else {
                        // Any other token is read letter by letter, e.g. "dui" gives D, U and I. A
                        // token such as "UR" adds 'R' here, which arms the sweep below.
                        for (char c : token.toUpperCase().toCharArray()) {
                            if (VALID_FLAGS.contains(c)) flags.add(c);
                        }
                    }
                }

                if (flags.contains('R')) {
                    REPLACE_RULES.put((isTag ? "tag:" : "") + id, replaceTarget);
                    replaceBlocksTriggered = true;
                }
            }
            
            // An entry whose tokens held only unknown letters ends with an empty set and gets no
            // BLOCKED_RULES entry.
            if (!flags.isEmpty()) {
                String keyPrefix = isTag ? "tag:" : "";
                BLOCKED_RULES.put(keyPrefix + id, flags);
            }
        }
    }

    /**
     * Returns the live map, so callers see later reloads and any change they make alters the
     * rules.
     */
    public static Map<String, Set<Character>> getBlockedRules() {
        return BLOCKED_RULES;
    }

    /**
     * Returns the limit of the first matching entry in ConcurrentHashMap iteration order, which is
     * unspecified, so overlapping patterns have no fixed priority; -1 means no rule applies.
     */
    public static int getEntityLimit(String entityId) {
        for (Map.Entry<String, Integer> entry : ENTITY_LIMITS.entrySet()) {
            if (BlockingUtils.matchesPattern(entityId, entry.getKey())) {
                return entry.getValue();
            }
        }
        return -1;
    }

    /**
     * Only a limit of 0 counts as blocked; a positive cap is enforced in removeBlockedEntities
     * instead.
     */
    public static boolean isEntityBlocked(String entityId) {
        return getEntityLimit(entityId) == 0;
    }

    public static boolean isBlocked(class_1792 item, char flagType) {
        String itemId = BlockingUtils.getItemId(item);
        return isBlocked(itemId, item, null, flagType);
    }

    public static boolean isBlockedBlock(class_2248 block, char flagType) {
        String blockId = BlockingUtils.getBlockId(block);
        return isBlocked(blockId, null, block, flagType);
    }

    /**
     * Walks every rule that carries flagType. Tag rules test the item's tags when an item is
     * given, otherwise the block's tags; other rules compare the id string. The first matching
     * rule decides the result, and isUnlocked can still lift it.
     */
    private static boolean isBlocked(String itemId, class_1792 itemRaw, class_2248 blockRaw, char flagType) {
        for (Map.Entry<String, Set<Character>> entry : BLOCKED_RULES.entrySet()) {
            String ruleKey = entry.getKey();
            Set<Character> flags = entry.getValue();
            
            if (!flags.contains(flagType)) continue;

            boolean matches = false;
            if (ruleKey.startsWith("tag:")) {
                String tagId = ruleKey.substring(4);
                if (itemRaw != null) {
                    // For a wildcard tag such as "*:logs", each tag the item holds is compared as
                    // text until one matches.
                    if (tagId.startsWith("*:") || tagId.contains("*")) {
                        for (class_6862<class_1792> tagKey : itemRaw.method_40131().method_40228().toList()) {
                            if (BlockingUtils.matchesPattern(tagKey.comp_327().toString(), tagId)) {
                                matches = true;
                                break;
                            }
                        }
                    } else {
                        // An exact tag id is turned into a tag key in registry field_41197 and
                        // tested for membership directly.
                        class_6862<class_1792> tagKey = class_6862.method_40092(class_7924.field_41197, class_2960.method_60654(tagId));
                        if (itemRaw.method_40131().method_40220(tagKey)) {
                            matches = true;
                        }
                    }
                } else if (blockRaw != null) {
                    if (tagId.startsWith("*:") || tagId.contains("*")) {
                        for (class_6862<class_2248> tagKey : blockRaw.method_40142().method_40228().toList()) {
                            if (BlockingUtils.matchesPattern(tagKey.comp_327().toString(), tagId)) {
                                matches = true;
                                break;
                            }
                        }
                    } else {
                        // The same test for blocks uses registry field_41254.
                        class_6862<class_2248> tagKey = class_6862.method_40092(class_7924.field_41254, class_2960.method_60654(tagId));
                        if (blockRaw.method_40142().method_40220(tagKey)) {
                            matches = true;
                        }
                    }
                }
            } else {
                // itemId holds the block id when called from isBlockedBlock, so plain rules serve
                // items and blocks alike.
                matches = BlockingUtils.matchesPattern(itemId, ruleKey);
            }

            if (matches) {
                // A query for 'Q' reports the matching 'Q' rule itself and skips the unlock check.
                if (flagType == 'Q') return true;
                // Another rule carrying 'Q' lifts the block for this item
                if (isUnlocked(itemId, itemRaw, ruleKey)) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Looks for a different rule carrying 'Q' that matches the same item or id. Tag 'Q' rules are
     * tested only when an item is given, so blocks can be unlocked only by id rules; tag ids are
     * always compared with matchesPattern, even without a wildcard.
     */
    private static boolean isUnlocked(String itemId, class_1792 item, String currentRuleKey) {
        for (Map.Entry<String, Set<Character>> entry : BLOCKED_RULES.entrySet()) {
            String ruleKey = entry.getKey();
            // Skipping the rule that caused the block means "minecraft:stick DQ" still blocks 'D'
            // and doesn't unlock itself.
            if (ruleKey.equals(currentRuleKey)) continue;
            Set<Character> flags = entry.getValue();
            
            if (flags.contains('Q')) {
                if (ruleKey.startsWith("tag:")) {
                    String tagPattern = ruleKey.substring(4);
                    if (item != null) {
                        for (class_6862<class_1792> tagKey : item.method_40131().method_40228().toList()) {
                            if (BlockingUtils.matchesPattern(tagKey.comp_327().toString(), tagPattern)) {
                                return true;
                            }
                        }
                    }
                } else {
                    if (BlockingUtils.matchesPattern(itemId, ruleKey)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * For each level, counts every entity by type, then checks only entities that are class_1309
     * instances against getEntityLimit. Removal is collected first and applied after the scan, so
     * the entity collection isn't changed while it's being iterated.
     */
    public static void removeBlockedEntities(MinecraftServer server) {
        for (class_3218 level : server.method_3738()) {
            Map<class_1299<?>, Integer> counts = new HashMap<>();
            for (class_1297 entity : level.method_27909()) {
                // Counts include every entity of a type, not only the entities checked below.
                counts.put(entity.method_5864(), counts.getOrDefault(entity.method_5864(), 0) + 1);
            }

            List<class_1309> toRemove = new ArrayList<>();
            
            for (class_1297 entity : level.method_27909()) {
                if (entity instanceof class_1309 living) {
                    String entityId = class_7923.field_41177.method_10221(living.method_5864()).toString();
                    
                    int limit = getEntityLimit(entityId);
                    if (limit == 0) {
                        toRemove.add(living);
                    } else if (limit > 0) {
                        int currentCount = counts.getOrDefault(living.method_5864(), 0);
                        if (currentCount > limit) {
                            toRemove.add(living);
                            counts.put(living.method_5864(), currentCount - 1);
                        }
                    }
                }
            }

            for (class_1309 living : toRemove) {
                living.method_31472();
            }
        }
    }

    /**
     * The first call for a player always sends, since the default last time is 0; after that, at
     * most one message per 2000 ms.
     */
    public static void sendBlockedMessage(class_1657 player) {
        if (!ConfigManager.SHOW_BLOCKED_MESSAGES) return;

        long now = System.currentTimeMillis();
        long lastTime = LAST_MESSAGE_TIME.getOrDefault(player, 0L);
        
        LAST_MESSAGE_TIME.values().removeIf(time -> now - time > 2000);
        if (now - lastTime > 2000) {
            player.method_7353(class_2561.method_43471("msg.universalblocking.blocked").method_27692(class_124.field_1061), true);
            LAST_MESSAGE_TIME.put(player, now);
        }
    }

    public static void onServerTick(MinecraftServer server) {
        // At most 500 queued positions per tick, so a large connected region is replaced over
        // several ticks; positions that method_8477 rejects are polled and dropped, not requeued.
        if (!blockReplaceQueue.isEmpty()) {
            int batchSize = 500;
            for (int i = 0; i < batchSize && !blockReplaceQueue.isEmpty(); i++) {
                Map.Entry<class_3218, class_2338> queued = blockReplaceQueue.poll();
                class_2338 pos = queued.getValue();
                // Each position is looked up in the level it was queued from.
                class_3218 level = queued.getKey();
                if (level.method_8477(pos)) {
                    class_2248 currentBlock = level.method_8320(pos).method_26204();
                    replaceBlockIfNeeded(level, pos, currentBlock);
                }
            }
        }

        if (replaceBlocksTriggered && !REPLACE_RULES.isEmpty()) {
            for (class_3218 level : server.method_3738()) {
                for (class_1657 player : level.method_18456()) {
                    int chunkX = player.method_31476().field_9181;
                    int chunkZ = player.method_31476().field_9180;
                    // A radius of 2 sweeps a 5x5 area, 25 chunks per player; chunks shared by
                    // nearby players are swept again for each player.
                    int radius = ConfigManager.R_CHUNK_RADIUS;
                    
                    for (int dx = -radius; dx <= radius; dx++) {
                        for (int dz = -radius; dz <= radius; dz++) {
                            // Only chunks for which method_8393 returns true are swept.
                            if (level.method_8393(chunkX + dx, chunkZ + dz)) {
                                class_2818 chunk = level.method_8497(chunkX + dx, chunkZ + dz);
                                replaceBlocksInChunk(level, chunk);
                            }
                        }
                    }
                }
            }
            replaceBlocksTriggered = false;
        }
    }

    /**
     * Tries each replace rule in map order; the first rule whose target resolves and whose key
     * matches replaces the block and stops the loop. Matching also queues same-block neighbours,
     * so one hit spreads through a connected region via onServerTick.
     */
    private static void replaceBlockIfNeeded(class_3218 level, class_2338 pos, class_2248 blockToReplace) {
        String blockId = BlockingUtils.getBlockId(blockToReplace);
        for (Map.Entry<String, String> rule : REPLACE_RULES.entrySet()) {
            String ruleKey = rule.getKey();
            String targetBlockId = rule.getValue();
            // The target id is resolved on every call, and rules whose target gives null are
            // skipped.
            class_2960 targetBlockLoc = class_2960.method_60654(targetBlockId);
            class_2248 replacementBlock = class_7923.field_41175.method_10223(targetBlockLoc);
            
            if (replacementBlock == null) continue;

            boolean matches = false;
            if (ruleKey.startsWith("tag:")) {
                String tagId = ruleKey.substring(4);
                if (tagId.contains("*")) {
                    for (class_6862<class_2248> tagKey : blockToReplace.method_40142().method_40228().toList()) {
                        if (BlockingUtils.matchesPattern(tagKey.comp_327().toString(), tagId)) {
                            matches = true;
                            break;
                        }
                    }
                } else {
                    class_6862<class_2248> tagKey = class_6862.method_40092(class_7924.field_41254, class_2960.method_60654(tagId));
                    if (blockToReplace.method_40142().method_40220(tagKey)) {
                        matches = true;
                    }
                }
            } else {
                if (BlockingUtils.matchesPattern(blockId, ruleKey)) {
                    matches = true;
                }
            }

            if (matches) {
                level.method_8652(pos, replacementBlock.method_9564(), 3);
                checkAdjacentBlocks(level, pos, blockToReplace);

                // When the replaced block is a class_2404 instance, the block above is set to
                // class_2246.field_10124's default state if it belongs to one of the four listed
                // classes.
                if (blockToReplace instanceof class_2404) {
                    class_2338 above = pos.method_10084();
                    if (level.method_8477(above)) {
                        class_2248 aboveBlock = level.method_8320(above).method_26204();
                        if (aboveBlock instanceof class_2476 || aboveBlock instanceof class_2525 || 
                            aboveBlock instanceof class_2393 || aboveBlock instanceof class_2391) {
                            level.method_8652(above, class_2246.field_10124.method_9564(), 3);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Checks all 26 surrounding positions, diagonals included. A neighbour is marked in
     * processedBlocks when it is queued, so each position enters the queue at most once per
     * reload.
     */
    private static void checkAdjacentBlocks(class_3218 level, class_2338 pos, class_2248 originalBlock) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    class_2338 adjacentPos = pos.method_10069(dx, dy, dz);
                    if (level.method_8477(adjacentPos) && !processedBlocks.contains(adjacentPos)) {
                        class_2248 adjacentBlock = level.method_8320(adjacentPos).method_26204();
                        
                        // Compared by block identity, so only the exact same block spreads the
                        // replacement, not blocks sharing a tag.
                        if (adjacentBlock == originalBlock) {
                            blockReplaceQueue.add(Map.entry(level, adjacentPos));
                            processedBlocks.add(adjacentPos);
                        }
                    }
                }
            }
        }
    }

    /**
     * Wildcard rules scan the whole block registry and run one full chunk scan per matching block,
     * so a pattern matching 10 blocks scans each chunk 10 times.
     */
    private static void replaceBlocksInChunk(class_3218 level, class_2818 chunk) {
        for (Map.Entry<String, String> rule : REPLACE_RULES.entrySet()) {
            String ruleKey = rule.getKey();
            String targetBlockId = rule.getValue();
            class_2960 targetBlockLoc = class_2960.method_60654(targetBlockId);
            class_2248 replacementBlock = class_7923.field_41175.method_10223(targetBlockLoc);

            if (replacementBlock == null) continue;

            if (ruleKey.startsWith("tag:")) {
                String tagId = ruleKey.substring(4);
                if (tagId.contains("*")) {
                    for (Map.Entry<class_5321<class_2248>, class_2248> entry : class_7923.field_41175.method_29722()) {
                        for (class_6862<class_2248> tagKey : entry.getValue().method_40142().method_40228().toList()) {
                            if (BlockingUtils.matchesPattern(tagKey.comp_327().toString(), tagId)) {
                                // Called once for each matching tag of a block, so a block with
                                // two matching tags is scanned twice.
                                replaceBlocks(level, chunk, entry.getValue(), replacementBlock);
                            }
                        }
                    }
                } else {
                    class_6862<class_2248> tagKey = class_6862.method_40092(class_7924.field_41254, class_2960.method_60654(tagId));
                    // An exact tag passes a null block and the tag key, so replaceBlocks matches
                    // by tag membership only.
                    replaceBlocks(level, chunk, null, replacementBlock, tagKey);
                }
            } else {
                if (ruleKey.contains("*")) {
                    for (Map.Entry<class_5321<class_2248>, class_2248> entry : class_7923.field_41175.method_29722()) {
                        String id = entry.getKey().method_29177().toString();
                        if (BlockingUtils.matchesPattern(id, ruleKey)) {
                            replaceBlocks(level, chunk, entry.getValue(), replacementBlock);
                        }
                    }
                } else {
                    class_2248 blockToReplace = class_7923.field_41175.method_10223(class_2960.method_60654(ruleKey));
                    if (blockToReplace != null) {
                        replaceBlocks(level, chunk, blockToReplace, replacementBlock);
                    }
                }
            }
        }
    }

    private static void replaceBlocks(class_3218 level, class_2818 chunk, class_2248 blockToReplace, class_2248 replacementBlock) {
        replaceBlocks(level, chunk, blockToReplace, replacementBlock, null);
    }

    /**
     * Visits every position of the chunk's 16x16 column between method_31607 and method_31600;
     * chunk x 3 shifted by 4 gives blocks 48 to 63. No neighbour queueing happens on this path.
     */
    private static void replaceBlocks(class_3218 level, class_2818 chunk, class_2248 blockToReplace, class_2248 replacementBlock, class_6862<class_2248> tagKey) {
        for (class_2338 blockPos : class_2338.method_10094(
                chunk.method_12004().field_9181 << 4, level.method_31607(), chunk.method_12004().field_9180 << 4,
                (chunk.method_12004().field_9181 << 4) + 15, level.method_31600(), (chunk.method_12004().field_9180 << 4) + 15)) {
            
            class_2248 currentBlock = level.method_8320(blockPos).method_26204();
            
            if ((blockToReplace != null && currentBlock == blockToReplace) || 
                (tagKey != null && currentBlock.method_40142().method_40220(tagKey))) {
                level.method_8652(blockPos, replacementBlock.method_9564(), 2);
            }
        }
    }

    /**
     * Runs only when the player's level is a class_3218. Removes 'Z' items from the inventory,
     * from class_2621 containers within two chunks and from item entities within 32 blocks;
     * handles 'A' equipment; then samples nearby blocks for replacement.
     */
    public static void onPlayerTick(class_1657 player) {
        if (!(player.method_37908() instanceof class_3218 level)) return;

        for (int i = 0; i < player.method_31548().method_5439(); ++i) {
            class_1792 item = player.method_31548().method_5438(i).method_7909();
            if (isBlocked(item, 'Z')) {
                // Blocked slots are overwritten with class_1799.field_8037.
                player.method_31548().method_5447(i, class_1799.field_8037);
            }
        }

        int chunkX = player.method_31476().field_9181;
        int chunkZ = player.method_31476().field_9180;

        // A fixed 5x5 chunk area, independent of the configured R_CHUNK_RADIUS.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                if (level.method_8393(chunkX + dx, chunkZ + dz)) {
                    class_2818 chunk = level.method_8497(chunkX + dx, chunkZ + dz);
                    for (class_2586 blockEntity : chunk.method_12214().values()) {
                        if (blockEntity instanceof class_2621 container) {
                            for (int i = 0; i < container.method_5439(); ++i) {
                                class_1792 item = container.method_5438(i).method_7909();
                                if (isBlocked(item, 'Z')) {
                                    container.method_5447(i, class_1799.field_8037);
                                }
                            }
                        }
                    }
                }
            }
        }

        // The player's box is grown by 32 in each direction before item entities are searched.
        class_238 searchBox = player.method_5829().method_1014(32.0);
        for (class_1542 itemEntity : level.method_18467(class_1542.class, searchBox)) {
            class_1792 item = itemEntity.method_6983().method_7909();
            if (isBlocked(item, 'Z')) {
                itemEntity.method_31472();
            }
        }

        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = player.method_6118(slot);
            class_1792 item = stack.method_7909();
            // An empty stack is skipped before the lookup; a blocked one is passed to method_7378,
            // then to method_7328, and the throttled message is sent.
            if (!stack.method_7960() && isBlocked(item, 'A')) {
                player.method_31548().method_7378(stack);
                player.method_7328(stack, true);
                sendBlockedMessage(player);
            }
        }

        if (!REPLACE_RULES.isEmpty()) {
            // Uses a reach of 5.0, and only block hits are checked for replacement.
            class_239 hitResult = player.method_5745(5.0, 0f, false);
            if (hitResult instanceof class_3965 blockHitResult) {
                class_2338 pos = blockHitResult.method_17777();
                // The position is not marked, so sampling adds nothing to processedBlocks and a
                // block placed there later is still seen.
                if (level.method_8477(pos) && !processedBlocks.contains(pos)) {
                    class_2248 block = level.method_8320(pos).method_26204();
                    replaceBlockIfNeeded(level, pos, block);
                }
            }
        }

        if (!REPLACE_RULES.isEmpty()) {
            class_2338 playerPos = player.method_24515();
            for (int i = 0; i < 50; i++) {
                // nextInt(17) - 8 gives offsets from -8 to 8, e.g. 0 → -8 and 16 → 8, so the 50
                // samples per tick fall in a 17x17x17 cube around the player.
                int x = playerPos.method_10263() + RANDOM.nextInt(17) - 8;
                int y = playerPos.method_10264() + RANDOM.nextInt(17) - 8;
                int z = playerPos.method_10260() + RANDOM.nextInt(17) - 8;
                class_2338 pos = new class_2338(x, y, z);
                if (level.method_8477(pos) && !processedBlocks.contains(pos)) {
                    class_2248 block = level.method_8320(pos).method_26204();
                    replaceBlockIfNeeded(level, pos, block);
                }
            }
        }
    }
}
