/*
 * Fabric entry point that runs the shared UniversalBlocking.init setup when the mod initializes.
 */
package allanor.universal_blocking.fabric;

import allanor.universal_blocking.UniversalBlocking;

import net.fabricmc.api.ModInitializer;

public final class UniversalBlockingFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // Run our common setup.
        UniversalBlocking.init();
    }
}
