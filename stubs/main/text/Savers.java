package text;

import androidx.compose.runtime.saveable.SaverScope;

/** Stand-in for ui-text's Savers.kt: its save() and the private savers MixedLambda kinds 21 to 28 pass to it. */
public final class Savers {
    public static ValueSaver entryValueSaver;
    public static ValueSaver unitValueSaver;
    public static ValueSaver pairValueSaver;
    public static ValueSaver rangeSaver;

    public static Object save(Object value, ValueSaver saver, SaverScope scope) {
        return androidx.compose.ui.text.SaversKt.save(value, saver, scope);
    }
}
