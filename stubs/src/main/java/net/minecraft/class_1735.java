package net.minecraft;

/** Stand-in for Minecraft's slot: one numbered slot of an inventory. */
public class class_1735 {
    public final class_1263 field_7871;
    private final int index;

    public class_1735(class_1263 inventory, int index) {
        this.field_7871 = inventory;
        this.index = index;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    public boolean method_7674(class_1657 player) {
        return true;
    }

    public int method_34266() {
        return index;
    }

    /** Takes up to amount items out of the slot. */
    public class_1799 method_7671(int amount) {
        class_1799 stack = field_7871.method_5438(index);
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 taken = new class_1799(stack.method_7909(), Math.min(amount, stack.method_7947()));
        stack.method_7939(stack.method_7947() - taken.method_7947());
        return taken;
    }

    public void method_7667(class_1657 player, class_1799 stack) {
    }

    /** A click that picks up the whole stack, as the menu does: checked, taken, then handled. */
    public class_1799 pickUp(class_1657 player) {
        if (!method_7674(player)) return class_1799.field_8037;
        class_1799 taken = method_7671(method_7677().method_7947());
        if (!taken.method_7960()) method_7667(player, taken);
        return taken;
    }
}
