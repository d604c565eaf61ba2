// Stands in for MapLibre's package-private StaleStateManager (the native map can't load here).
package org.maplibre.android.location;

import android.os.Handler;
import android.os.Looper;

/** Marks the location stale when no fix came within the delay (message 1 on its handler). */
public class StaleStateManager {
    public boolean isEnabled;
    public final OnLocationStaleListener innerOnLocationStaleListener;
    public final Handler handler;
    public boolean isStale;
    public long delayTime;

    public StaleStateManager(OnLocationStaleListener innerListener, LocationComponentOptions options) {
        this.innerOnLocationStaleListener = innerListener;
        this.handler = new Handler(Looper.getMainLooper(), message -> {
            setState(true);
            return true;
        });
        this.isEnabled = options.enableStaleState;
        this.delayTime = options.staleStateTimeout;
    }

    public void updateLatestLocationTime() {
        setState(false);
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(1, delayTime);
    }

    public void setState(boolean stale) {
        if (stale != isStale) {
            isStale = stale;
            if (isEnabled) {
                innerOnLocationStaleListener.onStaleStateChange(stale);
            }
        }
    }
}
