// Stand-in for NeoForge's mod loading: reads the mod id from META-INF/neoforge.mods.toml, finds the
// class of the same file whose @Mod value is that id and constructs it.
package host;

import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.class_2561;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class NeoForgeLoader {
    public static void load() throws Exception {
        URL toml = ClassLoader.getSystemResource("META-INF/neoforge.mods.toml");
        // A regex takes the first modId line; NeoForge parses the TOML and allows several mods in
        // one file.
        Matcher id = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!id.find()) throw new IllegalStateException("no modId in " + toml);
        String modId = id.group(1);
        class_2561.loadLanguage(modId);
        String file = toml.toString();
        Path root = file.startsWith("jar:")
                ? FileSystems.newFileSystem(Path.of(URI.create(file.substring(4, file.indexOf("!/"))))).getPath("/")
                : Path.of(toml.toURI()).getParent().getParent();
        List<Path> classes;
        try (var files = Files.walk(root)) {
            classes = files.filter(p -> p.toString().endsWith(".class")).toList();
        }
        for (Path path : classes) {
            if (modId.equals(modValue(Files.readAllBytes(path)))) {
                String name = root.relativize(path).toString().replace('/', '.').replaceAll("\\.class$", "");
                // Only a public no-argument constructor is used; NeoForge can also pass the mod's
                // event bus, container and dist to the constructor.
                Class.forName(name).getConstructor().newInstance();
            }
        }
    }

    /** The value of the class's @Mod annotation, read from its bytes without loading it. */
    private static String modValue(byte[] bytes) {
        String[] value = new String[1];
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                return !descriptor.equals("Lnet/neoforged/fml/common/Mod;") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object v) {
                        if (name.equals("value")) value[0] = (String) v;
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        return value[0];
    }
}
