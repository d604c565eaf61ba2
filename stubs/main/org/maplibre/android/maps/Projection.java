// Stands in for MapLibre's org.maplibre.android.maps.Projection (the native map can't load here).
package org.maplibre.android.maps;

import android.graphics.PointF;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.geometry.VisibleRegion;

/**
 * Converts between geographic positions and screen pixels of the MapView with the Web-Mercator projection:
 * 512 density-independent pixels per world at zoom 0, the camera target at the centre of the padded
 * viewport, rotated by the bearing (tilt is not modelled).
 */
public class Projection {
    static final double TILE_SIZE = 512.0;
    static final double MAX_LATITUDE = 85.051128779806604;

    public final MapView mapView;
    private final MapLibreMap map;

    Projection(MapView mapView, MapLibreMap map) {
        this.mapView = mapView;
        this.map = map;
    }

    private double worldSize(CameraPosition camera) {
        return TILE_SIZE * mapView.getPixelRatio() * Math.pow(2.0, camera.zoom);
    }

    private static double projectX(double longitude, double worldSize) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    private static double projectY(double latitude, double worldSize) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double y = Math.log(Math.tan(Math.PI / 4.0 + Math.toRadians(lat) / 2.0));
        return (1.0 - y / Math.PI) / 2.0 * worldSize;
    }

    private double[] center(CameraPosition camera) {
        double[] padding = camera.padding != null ? camera.padding : new double[4];
        double x = (mapView.getWidth() + padding[0] - padding[2]) / 2.0;
        double y = (mapView.getHeight() + padding[1] - padding[3]) / 2.0;
        return new double[] {x, y};
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera);
        double dx = projectX(location.getLongitude(), size) - projectX(camera.target.getLongitude(), size);
        // The copy of the world nearest to the camera.
        if (dx > size / 2) {
            dx -= size;
        } else if (dx < -size / 2) {
            dx += size;
        }
        double dy = projectY(location.getLatitude(), size) - projectY(camera.target.getLatitude(), size);
        // Only the bearing rotates the offset here; the camera tilt never enters the maths, unlike
        // MapLibre, whose native projection also takes the tilt into account, so on a tilted
        // camera points away from the centre land at other pixels than the library would give.
        double angle = Math.toRadians(-camera.bearing);
        double sx = dx * Math.cos(angle) - dy * Math.sin(angle);
        double sy = dx * Math.sin(angle) + dy * Math.cos(angle);
        double[] c = center(camera);
        return new PointF((float) (c[0] + sx), (float) (c[1] + sy));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera);
        double[] c = center(camera);
        double sx = point.x - c[0];
        double sy = point.y - c[1];
        double angle = Math.toRadians(camera.bearing);
        double dx = sx * Math.cos(angle) - sy * Math.sin(angle);
        double dy = sx * Math.sin(angle) + sy * Math.cos(angle);
        double x = projectX(camera.target.getLongitude(), size) + dx;
        double y = projectY(camera.target.getLatitude(), size) + dy;
        double longitude = x / size * 360.0 - 180.0;
        double n = Math.PI * (1.0 - 2.0 * y / size);
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(Math.max(-90.0, Math.min(90.0, latitude)), longitude);
    }

    public VisibleRegion getVisibleRegion() {
        float width = mapView.getWidth();
        float height = mapView.getHeight();
        LatLng topLeft = fromScreenLocation(new PointF(0, 0));
        LatLng topRight = fromScreenLocation(new PointF(width, 0));
        LatLng bottomRight = fromScreenLocation(new PointF(width, height));
        LatLng bottomLeft = fromScreenLocation(new PointF(0, height));
        double north = -90;
        double south = 90;
        double east = -Double.MAX_VALUE;
        double west = Double.MAX_VALUE;
        for (LatLng corner : new LatLng[] {topLeft, topRight, bottomRight, bottomLeft}) {
            north = Math.max(north, corner.getLatitude());
            south = Math.min(south, corner.getLatitude());
            east = Math.max(east, corner.getLongitude());
            west = Math.min(west, corner.getLongitude());
        }
        return new VisibleRegion(topLeft, topRight, bottomLeft, bottomRight, LatLngBounds.from(north, east, south, west));
    }

    /** The zoom at which the bounds fill the viewport less the padding (left, top, right, bottom, pixels). */
    double zoomToFit(LatLngBounds bounds, int[] padding) {
        double width = Math.max(1, mapView.getWidth() - padding[0] - padding[2]);
        double height = Math.max(1, mapView.getHeight() - padding[1] - padding[3]);
        double unit = TILE_SIZE * mapView.getPixelRatio();
        double spanX = projectX(bounds.longitudeEast, unit) - projectX(bounds.longitudeWest, unit);
        double spanY = projectY(bounds.latitudeSouth, unit) - projectY(bounds.latitudeNorth, unit);
        double zoomX = spanX > 0 ? Math.log(width / spanX) / Math.log(2) : Double.MAX_VALUE;
        double zoomY = spanY > 0 ? Math.log(height / spanY) / Math.log(2) : Double.MAX_VALUE;
        return Math.min(zoomX, zoomY);
    }

    /** The geographic centre of the bounds in projected (Mercator) space. */
    static LatLng mercatorCenter(LatLngBounds bounds) {
        double unit = TILE_SIZE;
        double y = (projectY(bounds.latitudeNorth, unit) + projectY(bounds.latitudeSouth, unit)) / 2.0;
        double n = Math.PI * (1.0 - 2.0 * y / unit);
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), (bounds.longitudeEast + bounds.longitudeWest) / 2.0);
    }
}
