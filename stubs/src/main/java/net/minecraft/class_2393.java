package net.minecraft;

/** Stand-in for Minecraft's class_2393: a water plant block (kelp). */
public class class_2393 extends class_2248 {
}
