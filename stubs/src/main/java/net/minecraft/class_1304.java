package net.minecraft;

/** Stand-in for Minecraft's equipment slot; the index is the player inventory slot (-1: the selected one, -2: none). */
public enum class_1304 {
    field_6173("mainhand", -1), field_6171("offhand", 40), field_6166("feet", 36), field_6172("legs", 37),
    field_6174("chest", 38), field_6169("head", 39), field_48824("body", -2);

    private final String name;
    public final int inventorySlot;

    class_1304(String name, int inventorySlot) {
        this.name = name;
        this.inventorySlot = inventorySlot;
    }

    public String method_5923() {
        return name;
    }
}
