package net.minecraft;

import java.util.Collection;
import java.util.Set;

/** Stand-in for Minecraft's creative tab: builds its display and search lists from its items. */
public class class_1761 {
    private final String items;
    private Collection<class_1799> field_40859 = class_7708.method_47572();
    private Set<class_1799> field_40860 = class_7708.method_47572();
    /** The parameters of the last build. */
    public class_8128 context;

    public class_1761(String items) {
        this.items = items;
    }

    public void method_47306(class_8128 context) {
        this.context = context;
        field_40859 = class_7708.method_47572();
        field_40860 = class_7708.method_47572();
        for (String id : items.split(" ")) {
            field_40859.add(class_1799.of(id, 1));
            field_40860.add(class_1799.of(id, 1));
        }
    }

    public Collection<class_1799> displayStacks() {
        return field_40859;
    }

    public Set<class_1799> searchStacks() {
        return field_40860;
    }

    /** The parameters a tab is built with. */
    public record class_8128(class_7699 enabledFeatures, boolean hasPermissions, class_5455 lookup) {
    }
}
