/*
 * All null unless set, unlike ui-text's savers.
 */
package text;

import androidx.compose.runtime.saveable.Saver;

/** Stand-in for the private savers of ui-text's Savers.kt that MixedLambda kinds 21, 26 and 28 pass to its save(). */
public final class Savers {
    public static Saver entryValueSaver;
    public static Saver pairValueSaver;
    public static Saver rangeSaver;
}
