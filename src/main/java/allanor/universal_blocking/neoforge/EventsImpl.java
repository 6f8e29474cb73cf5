/*
 * Closes a player's menu as it opens when the menu's registry id also names an item that Blockings
 * reports blocked under the 'I' key, then tells the player. registerPlatformEvents must run once
 * so the static handler below is on the NeoForge bus.
 */
package allanor.universal_blocking.neoforge;

import allanor.universal_blocking.logic.Blockings;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;

public class EventsImpl {
    public static void registerPlatformEvents() {
        // Passing the class rather than an instance subscribes only its static @SubscribeEvent
        // methods.
        NeoForge.EVENT_BUS.register(EventsImpl.class);
    }

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        Player player = event.getEntity();
        MenuType<?> menuType = event.getContainer().getType();
        ResourceLocation containerId = BuiltInRegistries.MENU.getKey(menuType);

        if (containerId != null) {
            // Look up an item sharing the menu's registry id
            Item containerItem = BuiltInRegistries.ITEM.get(containerId);
            if (containerItem != null && Blockings.isBlocked(containerItem, 'I')) {
                player.closeContainer();
                Blockings.sendBlockedMessage(player);
            }
        }
    }
}
