// Stands in for runtime-saveable's SaveableStateHolderImpl private state (the registries by key and
// the saved states), as R8 merged its SaveableStateProvider into RouteTaskRunner kind 5 and CleanupTask kind 1
// and its Saver into MixedLambda kind 13.
package saveable;

import androidx.collection.MutableScatterMap;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SaveableStateHolderImpl {
    public final MutableScatterMap registries = new MutableScatterMap();
    public final Map savedStates = new LinkedHashMap();
}
