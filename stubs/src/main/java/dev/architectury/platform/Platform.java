package dev.architectury.platform;

import dev.architectury.utils.Env;
import java.nio.file.Path;

/** Stand-in for Architectury's platform facts; the launcher sets them. */
public final class Platform {
    private static Path gameFolder = Path.of("");
    private static boolean neoForge;
    private static Env environment = Env.SERVER;

    /**
     * Architectury has no such setter; its facts come from the running loader.
     */
    public static void setUp(Path gameFolder, boolean neoForge, Env environment) {
        Platform.gameFolder = gameFolder;
        Platform.neoForge = neoForge;
        Platform.environment = environment;
    }

    public static Path getConfigFolder() {
        return gameFolder.resolve("config");
    }

    public static boolean isNeoForge() {
        return neoForge;
    }

    public static Env getEnvironment() {
        return environment;
    }
}
