/*
 * Serves as the init lambda of saved state. Every call returns a new snapshot state with
 * structural equality, null for kind 8 and false for any other kind, so assigning an equal value
 * does not trigger recomposition.
 */
package app.state;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function0;

/**
 * Initial values of the route screen's saved states: kind 8 the selected stop id (none), kind 9
 * whether the map follows the driver (off).
 */
public final class SavedStateFactory implements Function0 {
    public final int kind;

    public SavedStateFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 8) {
            return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        }
        return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }
}
