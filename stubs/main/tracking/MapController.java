package tracking;

import androidx.collection.MutableScatterSet;

import runtime.MapEvent;
import runtime.MapListener;

/** Stand-in for the Compose runtime holder whose private observer state SwitchLambda kind 2 updates (library code nothing in the app runs). */
public final class MapController {
    public MutableScatterSet listeners;
    public final Registry interactionController = new Registry();

    public void handleEvent(MapEvent event) {
    }

    public static final class Registry {
        public final MutableScatterSet registered = new MutableScatterSet();

        public void register(MapListener listener) {
            registered.add(listener);
        }
    }
}
