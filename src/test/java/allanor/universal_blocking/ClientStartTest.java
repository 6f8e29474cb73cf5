/*
 * Boots the mod in client mode and checks that a reload rebuilds the combat class_1761 from the
 * client's world. Its context gets the very lookup object of that world's field_1687 and a true
 * permission flag, and a bow under a T rule drops out of its display stacks.
 */
package allanor.universal_blocking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientStartTest extends ModHost {
    @BeforeAll
    static void boot() throws Exception {
        start("client");
    }

    @Test
    void reloadOnTheClientRebuildsTheTabsWithTheClientWorld() throws Exception {
        rules("minecraft:bow T", "", "");
        class_1761 combat = class_7923.field_44687.method_10223(class_2960.method_60654("combat"));
        assertSame(class_310.method_1551().field_1687.method_30349(), combat.context.lookup());
        assertEquals(true, combat.context.hasPermissions());
        // "1 minecraft:bow" is the toString form of a one-count bow stack.
        assertFalse(combat.displayStacks().stream().map(class_1799::toString).anyMatch("1 minecraft:bow"::equals));
    }
}
