package saveable;

import androidx.collection.ScatterMap;

import java.util.Map;

/** Stand-in for runtime-saveable's SaveableStateHolderImpl (private savedStates and registries), read by MixedLambda kind 13. */
public final class SavedState {
    public final Map savedStates;
    public final ScatterMap registries;

    public SavedState(Map savedStates, ScatterMap registries) {
        this.savedStates = savedStates;
        this.registries = registries;
    }
}
