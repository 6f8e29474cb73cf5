package net.minecraft;

/** Stand-in for Minecraft's item; the stand-in's items are made as the Mojang-named Item. */
public class class_1792 {
    public class_6880<class_1792> method_40131() {
        return class_7923.field_41178.entry(this);
    }

    /** Using the item on a block: a plain item does nothing there. */
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }
}
