/*
 * Turns items and blocks into registry id strings and matches such ids against mod:name patterns.
 * A pattern without a colon becomes *:pattern, so it matches that name in any namespace. In the
 * name part, a lone star, a trailing star, a leading star or stars at both ends give any, prefix,
 * suffix or substring matching.
 */
package allanor.universal_blocking.logic;

import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_7923;

public class BlockingUtils {

    public static String getItemId(class_1792 item) {
        return class_7923.field_41178.method_10221(item).toString();
    }

    public static String getBlockId(class_2248 block) {
        return class_7923.field_41175.method_10221(block).toString();
    }

    public static boolean matchesPattern(String id, String pattern) {
        // If either argument is null, nothing matches.
        if (pattern == null || id == null) return false;
        if (!pattern.contains(":")) {
            pattern = "*:" + pattern;
        }

        String[] idParts = id.split(":", 2);
        String[] pattParts = pattern.split(":", 2);
        // An id without a colon is treated as a minecraft id. So "stone" matches the pattern
        // "minecraft:st*".
        if (idParts.length < 2) idParts = new String[]{"minecraft", idParts[0]};
        if (pattParts.length < 2) pattParts = new String[]{"minecraft", pattParts.length > 0 ? pattParts[0] : ""};
        
        String idMod = idParts[0];
        String idName = idParts[1];
        String pattMod = pattParts[0];
        String pattName = pattParts.length > 1 ? pattParts[1] : pattParts[0];

        if (pattMod.equals("*")) {
            if (pattName.equals("*")) return true;
            // For example, "*ore*" tests for the substring "ore", so "deepslate_iron_ore" matches.
            // "**" leaves an empty substring, which every name contains.
            if (pattName.endsWith("*") && pattName.startsWith("*")) 
                return idName.contains(pattName.substring(1, pattName.length() - 1));
            if (pattName.endsWith("*")) return idName.startsWith(pattName.substring(0, pattName.length() - 1));
            if (pattName.startsWith("*")) return idName.endsWith(pattName.substring(1));
            return idName.equals(pattName);
        } else {
            // The namespace has no partial wildcards. It must equal the pattern's namespace
            // exactly unless that namespace is a lone star.
            if (!idMod.equals(pattMod)) return false;
            if (pattName.equals("*")) return true;
            if (pattName.endsWith("*") && pattName.startsWith("*")) 
                return idName.contains(pattName.substring(1, pattName.length() - 1));
            if (pattName.endsWith("*")) return idName.startsWith(pattName.substring(0, pattName.length() - 1));
            if (pattName.startsWith("*")) return idName.endsWith(pattName.substring(1));
            // Compares the normalized names, so an id without ':' matches its minecraft name.
            return idName.equals(pattName);
        }
    }
}
