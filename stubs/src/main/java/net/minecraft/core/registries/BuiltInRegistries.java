package net.minecraft.core.registries;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;

/** Stand-in for Minecraft's registries under their Mojang names, over the same registries as class_7923. */
public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(class_7923.field_41178);
    public static final Registry<MenuType<?>> MENU = new Registry<>(new class_2378<>(class_7924.of("menu"), null));

    static {
        // Only three menu types are registered in this stub, while the real menu registry holds
        // every vanilla menu type.
        for (String id : "generic_9x3 furnace crafting".split(" ")) MENU.registry.register(id, new MenuType<>());
    }

    /** A registry seen through Mojang's names. */
    public static final class Registry<T> {
        private final class_2378<? super T> registry;

        Registry(class_2378<? super T> registry) {
            this.registry = registry;
        }

        public ResourceLocation getKey(T value) {
            class_2960 id = registry.method_10221(value);
            return id == null ? null : new ResourceLocation(id);
        }

        @SuppressWarnings("unchecked")
        public T get(class_2960 id) {
            return (T) registry.method_10223(id);
        }
    }
}
