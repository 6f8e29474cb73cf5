package net.minecraft;

import net.minecraft.world.item.Item;

/** Stand-in for Minecraft's block item: using it on a block places its block. */
public class class_1747 extends Item {
    private final class_2248 block;

    public class_1747(class_2248 block) {
        this.block = block;
    }

    /** Places the block at the context's position and uses up one of the stack. */
    @Override
    public class_1269 method_7884(class_1838 context) {
        if (!context.world().method_8320(context.pos()).method_26204().equals(class_2246.field_10124)) return class_1269.field_5814;
        context.world().method_8652(context.pos(), block.method_9564(), 3);
        context.method_8041().method_7939(context.method_8041().method_7947() - 1);
        return class_1269.field_5812;
    }
}
