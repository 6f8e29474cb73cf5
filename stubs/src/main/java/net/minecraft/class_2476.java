package net.minecraft;

/** Stand-in for Minecraft's class_2476: a water plant block (seagrass). */
public class class_2476 extends class_2248 {
}
