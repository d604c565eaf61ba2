/*
 * Shows a MapLibre map with stop pins, a trip route and the user's location, plus a follow button
 * and a location-status card; the helpers below fill the map's GeoJSON sources and move its
 * camera. MapContent builds one MapView, and its async callback configures the map, handing over
 * the style state, and then stores the map. Effects keyed on the map and style push pins, trip,
 * selection and location in once a style is present. The caller owns following: it arrives as a
 * parameter and changes only through onFollowingChange.
 */
@file:JvmName("MapScreenKt")

package app.location

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.cache.BackgroundTask
import kotlin.jvm.internal.Ref
import maps.MapSdk
import mapui.MapAttribution
import mapui.MapViewLifecycle
import mapui.OsmLayerEffect
import org.maplibre.android.MapLibre
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Point
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import tiles.TileStore

/**
 * Fine and coarse are requested together, so the user may grant either.
 */
val locationPermissions = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION,
)

@Composable
fun LocationStatusMessage(
    state: LocationState,
    onGrant: () -> Unit,
    onPrecise: () -> Unit,
    onEnable: () -> Unit,
) {
    // Branch order sets priority: no permission, then location off, then imprecise, then
    // searching. For example, a Searching signal with precise false shows the approximate-location
    // text, not the searching one.
    val (text, action) = when {
        state.signal == SignalState.NoPermission ->
            "Sin permiso de ubicación, el mapa no muestra dónde estás." to ("Permitir" to onGrant)
        state.signal == SignalState.Off ->
            "La ubicación del teléfono está apagada." to ("Activar" to onEnable)
        !state.precise ->
            "Ubicación aproximada: tu posición puede estar a cientos de metros." to ("Usar precisa" to onPrecise)
        state.signal == SignalState.Searching ->
            "Buscando señal de GPS…" to null
        // Any other signal state shows no message.
        else -> return
    }

    Surface(
        modifier = Modifier.widthIn(max = 300.dp),
        shape = RoundedCornerShape(12.dp),
        shadowElevation = 3.dp,
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(text)
            // Only the searching case has no action, so no button is drawn for it.
            action?.let { (label, onClick) -> TextButton(onClick = onClick) { Text(label) } }
        }
    }
}

@Composable
fun MapContent(
    pins: List<StopPin>,
    selectedLabel: String,
    onSelect: (StopPin) -> Unit,
    location: LocationSource,
    following: Boolean,
    onFollowingChange: (Boolean) -> Unit,
    modifier: Modifier,
    tripParts: TripParts?,
    mapPoint: MapPoint?,
    onMapReady: @Composable ColumnScope.() -> Unit,
    onLoaded: @Composable BoxScope.(MapView) -> Unit = {},
) {
    val context = LocalContext.current
    // Long-lived callbacks, such as the permission result and the trackLocation callback, read
    // these holders and so always call the latest lambdas passed in.
    val currentOnSelect by rememberUpdatedState(onSelect)
    val onFollowingChangeState = rememberUpdatedState(onFollowingChange)
    val currentOnFollowingChange by onFollowingChangeState
    // Computed once per composition lifetime. The byte limit is 3,500 × 1,048,576 = 3,670,016,000,
    // so a device reporting less total memory counts as low-RAM even if the system flag is false.
    val deviceIsLowRam = remember {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        am.isLowRamDevice || info.totalMem < 3_500L * 1024 * 1024
    }
    // The state objects themselves are kept, not only their values, because the configurator and
    // BackgroundTask receive them and write or read them outside composition.
    val mapState = remember { mutableStateOf<MapLibreMap?>(null) }
    var mapboxMap by mapState
    val styleState = remember { mutableStateOf<Style?>(null) }
    var style by styleState
    var cameraIsMoving by remember { mutableStateOf(false) }
    var mapHeightPx by remember { mutableIntStateOf(0) }
    val locationState by location.status.collectAsState()
    // Set when the follow button asked for permission, so that granting it also starts following.
    var recenterPending by remember { mutableStateOf(false) }

    // The contract is remembered: a new one on each recomposition would register the launcher
    // again and drop the answer to a pending request.
    val permissionLauncher = rememberLauncherForActivityResult(
        remember { ActivityResultContracts.RequestMultiplePermissions() },
    ) {
        // Status is refreshed whatever the answer was, then any pending recenter is completed
        // once.
        location.update()
        if (recenterPending) {
            recenterPending = false
            currentOnFollowingChange(true)
        }
    }
    val onOpenAppSettings = { openAppSettings(context) }
    val onGrant = { location.requestPermission(permissionLauncher, onOpenAppSettings) }
    val onPrecise = { location.requestPrecise(permissionLauncher, onOpenAppSettings) }
    // Transitions are cancelled and cameraIsMoving is cleared, so the followCamera effect below is
    // allowed to run again.
    val recenter = {
        mapboxMap?.cancelTransitions()
        cameraIsMoving = false
        currentOnFollowingChange(true)
    }

    // The map's tap listener hands on a stop id; the pin with that id is selected.
    val selectById = remember { mutableStateOf<(String) -> Unit>({}) }
    // Reassigned on every composition, so the listener that captured selectById once still sees
    // the current pins. An id matching no pin selects nothing.
    selectById.value = { id -> pins.firstOrNull { it.stopId == id }?.let { currentOnSelect(it) } }
    // The view is created once, and the SDK setup inside runs only while MapSdk.initialized is
    // false. Without a prior MapSdk.config this throws IllegalStateException.
    val mapView = remember {
        // MapLibre is set up once, from the configuration given at application start.
        if (!MapSdk.initialized) {
            val config = MapSdk.config
                ?: throw IllegalStateException("NodalMaps.configure no se llamó en Application.onCreate")
            MapSdk.initialized = true
            MapLibre.getInstance(context.applicationContext)
            TileStore.current = config.tileSourceFactory()
        }
        MapView(context).apply {
            getMapAsync { map ->
                MapConfigurator(context, styleState, selectById, mapState).configure(map)
                // Assigned after configure, so effects keyed on mapboxMap start only with a
                // configured map.
                mapboxMap = map
            }
        }
    }
    MapViewLifecycle(mapView)

    // Location updates run while this composable is shown and restart if a different source is
    // passed.
    DisposableEffect(location) {
        location.start()
        onDispose { location.stop() }
    }
    @Suppress("UNCHECKED_CAST")
    DisposableEffect(following, effect = KeepScreenOnEffect(mapView, following) as DisposableEffectScope.() -> DisposableEffectResult)
    // Asks for permission once, on first composition, if none is granted yet.
    LaunchedEffect(Unit) {
        if (location.status.value.signal == SignalState.NoPermission) onGrant()
    }
    LaunchedEffect(style, pins) {
        val loaded = style ?: return@LaunchedEffect
        showPins(loaded, pins)
    }
    // Keyed on the line alone, so a new tripParts with the same line reuses the decoded points.
    // The lazy wrapper decodes only when showTrip reads the value.
    val routePoints = remember(tripParts?.line) {
        if (tripParts != null) {
            val route = tripParts.line
            lazy { decodeRoute(route) }
        } else {
            null
        }
    }
    LaunchedEffect(style, tripParts, mapPoint) {
        // Effects that touch the style wait until one is loaded; they rerun when it arrives.
        val loaded = style ?: return@LaunchedEffect
        showTrip(loaded, tripParts, routePoints?.value, mapPoint)
    }
    LaunchedEffect(style, selectedLabel) {
        val loaded = style ?: return@LaunchedEffect
        highlightPin(loaded, selectedLabel)
    }
    OsmLayerEffect(mapboxMap, style)
    LaunchedEffect(mapboxMap, style) {
        val map = mapboxMap ?: return@LaunchedEffect
        val loaded = style ?: return@LaunchedEffect
        // The callback marks the camera as moving and drops following. Only recenter clears
        // cameraIsMoving here, so followCamera stays idle until then.
        trackLocation(context, map, loaded, location, deviceIsLowRam) {
            cameraIsMoving = true
            currentOnFollowingChange(false)
        }
    }
    LaunchedEffect(mapboxMap, cameraIsMoving, following, mapHeightPx) {
        val map = mapboxMap ?: return@LaunchedEffect
        // mapHeightPx is a key so the follow framing is redone when the map is resized.
        if (!cameraIsMoving) followCamera(map, mapHeightPx, following)
    }
    val pinPoints = pins.map { it.point }
    var fittedOnce by remember { mutableStateOf(false) }
    LaunchedEffect(mapboxMap, style, pinPoints) {
        val map = mapboxMap ?: return@LaunchedEffect
        if (style == null || following || fittedOnce) return@LaunchedEffect
        // fittedOnce takes fitPins' result, so fitting is tried again on later runs until it
        // returns true. It is skipped while following.
        fittedOnce = fitPins(mapView, map, pins)
    }

    // The measured height feeds the followCamera effect.
    Box(modifier = modifier.onSizeChanged { mapHeightPx = it.height }) {
        AndroidView(
            factory = { mapView },
            modifier = Modifier.fillMaxSize(),
        )

        FloatingActionButton(
            onClick = {
                when {
                    // While following, the button only stops following: camera mode none and the
                    // tracking padding dropped.
                    following -> BackgroundTask(onFollowingChangeState, mapState,
                        mutableStateOf(mapboxMap?.locationComponent?.isLocationComponentActivated == true), 1).invoke()
                    // Permission is asked first. recenterPending lets the launcher's answer turn
                    // on following.
                    locationState.signal == SignalState.NoPermission -> {
                        recenterPending = true
                        onGrant()
                    }
                    else -> recenter()
                }
            },
            modifier = Modifier.align(Alignment.TopEnd).padding(12.dp),
        ) {
            @Suppress("UNCHECKED_CAST")
            (FollowToggle(following) as @Composable () -> Unit)()
        }

        Column(
            modifier = Modifier.align(Alignment.TopStart).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Caller content sits above the status card in the top-start column.
            onMapReady()
            LocationStatusMessage(locationState, onGrant, onPrecise, { openLocationSettings(context) })
        }

        onLoaded(mapView)
        MapAttribution(Modifier.align(Alignment.BottomStart))
    }
}

/**
 * Reads one value of an encoded polyline starting at [index], advancing it.
 * Returns null when the input ends or holds a character outside the encoding.
 */
fun decodePolylineValue(index: Ref.IntRef, encoded: String): Int? {
    // Each character carries 5 bits plus a continuation bit. For example, 'A' (65) gives chunk 2,
    // which has no continuation, so result 2 gives 2 shr 1 = 1. '@' (64) gives chunk 1, which is
    // odd, so the value is (0).inv() = -1.
    var result = 0
    var shift = 0
    while (index.element < encoded.length) {
        val chunk = encoded[index.element++].code - 63
        // The character falls outside the 64-value range, so decoding stops and null is returned.
        if (chunk < 0 || chunk >= 64) {
            break
        }
        result = result or ((chunk and 0x1f) shl shift)
        shift += 5
        // Chunks under 32 end the value. The low bit marks a negative number, stored as the
        // inverted shifted result.
        if (chunk < 32) {
            return if ((result and 1) != 0) (result shr 1).inv() else result shr 1
        }
    }
    // The input ended mid-value or held a bad character. The index stays past the characters
    // already read.
    return null
}

/** The segment's start point, the route points between its indices, then its end point. */
fun segmentPoints(segment: Slice, points: List<Point>): ArrayList<Point> {
    val from = segment.from
    // Requires to >= from - 2, or the capacity is negative and ArrayList throws. For
    // from 3 and to 6 this holds start, points 3..5 and end: 5 points.
    val result = ArrayList<Point>(segment.to - from + 2)
    // The start and end points come from the segment itself, not from the route list.
    result.add(Point.fromLngLat(segment.startLng, segment.startLat))
    val to = segment.to
    if (to > from) {
        // This needs to <= points.size, or subList throws.
        result.addAll(points.subList(from, to))
    }
    result.add(Point.fromLngLat(segment.endLng, segment.endLat))
    return result
}

/** The route's points, longitude first as GeoJSON has them. */
fun decodeRoute(route: RouteLine): List<Point> = route.lngs.indices.map { Point.fromLngLat(route.lngs[it], route.lats[it]) }

/** Fills the "trip" source with the traveled and remaining parts of the route and the depot. */
suspend fun showTrip(style: Style, tripParts: TripParts?, points: List<Point>?, mapPoint: MapPoint?) = coroutineScope {
    @Suppress("UNCHECKED_CAST")
    val trip = (RouteLayerTask(tripParts, points?.let { lazyOf(it) }, mapPoint, null) as suspend CoroutineScope.() -> FeatureCollection)(this)
    // If the style has no GeoJSON source named "trip", nothing is updated.
    style.getSourceAs<GeoJsonSource>("trip")?.setGeoJson(trip)
}

/** Marks the stop with [stopId] as selected; the stop layers read it from the style's global state. */
fun highlightPin(style: Style, stopId: String) = style.setGlobalStateProperty("selected", JsonPrimitive(stopId))

/** The pin's position on the map. */
val StopPin.point: LatLng get() = LatLng(lat, lng)

/** Fills the "stops" source: one point a pin, with the id, label, status and failed the stop layers read. */
fun showPins(style: Style, pins: List<StopPin>) {
    val features = pins.map { pin ->
        Feature.fromGeometry(Point.fromLngLat(pin.lng, pin.lat)).apply {
            // The label is the stop number as text. Status and failed are the same for every pin.
            addStringProperty("id", pin.stopId)
            addStringProperty("label", pin.number.toString())
            addStringProperty("status", "In-Transit")
            addBooleanProperty("failed", false)
        }
    }
    style.getSourceAs<GeoJsonSource>("stops")?.setGeoJson(FeatureCollection.fromFeatures(features))
}

/** Moves the camera onto [pin] when given (or the only pin), else so that every pin shows. */
fun fitCameraToPins(pin: StopPin?, map: MapLibreMap, pins: List<StopPin>) {
    // A given pin wins. With none given, a single pin is treated as the target, which avoids
    // building bounds from one point.
    val target = pin ?: pins.singleOrNull()
    if (target != null) {
        // Zoom is fixed at 15 for a single target.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(target.lat, target.lng), 15.0))
        return
    }
    val bounds = LatLngBounds.Builder()
    pins.forEach { bounds.include(LatLng(it.lat, it.lng)) }
    // This is reached only when no pin is given and the list is not one pin long. The camera keeps
    // 96 px of padding around the bounds.
    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 96))
}

/** The outcome as the boxed Result a suspend lambda hands back: success, or the [failure]. */
fun resultOf(failure: Throwable?): Any = if (failure == null) Result.success(Unit) else Result.failure<Unit>(failure)
