/*
 * A world with block states by position, block entities held per chunk and entities in a list.
 */
package net.minecraft;

import dev.architectury.event.events.common.EntityEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's world: block states by position, loaded chunks, entities. */
public class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(class_2960.method_60654("dimension"), class_2960.method_60654("overworld"));
    private final MinecraftServer server;
    private final boolean client;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<Long, class_2818> chunks = new HashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    private final class_7699 features = new class_7699();
    private final class_5455 registries = new class_5455();

    /** The chunks within 4 of the origin are loaded. */
    public class_1937(MinecraftServer server, boolean client) {
        this.server = server;
        this.client = client;
        // Only these 81 chunks are ever loaded, unlike Minecraft, which loads chunks as they are
        // needed.
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) chunks.put(chunkKey(x, z), new class_2818(new class_1923(x, z)));
        }
    }

    private static long chunkKey(int x, int z) {
        return ((long) x << 32) ^ (z & 0xffffffffL);
    }

    public boolean method_8608() {
        return client;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_7699 method_45162() {
        return features;
    }

    public class_5455 method_30349() {
        return registries;
    }

    public int method_31607() {
        return -64;
    }

    public int method_31600() {
        return 320;
    }

    public boolean method_8393(int chunkX, int chunkZ) {
        return chunks.containsKey(chunkKey(chunkX, chunkZ));
    }

    public class_2818 method_8497(int chunkX, int chunkZ) {
        return chunks.get(chunkKey(chunkX, chunkZ));
    }

    /** True for a position inside the height limits of a loaded chunk. */
    public boolean method_8477(class_2338 pos) {
        return pos.y() >= method_31607() && pos.y() < method_31600() && method_8393(pos.x() >> 4, pos.z() >> 4);
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** Sets a block; a container block gets its block entity. False where nothing changed. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // The flags are ignored here, where in Minecraft they choose neighbour updates and client
        // sync.
        if (!method_8477(pos) || method_8320(pos) == state) return false;
        if (state.method_26204() == class_2246.field_10124) blocks.remove(pos);
        else blocks.put(pos, state);
        Map<class_2338, class_2586> blockEntities = method_8497(pos.x() >> 4, pos.z() >> 4).method_12214();
        blockEntities.remove(pos);
        // Only chests get a block entity here, unlike Minecraft, where furnaces have one too.
        if ("minecraft:generic_9x3".equals(state.method_26204().menu())) blockEntities.put(pos, new class_2621(pos));
        return true;
    }

    /** Adds an entity unless a listener of EntityEvent.ADD interrupts. */
    public boolean method_8649(class_1297 entity) {
        if (EntityEvent.ADD.invoker().add(entity, this).interruptsFurtherEvaluation()) return false;
        entities.add(entity);
        return true;
    }

    /** A natural spawn: EntityEvent.LIVING_CHECK_SPAWN first, then adding. */
    public boolean spawn(class_1309 mob) {
        return !EntityEvent.LIVING_CHECK_SPAWN.invoker().canSpawn(mob, this, mob.x, mob.y, mob.z, null, null).interruptsFurtherEvaluation()
                && method_8649(mob);
    }

    public Iterable<class_1297> method_27909() {
        return entities;
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return entities.stream().filter(e -> type.isInstance(e) && box.contains(e.x, e.y, e.z)).map(type::cast).toList();
    }

    public List<class_1657> method_18456() {
        return method_18467(class_1657.class, new class_238(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7));
    }
}
