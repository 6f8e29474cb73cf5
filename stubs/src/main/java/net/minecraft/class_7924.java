/*
 * Only the item and block keys exist here, unlike Minecraft, which has a key for every built-in
 * registry.
 */
package net.minecraft;

/** Stand-in for Minecraft's registry keys. */
public final class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = of("item");
    public static final class_5321<class_2378<class_2248>> field_41254 = of("block");

    public static <T> class_5321<class_2378<T>> of(String id) {
        return new class_5321<>(class_2960.method_60654("root"), class_2960.method_60654(id));
    }
}
