package app.location

import android.content.Context
import android.hardware.SensorManager
import android.view.WindowManager
import androidx.compose.runtime.MutableState
import b3.m_2
import d7.e_2
import n2.k_2
import org.maplibre.android.location.d_2
import org.maplibre.android.location.i0_2
import org.maplibre.android.location.l_2
import org.maplibre.android.location.u_2
import org.maplibre.android.location.v_2
import org.maplibre.android.location.w_2
import org.maplibre.android.location.y_2
import site.zallarix.vectos.driver.R

class LocationComponentActivator(
    private val context: Context,
    private val trackingEnabled: Boolean,
    private val locationSource: LocationSource,
    private val mapState: MutableState<org.maplibre.android.maps.u_2?>,
    private val styleState: MutableState<org.maplibre.android.maps.i0_2?>,
    private val cameraFlow: MutableState<Boolean>,
    private val enabledState: MutableState<Boolean>,
) {
    /**
     * Returns without effect while the map or its style is still null. Otherwise it never returns
     * normally, because collecting the StateFlow at the end only stops when the calling coroutine
     * is cancelled.
     */
    suspend fun activate() {
        val map = mapState.value ?: return
        val style = styleState.value ?: return

        val handler = map.locationComponent
        val componentMap = handler.a_3

        // Default options read from the component style attributes
        val typedArray = context.obtainStyledAttributes(R.style.maplibre_LocationComponent, e_2.b)
        val defaultBuilder = v_2()
        // Fallbacks for fields that the attributes below set only when present. x, y and w are
        // always reassigned further down.
        defaultBuilder.u = true
        defaultBuilder.v = 30000L
        defaultBuilder.x = 1.0f
        defaultBuilder.y = 0.6f
        defaultBuilder.w = w_2.S
        defaultBuilder.i = typedArray.getResourceId(13, -1)
        // Colors are assigned only when the attribute exists, so a missing attribute keeps the
        // builder default instead of -1.
        if (typedArray.hasValue(16)) {
            defaultBuilder.p = typedArray.getColor(16, -1)
        }
        defaultBuilder.k = typedArray.getResourceId(3, -1)
        if (typedArray.hasValue(6)) {
            defaultBuilder.q = typedArray.getColor(6, -1)
        }
        defaultBuilder.e = typedArray.getResourceId(14, -1)
        if (typedArray.hasValue(15)) {
            defaultBuilder.r = typedArray.getColor(15, -1)
        }
        defaultBuilder.c = typedArray.getResourceId(4, -1)
        if (typedArray.hasValue(5)) {
            defaultBuilder.s = typedArray.getColor(5, -1)
        }
        defaultBuilder.m = typedArray.getResourceId(7, -1)
        if (typedArray.hasValue(8)) {
            defaultBuilder.o = typedArray.getColor(8, -1)
        }
        if (typedArray.hasValue(12)) {
            defaultBuilder.u = typedArray.getBoolean(12, true)
        }
        if (typedArray.hasValue(33)) {
            // The attribute is read as Int and widened to Long; its default of 30000 matches the
            // seed above.
            defaultBuilder.v = typedArray.getInteger(33, 30000).toLong()
        }
        defaultBuilder.g = typedArray.getResourceId(17, -1)
        val dimension = typedArray.getDimension(11, 0.0f)
        defaultBuilder.b_3 = typedArray.getColor(2, -1)
        defaultBuilder.a = typedArray.getFloat(0, 0.15f)
        defaultBuilder.t = dimension
        defaultBuilder.z = typedArray.getBoolean(35, false)
        defaultBuilder.A = typedArray.getDimension(
            36,
            context.resources.getDimension(R.dimen.maplibre_locationComponentTrackingInitialMoveThreshold)
        )
        defaultBuilder.B = typedArray.getDimension(
            37,
            context.resources.getDimension(R.dimen.maplibre_locationComponentTrackingMultiFingerMoveThreshold)
        )
        defaultBuilder.w = intArrayOf(
            typedArray.getInt(19, 0),
            typedArray.getInt(21, 0),
            typedArray.getInt(20, 0),
            typedArray.getInt(18, 0)
        )
        defaultBuilder.D = typedArray.getString(22)
        defaultBuilder.E = typedArray.getString(23)
        defaultBuilder.F = typedArray.getBoolean(9, true)
        val lowerFactor = typedArray.getFloat(25, 0.6f)
        val upperFactor = typedArray.getFloat(24, 1.0f)
        defaultBuilder.y = lowerFactor
        defaultBuilder.x = upperFactor
        defaultBuilder.G = typedArray.getFloat(34, 1.1f)
        defaultBuilder.H = typedArray.getBoolean(10, true)
        defaultBuilder.I = typedArray.getBoolean(1, true)
        defaultBuilder.J = typedArray.getBoolean(29, false)
        defaultBuilder.K = typedArray.getBoolean(30, true)
        if (typedArray.hasValue(27)) {
            defaultBuilder.L = typedArray.getColor(27, -1)
        }
        defaultBuilder.M = typedArray.getFloat(28, 2300.0f)
        defaultBuilder.N = typedArray.getFloat(32, 35.0f)
        defaultBuilder.O = typedArray.getFloat(26, 1.0f)
        // Must come after the last attribute read, since a recycled TypedArray can no longer be
        // read.
        typedArray.recycle()
        val defaultOptions = defaultBuilder.a()

        // Copy of the defaults with one flag taken from trackingEnabled
        val builder = v_2()
        builder.a = defaultOptions.d
        builder.b_3 = defaultOptions.e
        builder.c = defaultOptions.f
        builder.d = defaultOptions.g
        builder.e = defaultOptions.h
        builder.f = defaultOptions.i
        builder.g = defaultOptions.j
        builder.h = defaultOptions.k
        builder.i = defaultOptions.l
        builder.j = defaultOptions.m
        builder.k = defaultOptions.n
        builder.l = defaultOptions.o
        builder.m = defaultOptions.p
        builder.n = defaultOptions.q
        builder.o = defaultOptions.r
        builder.p = defaultOptions.s
        builder.q = defaultOptions.t
        builder.r = defaultOptions.u
        builder.s = defaultOptions.v
        builder.t = defaultOptions.w
        builder.u = defaultOptions.x
        builder.v = defaultOptions.y
        builder.w = defaultOptions.z
        builder.x = defaultOptions.A
        builder.y = defaultOptions.B
        builder.z = defaultOptions.C
        builder.A = defaultOptions.D
        builder.B = defaultOptions.E
        builder.C = defaultOptions.F
        builder.D = defaultOptions.G
        builder.E = defaultOptions.H
        builder.F = defaultOptions.I
        builder.G = defaultOptions.J
        builder.H = defaultOptions.K
        builder.I = defaultOptions.L
        builder.J = defaultOptions.M
        builder.K = defaultOptions.N
        builder.L = defaultOptions.O
        builder.M = defaultOptions.P
        builder.N = defaultOptions.Q
        builder.O = site.zallarix.vectos.driver.R
        builder.I = !trackingEnabled
        val options = builder.a()

        // When padding is null, the map padding is left untouched at both places below. When
        // present, its four entries are passed in index order 0 to 3.
        val padding = options.z
        val styleLoaded = style.f
        // Thrown before any handler state is touched, so an unloaded style leaves the component
        // exactly as it was.
        if (!styleLoaded) {
            throw IllegalArgumentException("Style in LocationComponentActivationOptions isn't fully loaded. Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions.")
        }
        val coordinatorFactor = options.J

        // First activation: controllers and listeners are created once
        if (!handler.m) {
            handler.m = true
            if (!styleLoaded) {
                throw IllegalStateException("Style is invalid, provide the most recently loaded one.")
            }
            handler.c = options
            handler.n = true
            (componentMap.f.a as org.maplibre.android.maps.e0_2).s.f.add(handler.C)
            (componentMap.f.a as org.maplibre.android.maps.e0_2).s.g.add(handler.D)
            val firstLayerProvider = k_2(5)
            val secondLayerProvider = k_2(4)
            val contextProvider = m_2(context, 1)
            handler.h = y_2(
                handler.a_3, style, firstLayerProvider, secondLayerProvider, contextProvider, options, handler.I
            )
            handler.i = l_2(context, handler.a_3, handler.b, handler.H, options, handler.F)
            val transform = componentMap.c
            // k_2.f and k_2.e are created only while null, so every activation after the first
            // reuses the same instances.
            if (k_2.f == null) {
                k_2.f = k_2(8)
            }
            val coordinatorProvider = k_2.f
            if (k_2.e == null) {
                k_2.e = k_2(7)
            }
            val coordinatorHelper = k_2.e
            handler.j = d_2(transform, coordinatorProvider, coordinatorHelper)
            handler.j.g = coordinatorFactor
            // u_2 is built only when both the window and sensor services exist; otherwise
            // handler.g is left as it was.
            val windowManager = context.getSystemService("window") as WindowManager?
            val sensorManager = context.getSystemService("sensor") as SensorManager?
            if (windowManager != null && sensorManager != null) {
                handler.g = u_2(windowManager, sensorManager)
            }
            handler.s = i0_2(handler.E, options)
            if (padding != null) {
                componentMap.i(padding[0], padding[1], padding[2], padding[3])
            }
            handler.f(18)
            handler.b()
            handler.i.f(8, handler.k, null, a6.h_2(17, handler, null, false))
            handler.j(true)
            handler.c()
        }
        handler.b()
        handler.c = options
        // Options reach the existing controllers only while componentMap.e() is non-null.
        if (componentMap.e() != null) {
            handler.h.a(options)
            handler.i.d(options)
            val messageController = handler.s
            val controllerEnabled = options.x
            // The disable branch runs only on a true-to-false change, because a is updated below
            // to the new value.
            if (controllerEnabled) {
                messageController.a(messageController.d)
            } else if (messageController.a) {
                messageController.c.removeCallbacksAndMessages(null)
                messageController.b.a(false)
            }
            messageController.a = controllerEnabled
            val delayController = handler.s
            delayController.e = options.y
            val delayHandler = delayController.c
            // Only a pending message 1 is rescheduled, with the new delay e. When none is pending,
            // nothing is scheduled. removeCallbacksAndMessages(null) clears every queued message,
            // not only message 1.
            if (delayHandler.hasMessages(1)) {
                delayHandler.removeCallbacksAndMessages(null)
                delayHandler.sendEmptyMessageDelayed(1, delayController.e)
            }
            val coordinator = handler.j
            coordinator.g = coordinatorFactor
            coordinator.j = options.K
            coordinator.k = options.L
            if (options.M) {
                handler.g()
            } else {
                handler.j.a(9)
            }
            if (padding != null) {
                componentMap.i(padding[0], padding[1], padding[2], padding[3])
            }
        }
        handler.b()
        // Reset on every activation, not only the first one.
        handler.y = 0L
        if (trackingEnabled) {
            handler.b()
            handler.j.l = 30
        }

        // A new listener is added on every call, so calling this twice registers two listeners on
        // cameraFlow.
        handler.w.add(LocationComponentListener(0, cameraFlow))
        // Set only after setup has finished; the early returns and the style exception leave it
        // unchanged.
        enabledState.value = true

        // StateFlow delivers its current value first, which may be null, and then every later fix
        // to LocationUpdateCollector.
        locationSource.location.collect(LocationUpdateCollector(0, handler))
    }
}
