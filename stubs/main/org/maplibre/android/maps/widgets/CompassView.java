// Stands in for MapLibre's org.maplibre.android.maps.widgets.CompassView (the native map can't load here).
package org.maplibre.android.maps.widgets;

import android.content.Context;
import android.widget.ImageView;

/** The compass widget over the map; shown or hidden with its margins, nothing drawn. */
public final class CompassView extends ImageView {
    public CompassView(Context context) {
        super(context);
    }
}
