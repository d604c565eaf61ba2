// Stands in for MapLibre's org.maplibre.android.MapLibre (the native map can't load here).
package org.maplibre.android;

import android.content.Context;

/** The library's entry point: one instance per process, set up with the application context. */
public final class MapLibre {
    private static MapLibre INSTANCE;
    private final Context context;

    private MapLibre(Context context) {
        this.context = context;
    }

    public static synchronized MapLibre getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new MapLibre(context.getApplicationContext());
        }
        return INSTANCE;
    }
}
