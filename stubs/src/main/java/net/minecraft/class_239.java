package net.minecraft;

/** Stand-in for Minecraft's hit result; a plain one is a miss. */
public class class_239 {
}
