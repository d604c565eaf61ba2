package text;

import androidx.compose.runtime.State;

/** Stands in for compose ui-text's typeface result state as SessionState's dirty tracker reads it: the current value. */
public final class TypefaceState implements State {
    public Object value;

    @Override
    public Object getValue() {
        return value;
    }
}
