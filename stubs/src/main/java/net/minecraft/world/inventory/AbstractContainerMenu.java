package net.minecraft.world.inventory;

/** Stand-in for Minecraft's open menu (Mojang name). */
public class AbstractContainerMenu {
    private final MenuType<?> type;

    public AbstractContainerMenu(MenuType<?> type) {
        this.type = type;
    }

    public MenuType<?> getType() {
        return type;
    }
}
