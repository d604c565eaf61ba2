package app.cache;

import androidx.lifecycle.v_2;

import collections.ObjectMap;

import java.util.Map;

import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.renderer.MapRenderer;

import runtime.Disposable;

import saveable.StateHolder;
import saveable.StateRegistry;

/**
 * Kind 0 tears down a MapView together with its lifecycle observer. Any other kind drops a state
 * registry from a StateHolder and keeps what it saved.
 */
public final class CleanupTask implements Disposable {
    public final int kind;
    public final Object owner;
    public final Object holder;
    public final Object argument;

    public CleanupTask(Object owner, Object holder, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.argument = argument;
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 0:
                {
                    ((v_2) this.owner).f((MapLifecycleObserver) this.holder);
                    MapView mapView = (MapView) this.argument;
                    // Same null-checked renderer pause as the ON_PAUSE path, done before d() and
                    // a().
                    MapRenderer mapRenderer = mapView.mapRenderer;
                    if (mapRenderer != null) {
                        mapRenderer.onPause();
                    }
                    mapView.d();
                    mapView.a();
                    return;
                }
            default:
                {
                    StateHolder stateHolder = (StateHolder) this.owner;
                    ObjectMap registries = stateHolder.registries;
                    Object key = this.holder;
                    // The key is removed whatever it maps to, but state is saved only when the
                    // removed entry is this task's registry.
                    Object removed = registries.remove(key);
                    StateRegistry registry = (StateRegistry) this.argument;
                    if (removed == registry) {
                        Map savedStates = stateHolder.savedStates;
                        Map saved = registry.save();
                        // An empty save drops the key, so no empty map stays in savedStates.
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
