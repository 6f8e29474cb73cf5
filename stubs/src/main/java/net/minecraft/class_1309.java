package net.minecraft;

/** Stand-in for Minecraft's living entity: health and equipment. */
public class class_1309 extends class_1297 {
    public float health = 20;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /** A mob here wears and holds nothing. */
    public class_1799 method_6118(class_1304 slot) {
        return class_1799.field_8037;
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    /** Called after a stack was put into an equipment slot. */
    public void method_6116(class_1304 slot, class_1799 oldStack, class_1799 newStack) {
    }
}
