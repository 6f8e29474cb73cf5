package net.minecraft;

/** Stand-in for Minecraft's item usage context: who uses which stack at which position. */
public record class_1838(class_1657 player, class_1799 stack, class_1937 world, class_2338 pos) {
    public class_1657 method_8036() {
        return player;
    }

    public class_1799 method_8041() {
        return stack;
    }
}
