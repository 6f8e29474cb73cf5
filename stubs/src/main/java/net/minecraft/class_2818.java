package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's world chunk: its position and block entities. */
public class class_2818 {
    private final class_1923 pos;
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();

    public class_2818(class_1923 pos) {
        this.pos = pos;
    }

    public Map<class_2338, class_2586> method_12214() {
        return blockEntities;
    }

    public class_1923 method_12004() {
        return pos;
    }
}
