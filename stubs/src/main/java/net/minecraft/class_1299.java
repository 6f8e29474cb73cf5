package net.minecraft;

import java.util.function.BiFunction;

/** Stand-in for Minecraft's entity type: makes entities of its kind. */
public final class class_1299<T extends class_1297> {
    private final BiFunction<class_1299<?>, class_1937, T> factory;

    public class_1299(BiFunction<class_1299<?>, class_1937, T> factory) {
        this.factory = factory;
    }

    /**
     * Minecraft has no byId here; its byString returns an Optional.
     */
    public static class_1299<?> byId(String id) {
        return class_7923.field_41177.method_10223(class_2960.method_60654(id));
    }

    public T create(class_1937 world) {
        return factory.apply(this, world);
    }
}
