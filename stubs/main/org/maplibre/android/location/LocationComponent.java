// Stands in for MapLibre's org.maplibre.android.location.LocationComponent (the native map can't load here).
package org.maplibre.android.location;

import android.content.Context;
import android.hardware.SensorManager;
import android.location.Location;
import android.util.SparseArray;
import android.view.WindowManager;

import java.util.concurrent.CopyOnWriteArrayList;

import org.maplibre.android.location.modes.CameraMode;
import org.maplibre.android.location.modes.RenderMode;
import org.maplibre.android.log.Logger;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.Transform;

/**
 * Shows the device location on the map and moves the camera with it. It keeps its state (activation, enabled,
 * last location, camera and render modes) in the library's own parts, open here because the app's merged code
 * reaches them; nothing is drawn. A map gesture while tracking dismisses tracking, as on a device.
 */
public final class LocationComponent {
    private static final String TAG = "Mbgl-LocationComponent";

    public final MapLibreMap maplibreMap;
    public final Transform transform;
    public LocationComponentOptions options;
    public CompassEngine compassEngine;
    public LocationLayerController locationLayerController;
    public LocationCameraController locationCameraController;
    public LocationAnimatorCoordinator locationAnimatorCoordinator;
    public Location lastLocation;
    public boolean isComponentInitialized;
    public boolean useSpecializedLocationLayer;
    public boolean isEnabled;
    public boolean isComponentStarted;
    public boolean isLayerReady;
    public boolean isListeningToCompass;
    public StaleStateManager staleStateManager;
    public final CopyOnWriteArrayList<OnCameraTrackingChangedListener> onCameraTrackingChangedListeners =
            new CopyOnWriteArrayList<>();
    public long fastestInterval;

    public final MapLibreMap.OnMapClickListener onMapClickListener = point -> false;
    public final MapLibreMap.OnMapLongClickListener onMapLongClickListener = point -> false;
    public final OnLocationStaleListener onLocationStaleListener = isStale -> { };
    public final OnCameraMoveInvalidateListener onCameraMoveInvalidateListener = () -> { };
    public final OnRenderModeChangedListener renderModeChangedListener = renderMode -> { };
    public final OnCameraTrackingChangedListener cameraTrackingChangedListener = new OnCameraTrackingChangedListener() {
        @Override
        public void onCameraTrackingDismissed() {
            for (OnCameraTrackingChangedListener listener : onCameraTrackingChangedListeners) {
                listener.onCameraTrackingDismissed();
            }
        }

        @Override
        public void onCameraTrackingChanged(int currentMode) {
            locationAnimatorCoordinator.cancelAnimator(LocationAnimatorCoordinator.ANIMATOR_ZOOM);
            locationAnimatorCoordinator.cancelAnimator(LocationAnimatorCoordinator.ANIMATOR_TILT);
            updateAnimatorListenerHolders(LocationComponent.this);
            for (OnCameraTrackingChangedListener listener : onCameraTrackingChangedListeners) {
                listener.onCameraTrackingChanged(currentMode);
            }
        }
    };

    public LocationComponent(MapLibreMap maplibreMap, Transform transform) {
        this.maplibreMap = maplibreMap;
        this.transform = transform;
    }

    /**
     * No location engine is set up, whatever useDefaultLocationEngine asked for, so locations
     * arrive only through updateLocation and forceLocationUpdate. The library creates and starts
     * its default engine when asked.
     */
    public void activateLocationComponent(LocationComponentActivationOptions activationOptions) {
        LocationComponentOptions given = activationOptions.locationComponentOptions();
        if (given == null) {
            given = LocationComponentOptions.createFromAttributes(activationOptions.context(),
                    org.maplibre.android.R.style.maplibre_LocationComponent);
        }
        if (!isComponentInitialized) {
            initialize(activationOptions.context(), activationOptions.style(), given);
        }
        applyStyle(given);
    }

    private void initialize(Context context, Style style, LocationComponentOptions options) {
        if (!style.fullyLoaded) {
            throw new IllegalStateException("Style is invalid, provide the most recently loaded one.");
        }
        isComponentInitialized = true;
        this.options = options;
        MapView mapView = maplibreMap.onGesturesManagerInteractionListener.mapView;
        mapView.mapGestureDetector.onMapClickListenerList.add(onMapClickListener);
        mapView.mapGestureDetector.onMapLongClickListenerList.add(onMapLongClickListener);
        locationLayerController = new LocationLayerController(maplibreMap, style, new LayerSourceProvider(),
                new LayerFeatureProvider(), new LayerBitmapProvider(context), options, renderModeChangedListener);
        locationCameraController = new LocationCameraController(context, maplibreMap, transform,
                cameraTrackingChangedListener, options, onCameraMoveInvalidateListener);
        locationAnimatorCoordinator = new LocationAnimatorCoordinator(maplibreMap.projection,
                MapLibreAnimatorSetProvider.getInstance(), MapLibreAnimatorProvider.getInstance());
        locationAnimatorCoordinator.durationMultiplier = options.trackingAnimationDurationMultiplier;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (windowManager != null && sensorManager != null) {
            compassEngine = new LocationComponentCompassEngine(windowManager, sensorManager);
        }
        staleStateManager = new StaleStateManager(onLocationStaleListener, options);
        updateAnimatorListenerHolders(this);
        setRenderMode(RenderMode.NORMAL);
        setCameraMode(CameraMode.NONE);
        onLocationLayerStart();
    }

    public void applyStyle(LocationComponentOptions options) {
        checkActivationState();
        this.options = options;
        if (maplibreMap.getStyle() != null) {
            locationLayerController.applyStyle(options);
            locationCameraController.initializeOptions(options);
            staleStateManager.isEnabled = options.enableStaleState;
            staleStateManager.delayTime = options.staleStateTimeout;
            locationAnimatorCoordinator.durationMultiplier = options.trackingAnimationDurationMultiplier;
            locationAnimatorCoordinator.compassAnimationEnabled = options.compassAnimationEnabled;
            locationAnimatorCoordinator.accuracyAnimationEnabled = options.accuracyAnimationEnabled;
            if (options.padding != null) {
                maplibreMap.setPadding(options.padding[0], options.padding[1], options.padding[2], options.padding[3]);
            }
        }
    }

    public boolean isLocationComponentActivated() {
        return isComponentInitialized;
    }

    public void checkActivationState() {
        if (!isComponentInitialized) {
            throw new LocationComponentNotInitializedException();
        }
    }

    public void setLocationComponentEnabled(boolean isEnabled) {
        checkActivationState();
        if (isEnabled) {
            this.isEnabled = true;
            onLocationLayerStart();
            locationCameraController.setEnabled(true);
        } else {
            this.isEnabled = false;
            locationLayerController.hide();
            onLocationLayerStop();
            locationCameraController.setEnabled(false);
        }
    }

    public boolean isLocationComponentEnabled() {
        checkActivationState();
        return isEnabled;
    }

    // Camera and render modes

    public void setCameraMode(int cameraMode) {
        setCameraMode(cameraMode, 750L, null, null, null, null);
    }

    public void setCameraMode(int cameraMode, long transitionDuration, Double zoom, Double bearing, Double tilt,
            OnLocationCameraTransitionListener transitionListener) {
        checkActivationState();
        locationCameraController.setCameraMode(cameraMode, lastLocation, transitionDuration, zoom, bearing, tilt,
                new CameraTransitionListener(transitionListener));
        updateCompassListenerState(true);
    }

    public int getCameraMode() {
        checkActivationState();
        return locationCameraController.cameraMode;
    }

    public void setRenderMode(int renderMode) {
        checkActivationState();
        locationLayerController.renderMode = renderMode;
        renderModeChangedListener.onRenderModeChanged(renderMode);
        updateCompassListenerState(true);
    }

    public int getRenderMode() {
        checkActivationState();
        return locationLayerController.renderMode;
    }

    public void paddingWhileTracking(double[] padding, long animationDuration) {
        checkActivationState();
        if (!isLayerReady) {
            return;
        }
        if (locationCameraController.cameraMode == CameraMode.NONE) {
            Logger.e(TAG, "LocationComponent#paddingWhileTracking method can only be used when a camera mode other than "
                    + "CameraMode#NONE is engaged.");
            return;
        }
        if (locationCameraController.isTransitioning) {
            Logger.e(TAG, "LocationComponent#paddingWhileTracking method call is ignored because the camera mode is "
                    + "transitioning");
            return;
        }
        AnimationsValueChangeListener listener =
                locationAnimatorCoordinator.listeners.get(LocationAnimatorCoordinator.ANIMATOR_CAMERA_PADDING);
        if (listener != null) {
            locationAnimatorCoordinator.cancelAnimator(LocationAnimatorCoordinator.ANIMATOR_CAMERA_PADDING);
            double[][] values = {maplibreMap.getCameraPosition().padding, padding};
            locationAnimatorCoordinator.animatorArray.put(LocationAnimatorCoordinator.ANIMATOR_CAMERA_PADDING,
                    new PaddingAnimator(values, listener, locationAnimatorCoordinator.maxAnimationFps));
            locationAnimatorCoordinator.playAnimators(animationDuration, LocationAnimatorCoordinator.ANIMATOR_CAMERA_PADDING);
        }
    }

    public void setMaxAnimationFps(int maxAnimationFps) {
        checkActivationState();
        if (maxAnimationFps <= 0) {
            Logger.e(TAG, "Max animation FPS cannot be less or equal to 0.");
            return;
        }
        locationAnimatorCoordinator.maxAnimationFps = maxAnimationFps;
    }

    /**
     * Empty here, so no pulse ever starts. The library animates a pulsing circle around the
     * location.
     */
    public void startPulsingLocationCircle() {
    }

    /**
     * Only the flag changes here. The library adds or removes its compass listener on the compass
     * engine at this point.
     */
    public void updateCompassListenerState(boolean canListen) {
        isListeningToCompass = canListen && compassEngine != null && isLayerReady && isEnabled;
    }

    /** Hands the animators the listeners of the current camera mode: the padding follows only while tracking. */
    public static void updateAnimatorListenerHolders(LocationComponent component) {
        SparseArray<AnimationsValueChangeListener> listeners = new SparseArray<>();
        if (component.locationCameraController.isLocationTracking()) {
            listeners.put(LocationAnimatorCoordinator.ANIMATOR_CAMERA_PADDING,
                    component.locationCameraController.paddingValueListener);
        }
        component.locationAnimatorCoordinator.updateAnimatorListenerHolders(listeners);
    }

    // Locations

    public void forceLocationUpdate(Location location) {
        checkActivationState();
        updateLocation(location, false);
    }

    public void updateLocation(Location location, boolean fromLastLocation) {
        if (location == null) {
            return;
        }
        lastLocation = location;
        if (!isLayerReady) {
            return;
        }
        if (locationLayerController.isHidden && isEnabled) {
            locationLayerController.show();
        }
        staleStateManager.updateLatestLocationTime();
        // The camera follows the fix at once. The library also animates the location layer and the
        // camera from the previous fix to the new one.
        locationCameraController.onNewLocation(location);
    }

    public Location getLastKnownLocation() {
        checkActivationState();
        return lastLocation;
    }

    // Map lifecycle

    public void onStart() {
        isComponentStarted = true;
        onLocationLayerStart();
    }

    public void onStop() {
        onLocationLayerStop();
        isComponentStarted = false;
    }

    public void onStartLoadingMap() {
        onLocationLayerStop();
    }

    public void onFinishLoadingStyle() {
        if (isComponentInitialized) {
            locationCameraController.initializeOptions(options);
            onLocationLayerStart();
        }
    }

    /** The app moved the camera itself, which ends camera tracking. */
    public void onDeveloperAnimationStarted() {
        if (isComponentInitialized && isEnabled) {
            setCameraMode(CameraMode.NONE);
        }
    }

    public void onLocationLayerStart() {
        if (!isComponentInitialized || !isComponentStarted || maplibreMap.getStyle() == null) {
            return;
        }
        isLayerReady = true;
        if (isEnabled) {
            if (lastLocation != null) {
                locationLayerController.show();
            }
            updateCompassListenerState(true);
        }
    }

    public void onLocationLayerStop() {
        if (!isComponentInitialized || !isLayerReady || !isComponentStarted) {
            return;
        }
        isLayerReady = false;
        updateCompassListenerState(false);
    }

    /** Hands a camera-mode transition's end to the caller's listener. */
    public static final class CameraTransitionListener implements OnLocationCameraTransitionListener {
        private final OnLocationCameraTransitionListener externalListener;

        public CameraTransitionListener(OnLocationCameraTransitionListener externalListener) {
            this.externalListener = externalListener;
        }

        @Override
        public void onLocationCameraTransitionFinished(int cameraMode) {
            if (externalListener != null) {
                externalListener.onLocationCameraTransitionFinished(cameraMode);
            }
        }

        @Override
        public void onLocationCameraTransitionCanceled(int cameraMode) {
            if (externalListener != null) {
                externalListener.onLocationCameraTransitionCanceled(cameraMode);
            }
        }
    }
}
