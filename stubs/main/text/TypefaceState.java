package text;

import androidx.compose.runtime.State;

/** Stands in for compose ui-text's typeface result state as SessionState's dirty tracker reads it: the current value ({@code d}). */
public final class TypefaceState implements State {
    public Object d;

    @Override
    public Object getValue() {
        return d;
    }
}
