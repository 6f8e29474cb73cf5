package net.minecraft;

/** Stand-in for Minecraft's player inventory: 36 main slots, 4 armour slots, the offhand. */
public class class_1661 extends class_1277 {
    public int selectedSlot;

    public class_1661() {
        super(41);
    }

    /** Empties the slot that holds this very stack. */
    public void method_7378(class_1799 stack) {
        int slot = stacks().indexOf(stack);
        if (slot >= 0) method_5447(slot, class_1799.field_8037);
    }

    /** Puts the stack into the first empty main slot; false when there is none. */
    public boolean add(class_1799 stack) {
        for (int slot = 0; slot < 36; slot++) {
            if (method_5438(slot).method_7960()) {
                method_5447(slot, stack);
                return true;
            }
        }
        return false;
    }
}
