/*
 * Activates the MapLibre location component on the current map and then feeds it location fixes.
 * activate() returns early when the map or style state is null. It reads the component's defaults
 * from theme style attributes into one builder, then copies them into a second builder where
 * lowRam decides accuracy animation, and it requires a fully loaded style. On the first activation
 * it builds the layer, camera, animator, compass and stale-state objects and wires map click
 * listeners; on every call it pushes the current options into those objects. It then registers a
 * camera-tracking listener, sets enabledState and collects locationSource.location, which keeps
 * the call suspended until its coroutine is cancelled, because collecting a StateFlow never
 * completes on its own.
 */
package app.location

import android.content.Context
import android.hardware.SensorManager
import android.view.WindowManager
import androidx.compose.runtime.MutableState
import app.core.holder.Wrapper
import org.maplibre.android.location.LayerBitmapProvider
import org.maplibre.android.location.LayerFeatureProvider
import org.maplibre.android.location.LayerSourceProvider
import org.maplibre.android.location.LocationAnimatorCoordinator
import org.maplibre.android.location.LocationCameraController
import org.maplibre.android.location.LocationComponentCompassEngine
import org.maplibre.android.location.LocationComponentOptions
import org.maplibre.android.location.LocationLayerController
import org.maplibre.android.location.MapLibreAnimatorProvider
import org.maplibre.android.location.MapLibreAnimatorSetProvider
import org.maplibre.android.location.StaleStateManager
import org.maplibre.android.location.modes.CameraMode
import org.maplibre.android.location.modes.RenderMode
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import site.zallarix.vectos.driver.R

/**
 * Map and style are held as Compose state, so activate() uses whatever values are current when it
 * runs rather than when the activator was built; enabledState is only ever written, and only with
 * true.
 */
class LocationComponentActivator(
    private val context: Context,
    private val lowRam: Boolean,
    private val locationSource: LocationSource,
    private val mapState: MutableState<MapLibreMap?>,
    private val styleState: MutableState<Style?>,
    private val onCameraTracking: MutableState<(Boolean) -> Unit>,
    private val enabledState: MutableState<Boolean>,
) {
    /**
     * A null map or null style returns silently. A non-null style that is not fully loaded throws
     * IllegalArgumentException, but only after the options below have been built.
     */
    suspend fun activate() {
        val map = mapState.value ?: return
        val style = styleState.value ?: return

        val component = map.locationComponent
        val componentMap = component.maplibreMap

        // Default options read from the component style attributes
        val typedArray = context.obtainStyledAttributes(R.style.maplibre_LocationComponent, R.styleable.maplibre_LocationComponent)
        val defaultBuilder = LocationComponentOptions.Builder()
        // Fallbacks for fields that the attributes below set only when present. maxZoomIconScale, minZoomIconScale and padding are
        // always reassigned further down.
        defaultBuilder.enableStaleState = true
        defaultBuilder.staleStateTimeout = 30000L
        defaultBuilder.maxZoomIconScale = 1.0f
        defaultBuilder.minZoomIconScale = 0.6f
        defaultBuilder.padding = LocationComponentOptions.PADDING_DEFAULT
        // Drawable ids fall back to -1 when the attribute is absent, while each tint colour is
        // assigned only when present, so an absent tint keeps the builder's own value.
        defaultBuilder.foregroundDrawable = typedArray.getResourceId(R.styleable.maplibre_LocationComponent_maplibre_foregroundDrawable, -1)
        if (typedArray.hasValue(R.styleable.maplibre_LocationComponent_maplibre_foregroundTintColor)) {
            defaultBuilder.foregroundTintColor = typedArray.getColor(R.styleable.maplibre_LocationComponent_maplibre_foregroundTintColor, -1)
        }
        defaultBuilder.backgroundDrawable = typedArray.getResourceId(R.styleable.maplibre_LocationComponent_maplibre_backgroundDrawable, -1)
        if (typedArray.hasValue(R.styleable.maplibre_LocationComponent_maplibre_backgroundTintColor)) {
            defaultBuilder.backgroundTintColor = typedArray.getColor(R.styleable.maplibre_LocationComponent_maplibre_backgroundTintColor, -1)
        }
        defaultBuilder.foregroundDrawableStale = typedArray.getResourceId(R.styleable.maplibre_LocationComponent_maplibre_foregroundDrawableStale, -1)
        if (typedArray.hasValue(R.styleable.maplibre_LocationComponent_maplibre_foregroundStaleTintColor)) {
            defaultBuilder.foregroundStaleTintColor = typedArray.getColor(R.styleable.maplibre_LocationComponent_maplibre_foregroundStaleTintColor, -1)
        }
        defaultBuilder.backgroundDrawableStale = typedArray.getResourceId(R.styleable.maplibre_LocationComponent_maplibre_backgroundDrawableStale, -1)
        if (typedArray.hasValue(R.styleable.maplibre_LocationComponent_maplibre_backgroundStaleTintColor)) {
            defaultBuilder.backgroundStaleTintColor = typedArray.getColor(R.styleable.maplibre_LocationComponent_maplibre_backgroundStaleTintColor, -1)
        }
        defaultBuilder.bearingDrawable = typedArray.getResourceId(R.styleable.maplibre_LocationComponent_maplibre_bearingDrawable, -1)
        if (typedArray.hasValue(R.styleable.maplibre_LocationComponent_maplibre_bearingTintColor)) {
            defaultBuilder.bearingTintColor = typedArray.getColor(R.styleable.maplibre_LocationComponent_maplibre_bearingTintColor, -1)
        }
        if (typedArray.hasValue(R.styleable.maplibre_LocationComponent_maplibre_enableStaleState)) {
            defaultBuilder.enableStaleState = typedArray.getBoolean(R.styleable.maplibre_LocationComponent_maplibre_enableStaleState, true)
        }
        if (typedArray.hasValue(R.styleable.maplibre_LocationComponent_maplibre_staleStateTimeout)) {
            // getInteger returns an Int that is widened to Long; for example, an attribute value
            // of 10000 gives a 10000 ms timeout in place of the 30000 fallback.
            defaultBuilder.staleStateTimeout = typedArray.getInteger(R.styleable.maplibre_LocationComponent_maplibre_staleStateTimeout, 30000).toLong()
        }
        defaultBuilder.gpsDrawable = typedArray.getResourceId(R.styleable.maplibre_LocationComponent_maplibre_gpsDrawable, -1)
        val elevation = typedArray.getDimension(R.styleable.maplibre_LocationComponent_maplibre_elevation, 0.0f)
        // With no attribute, the colour is -1, which as an ARGB int is opaque white; accuracyAlpha
        // then falls back to 0.15.
        defaultBuilder.accuracyColor = typedArray.getColor(R.styleable.maplibre_LocationComponent_maplibre_accuracyColor, -1)
        defaultBuilder.accuracyAlpha = typedArray.getFloat(R.styleable.maplibre_LocationComponent_maplibre_accuracyAlpha, 0.15f)
        defaultBuilder.elevation = elevation
        defaultBuilder.trackingGesturesManagement = typedArray.getBoolean(R.styleable.maplibre_LocationComponent_maplibre_trackingGesturesManagement, false)
        // When the attribute is absent, the fallback comes from the dimen resource; both paths
        // yield pixels, because getDimension applies the display density.
        defaultBuilder.trackingInitialMoveThreshold = typedArray.getDimension(
            R.styleable.maplibre_LocationComponent_maplibre_trackingInitialMoveThreshold,
            context.resources.getDimension(R.dimen.maplibre_locationComponentTrackingInitialMoveThreshold)
        )
        defaultBuilder.trackingMultiFingerMoveThreshold = typedArray.getDimension(
            R.styleable.maplibre_LocationComponent_maplibre_trackingMultiFingerMoveThreshold,
            context.resources.getDimension(R.dimen.maplibre_locationComponentTrackingMultiFingerMoveThreshold)
        )
        // The array order is left, top, right, bottom, which is the order the later setPadding
        // calls read back as indices 0 to 3.
        defaultBuilder.padding = intArrayOf(
            typedArray.getInt(R.styleable.maplibre_LocationComponent_maplibre_iconPaddingLeft, 0),
            typedArray.getInt(R.styleable.maplibre_LocationComponent_maplibre_iconPaddingTop, 0),
            typedArray.getInt(R.styleable.maplibre_LocationComponent_maplibre_iconPaddingRight, 0),
            typedArray.getInt(R.styleable.maplibre_LocationComponent_maplibre_iconPaddingBottom, 0)
        )
        // TypedArray.getString returns null for an absent attribute, so layer placement is then
        // left unset.
        defaultBuilder.layerAbove = typedArray.getString(R.styleable.maplibre_LocationComponent_maplibre_layer_above)
        defaultBuilder.layerBelow = typedArray.getString(R.styleable.maplibre_LocationComponent_maplibre_layer_below)
        defaultBuilder.bearingOnTop = typedArray.getBoolean(R.styleable.maplibre_LocationComponent_maplibre_bearing_on_top, true)
        // These fallbacks equal the builder values set above, so a theme without these attributes
        // leaves the icon scale at 0.6 to 1.0.
        val minZoomIconScale = typedArray.getFloat(R.styleable.maplibre_LocationComponent_maplibre_minZoomIconScale, 0.6f)
        val maxZoomIconScale = typedArray.getFloat(R.styleable.maplibre_LocationComponent_maplibre_maxZoomIconScale, 1.0f)
        defaultBuilder.minZoomIconScale = minZoomIconScale
        defaultBuilder.maxZoomIconScale = maxZoomIconScale
        defaultBuilder.trackingAnimationDurationMultiplier = typedArray.getFloat(R.styleable.maplibre_LocationComponent_maplibre_trackingAnimationDurationMultiplier, 1.1f)
        defaultBuilder.compassAnimationEnabled = typedArray.getBoolean(R.styleable.maplibre_LocationComponent_maplibre_compassAnimationEnabled, true)
        defaultBuilder.accuracyAnimationEnabled = typedArray.getBoolean(R.styleable.maplibre_LocationComponent_maplibre_accuracyAnimationEnabled, true)
        defaultBuilder.pulseEnabled = typedArray.getBoolean(R.styleable.maplibre_LocationComponent_maplibre_pulsingLocationCircleEnabled, false)
        defaultBuilder.pulseFadeEnabled = typedArray.getBoolean(R.styleable.maplibre_LocationComponent_maplibre_pulsingLocationCircleFadeEnabled, true)
        if (typedArray.hasValue(R.styleable.maplibre_LocationComponent_maplibre_pulsingLocationCircleColor)) {
            defaultBuilder.pulseColor = typedArray.getColor(R.styleable.maplibre_LocationComponent_maplibre_pulsingLocationCircleColor, -1)
        }
        defaultBuilder.pulseSingleDuration = typedArray.getFloat(R.styleable.maplibre_LocationComponent_maplibre_pulsingLocationCircleDuration, 2300.0f)
        defaultBuilder.pulseMaxRadius = typedArray.getFloat(R.styleable.maplibre_LocationComponent_maplibre_pulsingLocationCircleRadius, 35.0f)
        defaultBuilder.pulseAlpha = typedArray.getFloat(R.styleable.maplibre_LocationComponent_maplibre_pulsingLocationCircleAlpha, 1.0f)
        // Every read from typedArray happens above this point, because a TypedArray must not be
        // used after recycle().
        typedArray.recycle()
        val defaultOptions = defaultBuilder.build()

        // Copy of the defaults with one flag taken from lowRam
        val builder = LocationComponentOptions.Builder()
        builder.accuracyAlpha = defaultOptions.accuracyAlpha
        builder.accuracyColor = defaultOptions.accuracyColor
        builder.backgroundDrawableStale = defaultOptions.backgroundDrawableStale
        builder.backgroundStaleName = defaultOptions.backgroundStaleName
        builder.foregroundDrawableStale = defaultOptions.foregroundDrawableStale
        builder.foregroundStaleName = defaultOptions.foregroundStaleName
        builder.gpsDrawable = defaultOptions.gpsDrawable
        builder.gpsName = defaultOptions.gpsName
        builder.foregroundDrawable = defaultOptions.foregroundDrawable
        builder.foregroundName = defaultOptions.foregroundName
        builder.backgroundDrawable = defaultOptions.backgroundDrawable
        builder.backgroundName = defaultOptions.backgroundName
        builder.bearingDrawable = defaultOptions.bearingDrawable
        builder.bearingName = defaultOptions.bearingName
        builder.bearingTintColor = defaultOptions.bearingTintColor
        builder.foregroundTintColor = defaultOptions.foregroundTintColor
        builder.backgroundTintColor = defaultOptions.backgroundTintColor
        builder.foregroundStaleTintColor = defaultOptions.foregroundStaleTintColor
        builder.backgroundStaleTintColor = defaultOptions.backgroundStaleTintColor
        builder.elevation = defaultOptions.elevation
        builder.enableStaleState = defaultOptions.enableStaleState
        builder.staleStateTimeout = defaultOptions.staleStateTimeout
        builder.padding = defaultOptions.padding
        builder.maxZoomIconScale = defaultOptions.maxZoomIconScale
        builder.minZoomIconScale = defaultOptions.minZoomIconScale
        builder.trackingGesturesManagement = defaultOptions.trackingGesturesManagement
        builder.trackingInitialMoveThreshold = defaultOptions.trackingInitialMoveThreshold
        builder.trackingMultiFingerMoveThreshold = defaultOptions.trackingMultiFingerMoveThreshold
        builder.trackingMultiFingerProtectedMoveArea = defaultOptions.trackingMultiFingerProtectedMoveArea
        builder.layerAbove = defaultOptions.layerAbove
        builder.layerBelow = defaultOptions.layerBelow
        builder.bearingOnTop = defaultOptions.bearingOnTop
        builder.trackingAnimationDurationMultiplier = defaultOptions.trackingAnimationDurationMultiplier
        builder.compassAnimationEnabled = defaultOptions.compassAnimationEnabled
        builder.accuracyAnimationEnabled = defaultOptions.accuracyAnimationEnabled
        builder.pulseEnabled = defaultOptions.pulseEnabled
        builder.pulseFadeEnabled = defaultOptions.pulseFadeEnabled
        builder.pulseColor = defaultOptions.pulseColor
        builder.pulseSingleDuration = defaultOptions.pulseSingleDuration
        builder.pulseMaxRadius = defaultOptions.pulseMaxRadius
        builder.pulseAlpha = defaultOptions.pulseAlpha
        // This overrides the value copied just above. lowRam true turns accuracy animation off
        // even if the theme enables it, and false turns it on even if the theme disabled it.
        builder.accuracyAnimationEnabled = !lowRam
        val options = builder.build()

        val padding = options.padding
        val styleLoaded = style.fullyLoaded
        // Thrown before any component state is touched, so an unloaded style leaves the component
        // exactly as it was.
        if (!styleLoaded) {
            throw IllegalArgumentException("Style in LocationComponentActivationOptions isn't fully loaded. Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions.")
        }
        // Read once here because both the first-activation block and the per-call update below
        // apply it to the animator coordinator.
        val durationMultiplier = options.trackingAnimationDurationMultiplier

        // First activation: controllers and listeners are created once
        if (!component.isComponentInitialized) {
            // The flag is set before anything else in the block, so the block runs at most once
            // per component, even if a later step in it throws.
            component.isComponentInitialized = true
            if (!styleLoaded) {
                throw IllegalStateException("Style is invalid, provide the most recently loaded one.")
            }
            component.options = options
            component.useSpecializedLocationLayer = true
            // The click and long-click listeners are added only inside this block, so repeated
            // activate() calls do not register them a second time.
            componentMap.onGesturesManagerInteractionListener.mapView.mapGestureDetector.onMapClickListenerList.add(component.onMapClickListener)
            componentMap.onGesturesManagerInteractionListener.mapView.mapGestureDetector.onMapLongClickListenerList.add(component.onMapLongClickListener)
            val sourceProvider = LayerSourceProvider()
            val featureProvider = LayerFeatureProvider()
            val bitmapProvider = LayerBitmapProvider(context)
            // The layer controller receives the loaded style and the final options, including the
            // lowRam accuracy flag.
            component.locationLayerController = LocationLayerController(
                component.maplibreMap, style, sourceProvider, featureProvider, bitmapProvider, options, component.renderModeChangedListener
            )
            component.locationCameraController = LocationCameraController(context, component.maplibreMap, component.transform, component.cameraTrackingChangedListener, options, component.onCameraMoveInvalidateListener)
            val projection = componentMap.projection
            // The two providers are created only while null, so every activation after the first
            // reuses the same instances.
            if (MapLibreAnimatorSetProvider.instance == null) {
                MapLibreAnimatorSetProvider.instance = MapLibreAnimatorSetProvider()
            }
            val animatorSetProvider = MapLibreAnimatorSetProvider.instance
            if (MapLibreAnimatorProvider.instance == null) {
                MapLibreAnimatorProvider.instance = MapLibreAnimatorProvider()
            }
            val animatorProvider = MapLibreAnimatorProvider.instance
            // The coordinator is tied to the map projection captured at this point, and its
            // duration multiplier is set right away, before any animation can start.
            component.locationAnimatorCoordinator = LocationAnimatorCoordinator(projection, animatorSetProvider, animatorProvider)
            component.locationAnimatorCoordinator.durationMultiplier = durationMultiplier
            // The compass engine is built only when both the window and sensor services exist;
            // otherwise it is left as it was.
            val windowManager = context.getSystemService("window") as WindowManager?
            val sensorManager = context.getSystemService("sensor") as SensorManager?
            if (windowManager != null && sensorManager != null) {
                component.compassEngine = LocationComponentCompassEngine(windowManager, sensorManager)
            }
            // The stale-state manager gets the options here, and its enabled flag and timeout are
            // set again on every call further down.
            component.staleStateManager = StaleStateManager(component.onLocationStaleListener, options)
            if (padding != null) {
                componentMap.setPadding(padding[0], padding[1], padding[2], padding[3])
            }
            // The render mode, activation check, camera mode NONE with lastLocation, compass
            // listener and layer start all run only after every controller and manager above has
            // been assigned.
            component.setRenderMode(RenderMode.NORMAL)
            component.checkActivationState()
            component.locationCameraController.setCameraMode(CameraMode.NONE, component.lastLocation, 750L, null, null, null, Wrapper(17, component, null, false))
            component.updateCompassListenerState(true)
            component.onLocationLayerStart()
        }
        component.checkActivationState()
        // On the first call this reassigns the same options that were already set inside the
        // block; on later calls it is where new options first reach the component.
        component.options = options
        // Options reach the existing controllers only while the map has a style.
        if (componentMap.getStyle() != null) {
            // The existing layer and camera controllers take the new options in place; they are
            // not rebuilt.
            component.locationLayerController.applyStyle(options)
            component.locationCameraController.initializeOptions(options)
            val staleStateManager = component.staleStateManager
            val staleStateEnabled = options.enableStaleState
            // The disable branch runs only on a true-to-false change, because isEnabled is updated
            // below to the new value.
            if (staleStateEnabled) {
                // With stale state enabled, the manager re-applies its current isStale value, so
                // an already stale location stays stale and a fresh one stays fresh.
                staleStateManager.setState(staleStateManager.isStale)
            } else if (staleStateManager.isEnabled) {
                // Clearing the handler drops any queued stale transition, and the listener is told
                // the location is not stale.
                staleStateManager.handler.removeCallbacksAndMessages(null)
                staleStateManager.innerOnLocationStaleListener.onStaleStateChange(false)
            }
            staleStateManager.isEnabled = staleStateEnabled
            val delayController = component.staleStateManager
            // For example, with the 30000 ms fallback timeout, delayTime becomes 30000.
            delayController.delayTime = options.staleStateTimeout
            val delayHandler = delayController.handler
            // Only a pending message 1 is rescheduled, with the new delay. When none is pending,
            // nothing is scheduled. removeCallbacksAndMessages(null) clears every queued message,
            // not only message 1.
            if (delayHandler.hasMessages(1)) {
                delayHandler.removeCallbacksAndMessages(null)
                // For example, with a 30000 ms timeout, a pending message is replaced by one due
                // 30000 ms from now, so the countdown restarts instead of keeping the time already
                // elapsed.
                delayHandler.sendEmptyMessageDelayed(1, delayController.delayTime)
            }
            val coordinator = component.locationAnimatorCoordinator
            // These are applied on every call, so a change to lowRam or to the theme reaches
            // animations that are already running on the coordinator.
            coordinator.durationMultiplier = durationMultiplier
            coordinator.compassAnimationEnabled = options.compassAnimationEnabled
            coordinator.accuracyAnimationEnabled = options.accuracyAnimationEnabled
            // The pulsing circle is started or its animator is cancelled on each call, so the
            // pulse always follows pulseEnabled.
            if (options.pulseEnabled) {
                component.startPulsingLocationCircle()
            } else {
                component.locationAnimatorCoordinator.cancelAnimator(LocationAnimatorCoordinator.ANIMATOR_PULSING_CIRCLE)
            }
            if (padding != null) {
                // Padding is applied again on every call, using the same left, top, right, bottom
                // order as the first activation.
                componentMap.setPadding(padding[0], padding[1], padding[2], padding[3])
            }
        }
        component.checkActivationState()
        component.fastestInterval = 0L
        // lowRam caps the coordinator at 30 animation frames per second.
        if (lowRam) {
            component.checkActivationState()
            component.locationAnimatorCoordinator.maxAnimationFps = 30
        }

        // A new listener is added on every call, so calling this twice registers two listeners on
        // onCameraTracking.
        component.onCameraTrackingChangedListeners.add(ListenerDispatch(0, onCameraTracking))
        // This is set before the collect below, because control does not return from that collect
        // while the coroutine is active.
        enabledState.value = true

        // StateFlow delivers its current value first, which may be null, and then every later fix
        // to LocationHandler.
        locationSource.location.collect(LocationHandler(0, component))
    }
}
