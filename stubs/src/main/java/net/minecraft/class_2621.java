package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's lootable container block entity (a chest): 27 slots. */
public class class_2621 extends class_2586 implements class_1263 {
    private final class_1277 slots = new class_1277(27);

    public class_2621(class_2338 pos) {
        super(pos);
    }

    @Override
    public List<class_1799> stacks() {
        return slots.stacks();
    }
}
