/*
 * Fabric client entry point whose initializer does nothing.
 */
package allanor.universal_blocking.fabric.client;

import net.fabricmc.api.ClientModInitializer;

public final class mainFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
