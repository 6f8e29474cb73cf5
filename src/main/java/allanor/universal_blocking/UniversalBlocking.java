/*
 * Loads the configuration first and then registers the event handlers when init is called.
 */
package allanor.universal_blocking;

import allanor.universal_blocking.config.ConfigManager;
import allanor.universal_blocking.events.Events;

public final class UniversalBlocking {
    public static final String MOD_ID = "universal_blocking";

    public static void init() {
        ConfigManager.load();
        Events.register();
    }
}
