package net.minecraft;

/** Stand-in for Minecraft's text formatting colours. */
public enum class_124 {
    field_1060("green"), field_1061("red"), field_1080("gray"), field_1075("aqua"), field_1054("yellow");

    private final String name;

    class_124(String name) {
        this.name = name;
    }

    /**
     * Gives the name; Minecraft's gives the section-sign formatting code.
     */
    @Override
    public String toString() {
        return name;
    }
}
