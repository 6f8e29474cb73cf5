/*
 * NeoForge constructs this for the universal_blocking mod id; construction only runs the shared
 * UniversalBlocking.init setup.
 */
package allanor.universal_blocking.neoforge;

import allanor.universal_blocking.UniversalBlocking;

import net.neoforged.fml.common.Mod;

@Mod("universal_blocking")
public final class UniversalBlockingNeoForge {
    public UniversalBlockingNeoForge() {
        // Run our common setup.
        UniversalBlocking.init();
    }
}
