package dev.architectury.utils;

/** Stand-in for Architectury's environment. */
public enum Env {
    CLIENT, SERVER
}
