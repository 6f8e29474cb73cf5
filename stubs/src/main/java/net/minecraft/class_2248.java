package net.minecraft;

/** Stand-in for Minecraft's block; a block with a menu opens it when used. */
public class class_2248 {
    private final class_2680 defaultState = new class_2680(this);
    private final String menu;

    public class_2248() {
        this(null);
    }

    public class_2248(String menu) {
        this.menu = menu;
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public class_6880<class_2248> method_40142() {
        return class_7923.field_41175.entry(this);
    }

    /** The id of the menu this block opens, or null. */
    public String menu() {
        return menu;
    }
}
