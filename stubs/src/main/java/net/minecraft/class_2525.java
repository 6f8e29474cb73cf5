package net.minecraft;

/** Stand-in for Minecraft's class_2525: a water plant block (tall seagrass). */
public class class_2525 extends class_2248 {
}
