package net.minecraft.resources;

import net.minecraft.class_2960;

/** Stand-in for Minecraft's resource identifier under its Mojang name: equal to the same class_2960. */
public class ResourceLocation extends class_2960 {
    public ResourceLocation(class_2960 id) {
        super(id.method_12836(), id.method_12832());
    }
}
