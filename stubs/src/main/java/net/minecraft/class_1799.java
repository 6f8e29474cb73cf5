package net.minecraft;

/** Stand-in for Minecraft's item stack: an item and a count. */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** A stack of the registered item with this id. */
    public static class_1799 of(String id, int count) {
        return new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(id)), count);
    }

    /** The empty stack's item is air. */
    public class_1792 method_7909() {
        return method_7960() ? class_7923.field_41178.method_10223(null) : item;
    }

    public boolean method_7960() {
        return item == null || item == class_7923.field_41178.method_10223(null) || count <= 0;
    }

    public int method_7947() {
        return count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return count + " " + class_7923.field_41178.method_10221(method_7909());
    }
}
