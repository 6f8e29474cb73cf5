package net.minecraft;

/** Stand-in for Minecraft's falling block entity. */
public class class_1540 extends class_1297 {
    private final class_2680 state;

    /**
     * Public here; Minecraft's constructor is private and used through fall.
     */
    public class_1540(class_1937 world, double x, double y, double z, class_2680 state) {
        super(class_1299.byId("falling_block"), world);
        setPos(x, y, z);
        this.state = state;
    }

    public class_2680 method_6962() {
        return state;
    }
}
