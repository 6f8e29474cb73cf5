/*
 * Reports the platform target, always returning the fixed string "fabric".
 */
package architectury_inject_universal_blocking_common_71feecbac64f40d79cf4d8054ca95d38_9e9f433ffaef7b4e46d91b9689b2f55cb77faff126f11ae5557b8856925e648cUniversalBlockingcommon50devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
