// Stands in for MapLibre's package-private LayerBitmapProvider (the native map can't load here).
package org.maplibre.android.location;

import android.content.Context;

/** Turns the location icons into bitmaps; the stand-in draws none. */
public class LayerBitmapProvider {
    private final Context context;

    public LayerBitmapProvider(Context context) {
        this.context = context;
    }
}
