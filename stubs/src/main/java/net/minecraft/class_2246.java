package net.minecraft;

/** Stand-in for Minecraft's block constants. */
public final class class_2246 {
    public static final class_2248 field_10124 = class_7923.field_41175.method_10223(class_2960.method_60654("air"));
}
