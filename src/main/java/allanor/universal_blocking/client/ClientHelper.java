/*
 * Rebuilds the contents of every registered creative tab from the current world's features,
 * registries and player permission, and does nothing when no world is loaded.
 */
package allanor.universal_blocking.client;

import net.minecraft.class_1761;
import net.minecraft.class_310;
import net.minecraft.class_7923;

public class ClientHelper {
    public static void rebuildCreativeTabs() {
        var mc = class_310.method_1551();
        if (mc == null || mc.field_1687 == null) return;
        // The rebuild is queued on the client's executor rather than run on the calling thread.
        mc.execute(() -> {
            // Enabled features, operator permission (level 2) and registry access of the current world
            var parameters = new class_1761.class_8128(
                    mc.field_1687.method_45162(),
                    mc.field_1724 != null && mc.field_1724.method_5687(2),
                    mc.field_1687.method_30349()
            );
            // All tabs share the one parameters object built above.
            for (class_1761 tab : class_7923.field_44687) {
                tab.method_47306(parameters);
            }
        });
    }
}
