package net.minecraft;

import java.util.stream.Stream;

/** Stand-in for Minecraft's registry entry: a registered value and the tags it is in. */
public final class class_6880<T> {
    private final class_2378<T> registry;
    private final T value;

    class_6880(class_2378<T> registry, T value) {
        this.registry = registry;
        this.value = value;
    }

    public Stream<class_6862<T>> method_40228() {
        return registry.tagsOf(value);
    }

    public boolean method_40220(class_6862<T> tag) {
        return registry.tagsOf(value).anyMatch(tag::equals);
    }
}
