package tracking;

import androidx.collection.MutableScatterSet;
import androidx.compose.runtime.ComposeNodeLifecycleCallback;
import androidx.compose.runtime.RememberObserverHolder;
import androidx.compose.runtime.collection.MutableVector;

/**
 * Stand-in for Compose runtime's RememberEventDispatcher with its private releasing set and leaving list, which
 * SwitchLambda kind 2 (SlotWriter.removeCurrentGroup's slot walk, with releasing() inlined) updates (library code
 * nothing in the app runs).
 */
public final class RememberEventDispatcher {
    public MutableScatterSet releasing;
    public final MutableVector leaving = new MutableVector(new Object[16], 0);

    /**
     * Does nothing here; the library queues the observer for its onForgotten call.
     */
    public void forgetting(RememberObserverHolder instance) {
    }
}
