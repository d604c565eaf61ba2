package text;

import androidx.compose.runtime.saveable.Saver;

/** Stand-in for ui-text's private savers (Savers.kt), used by MixedLambda kinds 21 to 28. */
public interface ValueSaver extends Saver {
}
