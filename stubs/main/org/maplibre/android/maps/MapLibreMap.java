// Stands in for MapLibre's org.maplibre.android.maps.MapLibreMap (the native map can't load here).
package org.maplibre.android.maps;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.location.LocationComponent;
import org.maplibre.geojson.Feature;

/**
 * The map: camera, style, projection, listeners and the location component. Camera changes apply at once
 * (no animation) and are reported to the camera listeners as a move that starts and goes idle. The library's
 * internal parts are open fields here because the app's merged code reaches them.
 */
public final class MapLibreMap {
    private final MapView mapView;
    public final UiSettings uiSettings;
    public final Projection projection;
    public final Transform transform = new Transform(this);
    public final CameraChangeDispatcher cameraChangeDispatcher = new CameraChangeDispatcher();
    public final MapView.GesturesManagerInteractionListener onGesturesManagerInteractionListener;
    public final LocationComponent locationComponent;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0, new double[] {0, 0, 0, 0});
    private double minZoom = 0;
    private final double maxZoom = 25.5;
    private Style style;

    MapLibreMap(MapView mapView, MapView.GesturesManagerInteractionListener listener) {
        this.mapView = mapView;
        this.onGesturesManagerInteractionListener = listener;
        this.uiSettings = new UiSettings(new org.maplibre.android.maps.widgets.CompassView(mapView.getContext()));
        this.projection = new Projection(mapView, this);
        this.locationComponent = new LocationComponent(this, transform);
    }

    // Lifecycle, from the MapView

    void onStart() {
        locationComponent.onStart();
    }

    void onStop() {
        locationComponent.onStop();
    }

    // Style

    public void setStyle(Style.Builder builder) {
        setStyle(builder, null);
    }

    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        if (style != null) {
            style.clear();
        }
        locationComponent.onStartLoadingMap();
        Style loading = new Style(builder);
        style = loading;
        // The style finishes loading on a later turn of the main thread, as the native style does.
        mapView.runLater(() -> {
            if (style != loading || mapView.isDestroyed()) {
                return;
            }
            loading.onDidFinishLoadingStyle();
            locationComponent.onFinishLoadingStyle();
            if (callback != null) {
                callback.onStyleLoaded(loading);
            }
        });
    }

    public Style getStyle() {
        return style == null || !style.isFullyLoaded() ? null : style;
    }

    // Settings, projection, location

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    // Camera

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = Math.max(0, minZoom);
        if (cameraPosition.zoom < this.minZoom) {
            jumpTo(cameraPosition, OnCameraMoveStartedListener.REASON_API_ANIMATION);
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        cameraPosition = new CameraPosition(cameraPosition.target, cameraPosition.zoom, cameraPosition.tilt,
                cameraPosition.bearing, new double[] {left, top, right, bottom});
    }

    public void moveCamera(CameraUpdate update) {
        notifyDeveloperAnimationListeners();
        transform.moveCamera(this, update, null);
    }

    public void animateCamera(CameraUpdate update, int durationMs) {
        notifyDeveloperAnimationListeners();
        transform.animateCamera(this, update, durationMs, null);
    }

    /** Camera changes apply at once, so no transition is ever running. */
    public void cancelTransitions() {
    }

    /** Tells the location component that the app moves the camera, which ends its camera tracking. */
    public void notifyDeveloperAnimationListeners() {
        locationComponent.onDeveloperAnimationStarted();
    }

    /**
     * Tilt and bearing always come back as 0 here; MapLibre's overload without them keeps the
     * current bearing and tilt.
     */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds latLngBounds, int[] padding) {
        double zoom = Math.max(minZoom, Math.min(maxZoom, projection.zoomToFit(latLngBounds, padding)));
        LatLng center = Projection.mercatorCenter(latLngBounds);
        // The padding moves the centre of the fitted area off the viewport centre.
        double[] cameraPadding = cameraPosition.padding != null ? cameraPosition.padding : new double[4];
        double worldSize = Projection.TILE_SIZE * mapView.getPixelRatio() * Math.pow(2, zoom);
        double shiftX = ((padding[0] - padding[2]) - (cameraPadding[0] - cameraPadding[2])) / 2.0;
        double shiftY = ((padding[1] - padding[3]) - (cameraPadding[1] - cameraPadding[3])) / 2.0;
        double longitude = center.getLongitude() - shiftX / worldSize * 360.0;
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(center.getLatitude()) / 2));
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(y + shiftY / worldSize * 2 * Math.PI)) - Math.PI / 2);
        return new CameraPosition(new LatLng(latitude, longitude), zoom, 0, 0, cameraPosition.padding);
    }

    void jumpTo(CameraPosition position, int reason) {
        double zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        LatLng target = position.target != null ? position.target : cameraPosition.target;
        cameraPosition = new CameraPosition(new LatLng(
                Math.max(-Projection.MAX_LATITUDE, Math.min(Projection.MAX_LATITUDE, target.getLatitude())),
                target.getLongitude()), zoom, position.tilt, position.bearing,
                position.padding != null ? position.padding : cameraPosition.padding);
        cameraChangeDispatcher.onCameraMoveStarted(reason);
        cameraChangeDispatcher.onCameraIdle();
    }

    // Gestures, from the MapView

    void onGestureStarted() {
        cameraChangeDispatcher.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_API_GESTURE);
    }

    void scrollBy(float dx, float dy) {
        PointF center = projection.toScreenLocation(cameraPosition.target);
        LatLng target = projection.fromScreenLocation(new PointF(center.x - dx, center.y - dy));
        cameraPosition = new CameraPosition(target, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing,
                cameraPosition.padding);
    }

    void onGestureEnded() {
        cameraChangeDispatcher.onCameraIdle();
    }

    void onTap(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : mapView.mapGestureDetector.onMapClickListenerList) {
            if (listener.onMapClick(latLng)) {
                return;
            }
        }
    }

    // Features

    public List<Feature> queryRenderedFeatures(PointF coordinates, String... layerIds) {
        Style loaded = getStyle();
        if (loaded == null) {
            return new ArrayList<>();
        }
        Set<String> wanted = layerIds == null || layerIds.length == 0 ? null : new HashSet<>(Arrays.asList(layerIds));
        return RenderedFeatures.query(loaded, this, mapView.getPixelRatio(), coordinates, wanted);
    }

    // Listeners

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapView.mapGestureDetector.onMapClickListenerList.add(listener);
    }

    public void addOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraChangeDispatcher.onCameraMoveStarted.add(listener);
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        boolean onMapLongClick(LatLng point);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_API_GESTURE = 1;
        int REASON_API_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }
}
