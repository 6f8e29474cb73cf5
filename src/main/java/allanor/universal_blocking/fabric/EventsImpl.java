/*
 * Fabric target of the reflective lookup in Events; it registers nothing.
 */
package allanor.universal_blocking.fabric;

public class EventsImpl {
    public static void registerPlatformEvents() {
        // Fabric 端无需注册额外的平台特定事件
    }
}
