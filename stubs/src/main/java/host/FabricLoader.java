// Stand-in for Fabric Loader's mod loading: reads fabric.mod.json and calls its entry points (the
// mixin configs it names are applied by MixinAgent).
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.architectury.utils.Env;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2561;

public final class FabricLoader {
    public static void load(Env env) throws Exception {
        JsonObject meta;
        try (InputStreamReader in = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            meta = JsonParser.parseReader(in).getAsJsonObject();
        }
        class_2561.loadLanguage(meta.get("id").getAsString());
        JsonObject entrypoints = meta.getAsJsonObject("entrypoints");
        // Each entry must be a plain class-name string; Fabric also accepts objects with an
        // adapter and a value, and field or method references.
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(main)).onInitialize();
        }
        if (env == Env.CLIENT) {
            for (JsonElement client : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) create(client)).onInitializeClient();
            }
        }
    }

    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getConstructor().newInstance();
    }
}
