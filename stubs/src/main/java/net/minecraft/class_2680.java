package net.minecraft;

/** Stand-in for Minecraft's block state: here each block has one state. */
public final class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }
}
