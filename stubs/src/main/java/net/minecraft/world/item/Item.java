package net.minecraft.world.item;

import net.minecraft.class_1792;

/** Stand-in for Minecraft's item under its Mojang name: the same objects as class_1792. */
public class Item extends class_1792 {
}
