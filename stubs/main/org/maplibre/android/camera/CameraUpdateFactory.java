// Stands in for MapLibre's org.maplibre.android.camera.CameraUpdateFactory (the native map can't load here).
package org.maplibre.android.camera;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;

/** Builds camera updates. A value left at -1 (or a null target/padding) keeps the current one. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraPositionUpdate(cameraPosition.bearing, cameraPosition.target, cameraPosition.tilt,
                cameraPosition.zoom, cameraPosition.padding);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        return new CameraPositionUpdate(-1, latLng, -1, zoom, null);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        int[] paddings = {padding, padding, padding, padding};
        return maplibreMap -> maplibreMap.getCameraForLatLngBounds(bounds, paddings);
    }

    public static CameraUpdate paddingTo(double[] padding) {
        return new CameraPositionUpdate(-1, null, -1, -1, padding);
    }

    static final class CameraPositionUpdate implements CameraUpdate {
        private final double bearing;
        private final LatLng target;
        private final double tilt;
        private final double zoom;
        private final double[] padding;

        CameraPositionUpdate(double bearing, LatLng target, double tilt, double zoom, double[] padding) {
            this.bearing = bearing;
            this.target = target;
            this.tilt = tilt;
            this.zoom = zoom;
            this.padding = padding;
        }

        @Override
        public CameraPosition getCameraPosition(MapLibreMap maplibreMap) {
            CameraPosition current = maplibreMap.getCameraPosition();
            // Unlike MapLibre, which takes only a null target from the current camera and passes
            // the -1 values on, this stub also fills zoom, tilt, bearing and padding from the
            // current position.
            return new CameraPosition(target != null ? target : current.target, zoom < 0 ? current.zoom : zoom,
                    tilt < 0 ? current.tilt : tilt, bearing < 0 ? current.bearing : bearing,
                    padding != null ? padding : current.padding);
        }
    }
}
