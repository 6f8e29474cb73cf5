package net.minecraft;

/** Stand-in for Minecraft's entity: a type, a world and a position. */
public class class_1297 {
    private final class_1299<?> type;
    protected final class_1937 world;
    public double x;
    public double y;
    public double z;
    private boolean removed;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Removes the entity from its world. */
    public void method_31472() {
        removed = true;
        world.entities.remove(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    public double method_5858(class_1297 other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }

    public class_238 method_5829() {
        // Every entity gets a 0.6 by 1.8 box here; Minecraft sizes it by entity type.
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_1923 method_31476() {
        return new class_1923(method_24515().method_10263() >> 4, method_24515().method_10260() >> 4);
    }
}
