// Stands in for MapLibre's org.maplibre.android.snapshotter.MapSnapshotter (the native map can't load here).
package org.maplibre.android.snapshotter;

import android.content.Context;

/** Takes a picture of a map off screen; the stand-in takes none, only the type is used. */
public class MapSnapshotter {
    private final Context context;

    public MapSnapshotter(Context context) {
        this.context = context;
    }
}
