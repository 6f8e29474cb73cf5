package net.minecraft.world.inventory;

/** Stand-in for Minecraft's menu type (Mojang name); the types live in BuiltInRegistries.MENU. */
public final class MenuType<T extends AbstractContainerMenu> {
}
