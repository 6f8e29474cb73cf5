package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for Minecraft's item stack set. */
public final class class_7708 {
    public static Set<class_1799> method_47572() {
        return new LinkedHashSet<>();
    }
}
