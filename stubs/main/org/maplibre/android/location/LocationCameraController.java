// Stands in for MapLibre's package-private LocationCameraController (the native map can't load here): the camera mode and
// the camera moves that follow the location. Moves apply at once; a map gesture while tracking dismisses tracking.
package org.maplibre.android.location;

import android.content.Context;
import android.location.Location;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.location.modes.CameraMode;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Transform;

public final class LocationCameraController {
    public int cameraMode = CameraMode.NONE;
    public final MapLibreMap maplibreMap;
    public final Transform transform;
    public final OnCameraTrackingChangedListener internalCameraTrackingChangedListener;
    public final OnCameraMoveInvalidateListener onCameraMoveInvalidateListener;
    public LocationComponentOptions options;
    public boolean isTransitioning;
    public boolean isEnabled;
    public final AnimationsValueChangeListener<double[]> paddingValueListener;

    public LocationCameraController(Context context, MapLibreMap maplibreMap, Transform transform,
            OnCameraTrackingChangedListener internalCameraTrackingChangedListener, LocationComponentOptions options,
            OnCameraMoveInvalidateListener onCameraMoveInvalidateListener) {
        this.maplibreMap = maplibreMap;
        this.transform = transform;
        this.internalCameraTrackingChangedListener = internalCameraTrackingChangedListener;
        this.onCameraMoveInvalidateListener = onCameraMoveInvalidateListener;
        initializeOptions(options);
        paddingValueListener = padding -> transform.moveCamera(maplibreMap, CameraUpdateFactory.paddingTo(padding), null);
        maplibreMap.addOnCameraMoveStartedListener(reason -> {
            if (reason == MapLibreMap.OnCameraMoveStartedListener.REASON_API_GESTURE && isLocationTracking()) {
                setCameraMode(CameraMode.NONE, null, 0L, null, null, null, null);
                internalCameraTrackingChangedListener.onCameraTrackingDismissed();
            }
        });
    }

    public void initializeOptions(LocationComponentOptions options) {
        this.options = options;
    }

    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }

    /**
     * transitionDuration and tilt are ignored, and the camera jumps in one move. The library
     * animates the camera to the location over transitionDuration and applies tilt. When no
     * bearing is given, only TRACKING_GPS_NORTH sets one here (0). The library's TRACKING_GPS also
     * takes the last fix's bearing.
     */
    public void setCameraMode(int cameraMode, Location lastLocation, long transitionDuration, Double zoom,
            Double bearing, Double tilt, OnLocationCameraTransitionListener internalTransitionListener) {
        boolean changed = this.cameraMode != cameraMode;
        this.cameraMode = cameraMode;
        if (isLocationTracking() && lastLocation != null) {
            CameraPosition.Builder builder = new CameraPosition.Builder(maplibreMap.getCameraPosition())
                    .target(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
            if (zoom != null) {
                builder.zoom(zoom);
            }
            if (bearing != null) {
                builder.bearing(bearing);
            } else if (cameraMode == CameraMode.TRACKING_GPS_NORTH) {
                builder.bearing(0);
            }
            isTransitioning = true;
            transform.moveCamera(maplibreMap, CameraUpdateFactory.newCameraPosition(builder.build()), null);
        }
        // As on a device, the mode change is told at once and the transition ends after it.
        if (changed) {
            internalCameraTrackingChangedListener.onCameraTrackingChanged(cameraMode);
        }
        isTransitioning = false;
        if (internalTransitionListener != null) {
            internalTransitionListener.onLocationCameraTransitionFinished(cameraMode);
        }
    }

    /** Moves the camera to a new fix while tracking. */
    public void onNewLocation(Location location) {
        if (!isEnabled || !isLocationTracking() || isTransitioning) {
            return;
        }
        CameraPosition.Builder builder = new CameraPosition.Builder(maplibreMap.getCameraPosition())
                .target(new LatLng(location.getLatitude(), location.getLongitude()));
        // TRACKING_COMPASS takes the fix's GPS bearing here, and the camera is moved directly. In
        // the library, that mode turns the camera by the compass heading, and fixes reach the
        // camera through its animators.
        if ((cameraMode == CameraMode.TRACKING_GPS || cameraMode == CameraMode.TRACKING_COMPASS) && location.hasBearing()) {
            builder.bearing(location.getBearing());
        }
        transform.moveCamera(maplibreMap, CameraUpdateFactory.newCameraPosition(builder.build()), null);
    }

    public boolean isLocationTracking() {
        return cameraMode == CameraMode.TRACKING || cameraMode == CameraMode.TRACKING_COMPASS
                || cameraMode == CameraMode.TRACKING_GPS || cameraMode == CameraMode.TRACKING_GPS_NORTH;
    }
}
