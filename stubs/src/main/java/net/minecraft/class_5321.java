package net.minecraft;

/** Stand-in for Minecraft's registry key: the registry's id and the value's id. */
public record class_5321<T>(class_2960 registry, class_2960 value) {
    public class_2960 method_29177() {
        return value;
    }
}
