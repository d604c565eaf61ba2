/*
 * Static helpers whose bodies several callers share: three hash steps that differ only in argument
 * order and the hashed type, a remember-then-apply for a composer, and a number concatenation.
 */
package util;

/**
 * The hash steps the models' hashCode methods share: the running hash plus the field's hash, times
 * the multiplier.
 */
public final class Outlines {

    public static int hashInt(int value, int hash, int multiplier) {
        // Example: hashInt(5, 1, 31) gives (1 + 5) * 31 = 186; larger results wrap as int
        // arithmetic does.
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    public static int hashString(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static int hashBoolean(int hash, int multiplier, boolean value) {
        // Boolean.hashCode is 1231 for true and 1237 for false, so hashBoolean(0, 31, true) gives
        // 1231 * 31 = 38161.
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    // R8 outlines used by the route screens: the body of Compose's inline Updater.set(Int, block),
    // and a string concatenation.
    public static void rememberAndApply(int value, androidx.compose.runtime.Composer composer, int applied, kotlin.jvm.functions.Function2 block) {
        composer.updateRememberedValue(value);
        composer.apply(applied, block);
    }

    public static String concat(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }
}
