// Stand-in for the mod loader's Mixin host: a java agent that reads the mixin configs named by the
// mod metadata on the class path and applies them with SpongePowered Mixin as classes load.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class MixinAgent {
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/asm/", "org/junit/", "org/apache/maven/", "com/google/", "host/Mixin"};

    public static void premain(String args, Instrumentation inst) throws Exception {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        Set<String> configs = new LinkedHashSet<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonElement mixins = JsonParser.parseReader(in).getAsJsonObject().get("mixins");
                if (mixins != null) {
                    // Each entry is read as a string; Fabric also accepts objects naming a config
                    // and an environment.
                    for (JsonElement e : mixins.getAsJsonArray()) {
                        configs.add(e.getAsString());
                    }
                }
            }
        }
        Pattern config = Pattern.compile("(?m)^\\s*config\\s*=\\s*\"([^\"]+)\"");
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            try (var in = url.openStream()) {
                Matcher m = config.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) {
                    configs.add(m.group(1));
                }
            }
        }
        MixinBootstrap.init();
        configs.forEach(Mixins::addConfiguration);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = MixinService.factory.createTransformer();
        // This java agent's transformer applies mixins as classes load; Fabric Loader applies them
        // inside its own Knot class loader instead.
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader cl, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                if (name == null) {
                    return null;
                }
                for (String prefix : SKIP) {
                    if (name.startsWith(prefix)) {
                        return null;
                    }
                }
                try {
                    String dotName = name.replace('/', '.');
                    return transformer.transformClassBytes(dotName, dotName, bytes);
                } catch (Throwable t) {
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
