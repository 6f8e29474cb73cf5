package allanor.universal_blocking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.platform.Platform;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.class_2960;
import net.minecraft.core.registries.BuiltInRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NeoForgeStartTest extends ModHost {
    @BeforeAll
    static void boot() throws Exception {
        start("neoforge");
    }

    @Test
    void modLoadsThroughItsModAnnotation() throws Exception {
        assertTrue(Platform.isNeoForge());
        assertTrue(Files.exists(gameDir.resolve("config/universal_blocking.json")));
        // Empty rule lists still give a successful reload.
        rules("", "", "");
        assertEquals(List.of("[green] Universal Blocking config reloaded."), op.messages);
    }

    @Test
    void openingTheMenuOfAnIBlockedItemClosesIt() throws Exception {
        rules("minecraft:furnace I", "", "");
        // The generic_9x3 menu has no rule, so it stays open and nothing is sent.
        player.openMenu(BuiltInRegistries.MENU.get(class_2960.method_60654("generic_9x3")));
        assertNotNull(player.containerMenu);
        assertTrue(player.messages.isEmpty());
        player.openMenu(BuiltInRegistries.MENU.get(class_2960.method_60654("furnace")));
        assertNull(player.containerMenu);
        assertBlockedMessage(player);
    }
}
