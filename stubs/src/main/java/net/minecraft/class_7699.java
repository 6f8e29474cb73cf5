package net.minecraft;

/** Stand-in for Minecraft's feature set of a world. */
public final class class_7699 {
}
