package net.minecraft;

/** Stand-in for Minecraft's block entity. */
public class class_2586 {
    public final class_2338 pos;

    public class_2586(class_2338 pos) {
        this.pos = pos;
    }
}
