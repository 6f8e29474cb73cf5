package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

/** Stand-in for Minecraft's client: its world, its player, and tasks run on the client thread. */
public class class_310 {
    private static class_310 instance;
    public class_1937 field_1687;
    public class_1657 field_1724;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_310(class_1937 world, class_1657 player) {
        field_1687 = world;
        field_1724 = player;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks, as the client thread does each frame. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
