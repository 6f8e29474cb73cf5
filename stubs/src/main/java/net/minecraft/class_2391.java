package net.minecraft;

/** Stand-in for Minecraft's class_2391: a water plant block (kelp plant). */
public class class_2391 extends class_2248 {
}
