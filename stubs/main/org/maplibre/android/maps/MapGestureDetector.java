// Stands in for MapLibre's package-private org.maplibre.android.maps.MapGestureDetector (the native map can't load
// here): the map's click listeners, told of a tap by the MapView.
package org.maplibre.android.maps;

import java.util.concurrent.CopyOnWriteArrayList;

public final class MapGestureDetector {
    public final CopyOnWriteArrayList<MapLibreMap.OnMapClickListener> onMapClickListenerList =
            new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<MapLibreMap.OnMapLongClickListener> onMapLongClickListenerList =
            new CopyOnWriteArrayList<>();
}
