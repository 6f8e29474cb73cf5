/*
 * A duplicate id silently replaces the earlier value in register, while Minecraft's registries
 * refuse it.
 */
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/** Stand-in for Minecraft's registry: values by id, in registration order, with tags. */
public class class_2378<T> implements Iterable<T> {
    private final class_5321<class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final Map<class_6862<T>, Set<T>> tags = new LinkedHashMap<>();

    /** A registry with a default id gives that value for an unknown id, as a defaulted registry does. */
    public class_2378(class_5321<class_2378<T>> key, String defaultId) {
        this.key = key;
        this.defaultId = defaultId == null ? null : class_2960.method_60654(defaultId);
    }

    public <V extends T> V register(String id, V value) {
        class_2960 rl = class_2960.method_60654(id);
        byId.put(rl, value);
        ids.put(value, rl);
        return value;
    }

    public void tag(String tag, List<T> values) {
        tags.computeIfAbsent(class_6862.method_40092(key, class_2960.method_60654(tag)), k -> new LinkedHashSet<>()).addAll(values);
    }

    /**
     * Gives null for an unregistered value even in a defaulted registry, where Minecraft gives the
     * default id.
     */
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    public T method_10223(class_2960 id) {
        T value = id == null ? null : byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    public Set<Map.Entry<class_5321<T>, T>> method_29722() {
        Map<class_5321<T>, T> entries = new LinkedHashMap<>();
        byId.forEach((id, value) -> entries.put(new class_5321<>(key.method_29177(), id), value));
        return entries.entrySet();
    }

    public class_6880<T> entry(T value) {
        return new class_6880<>(this, value);
    }

    Stream<class_6862<T>> tagsOf(T value) {
        return tags.entrySet().stream().filter(e -> e.getValue().contains(value)).map(Map.Entry::getKey);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
