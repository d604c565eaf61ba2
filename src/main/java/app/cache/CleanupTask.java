/*
 * Serves as the dispose step of a Compose DisposableEffect, with kind picking one of two jobs and
 * casting owner, target and argument to match. For the map job, the lifecycle observer is removed
 * before any teardown call. For the state job, the key's registry entry is removed first, and
 * saving happens only when that entry was this very registry.
 */
package app.cache;

import androidx.collection.MutableScatterMap;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Map;

import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.renderer.MapRenderer;

import saveable.SaveableStateHolderImpl;

/**
 * Kind 0 tears down a MapView together with its lifecycle observer. Any other kind drops a state
 * registry from a SaveableStateHolderImpl and keeps what it saved.
 */
public final class CleanupTask implements DisposableEffectResult {
    /**
     * 0 selects map teardown. Every other value selects the state-registry path.
     */
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object argument;

    public CleanupTask(Object owner, Object target, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 0:
                {
                    ((LifecycleRegistry) this.owner).removeObserver((MapLifecycleObserver) this.target);
                    // Because the observer was removed first, later lifecycle events cannot reach
                    // the MapView once it is destroyed below.
                    MapView mapView = (MapView) this.argument;
                    // Same null-checked renderer pause as the ON_PAUSE path, done before onStop() and
                    // onDestroy().
                    MapRenderer mapRenderer = mapView.mapRenderer;
                    if (mapRenderer != null) {
                        mapRenderer.onPause();
                    }
                    mapView.onStop();
                    mapView.onDestroy();
                    return;
                }
            default:
                {
                    SaveableStateHolderImpl stateHolder = (SaveableStateHolderImpl) this.owner;
                    MutableScatterMap registries = stateHolder.registries;
                    Object key = this.target;
                    // The entry under the key is removed whatever it holds. The identity check
                    // below saves state only when the removed entry is this registry instance.
                    Object removed = registries.remove(key);
                    SaveableStateRegistry registry = (SaveableStateRegistry) this.argument;
                    if (removed == registry) {
                        Map savedStates = stateHolder.savedStates;
                        Map saved = registry.performSave();
                        // An empty save drops the key's saved entry instead of storing an empty
                        // map.
                        if (saved.isEmpty()) {
                            savedStates.remove(key);
                        } else {
                            savedStates.put(key, saved);
                        }
                    }
                    return;
                }
        }
    }
}
