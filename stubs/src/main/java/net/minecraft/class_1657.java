package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's player; the stand-in's players are made as the Mojang-named Player. */
public class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    /** What the player was sent, in order; action bar messages are marked. */
    public final List<String> messages = new ArrayList<>();
    public int permissionLevel;
    public boolean sneaking;
    /** The direction the player looks in. */
    public double lookX;
    public double lookY = -1;
    public double lookZ;

    public class_1657(class_1937 world) {
        super(class_1299.byId("player"), world);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        if (slot.inventorySlot == -2) return class_1799.field_8037;
        return inventory.method_5438(slot.inventorySlot < 0 ? inventory.selectedSlot : slot.inventorySlot);
    }

    /** Puts a stack into an armour or offhand slot, as equipping does. */
    public void equip(class_1304 slot, class_1799 stack) {
        class_1799 old = method_6118(slot);
        inventory.method_5447(slot.inventorySlot, stack);
        method_6116(slot, old, stack);
    }

    /** Drops the stack into the world at the player's eyes. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        class_1542 item = new class_1542(world, x, y + 1.32, z, stack);
        return world.method_8649(item) ? item : null;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add((overlay ? "[action bar] " : "") + message.describe());
    }

    public boolean method_18276() {
        return sneaking;
    }

    public boolean method_5687(int level) {
        return permissionLevel >= level;
    }

    /** The break speed against this state; bare hands break everything here at speed 1. */
    public float method_7351(class_2680 state) {
        return 1.0f;
    }

    /** The first non-air block on the line of sight from the eyes, or a miss. */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        for (double d = 0; d <= maxDistance; d += 0.05) {
            class_2338 pos = new class_2338((int) Math.floor(x + lookX * d), (int) Math.floor(y + 1.62 + lookY * d), (int) Math.floor(z + lookZ * d));
            class_2248 block = world.method_8320(pos).method_26204();
            if (block != class_2246.field_10124 && (includeFluids || !(block instanceof class_2404))) return new class_3965(pos);
        }
        return new class_239();
    }

    public class_2168 commandSource() {
        return new class_2168(world.method_8503(), this, permissionLevel);
    }
}
