package net.minecraft;

/** Stand-in for Minecraft's class_2404: a fluid block (water, lava). */
public class class_2404 extends class_2248 {
}
