/*
 * Translations come only from en_us files that loadLanguage puts into one shared map, a later
 * namespace overriding equal keys; a key with no translation shows as itself, as in Minecraft.
 */
package net.minecraft;

import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Minecraft's text: literal or translated content, a colour, appended parts. */
public class class_2561 {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String content;
    private final boolean translatable;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 color;

    private class_2561(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    /** Reads a namespace's assets/NAMESPACE/lang/en_us.json from the class path, as a resource pack. */
    @SuppressWarnings("unchecked")
    public static void loadLanguage(String namespace) throws Exception {
        try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
        }
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, true);
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, false);
    }

    public class_2561 method_27692(class_124 color) {
        this.color = color;
        return this;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_2561 method_27693(String text) {
        return method_10852(method_43470(text));
    }

    /** The whole text, translation keys resolved. */
    public String getString() {
        StringBuilder text = new StringBuilder(translatable ? LANGUAGE.getOrDefault(content, content) : content);
        siblings.forEach(s -> text.append(s.getString()));
        return text.toString();
    }

    /** The text with its colour in front, as "[red] ...". */
    public String describe() {
        return (color == null ? "" : "[" + color + "] ") + getString();
    }
}
