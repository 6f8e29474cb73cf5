package net.minecraft;

/** Stand-in for Minecraft's registry access of a world. */
public final class class_5455 {
}
