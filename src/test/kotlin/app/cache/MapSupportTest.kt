/*
 * Robolectric tests of the map support: which HTTP requests carry the pairing's bearer token, how
 * the URL matcher judges origin and path, how the map view follows lifecycle and memory callbacks
 * through disposable effects, several composition helpers, when the osm raster layer hides over
 * the coverage, and how stopping camera tracking resets the map. Effects are built by
 * EffectFactory or BackgroundTask from a number and arguments, invoked directly, and disposed to
 * stand for leaving the composition.
 */
package app.cache

import android.content.ComponentCallbacks2
import android.location.Location
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.auth.TokenStore
import app.bluetooth.Pairing
import app.core.holder.Wrapper
import app.functions.MixedLambda
import app.pairing.DriverPairing
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.location.LocationComponentActivationOptions
import org.maplibre.android.location.modes.CameraMode
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style
import org.maplibre.android.maps.renderer.MapRenderer
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import site.zallarix.vectos.driver.DriverApp

@RunWith(RobolectricTestRunner::class)
class MapSupportTest {
  private val app = RuntimeEnvironment.getApplication() as DriverApp
  private val server = MockWebServer()

  @After fun close() = server.shutdown()

  private fun pair(mapToken: String?) {
    // A null token clears the session; any other value stores a pairing whose map token it is.
    app.container.sessionRepository.session.value = mapToken?.let {
      DriverPairing(Pairing(127, 1, "link", "secret", "ruta-1", "R1", it, 0L), "chofer-1", 0L)
    }
  }

  /**
   * Enqueues one empty response per call, so each request pairs with exactly one takeRequest and
   * the header read is that request's own.
   */
  private fun authorization(client: okhttp3.OkHttpClient, path: String): String? {
    server.enqueue(MockResponse())
    client.newCall(Request.Builder().url(server.url(path)).build()).execute().close()
    return server.takeRequest().getHeader("Authorization")
  }

  @Test
  fun mapRequestsCarryThePairingsTokenOnlyWhilePaired() {
    // The client is built while unpaired yet sees the pairing set afterwards, so the token is read
    // per request, not when the client is built.
    val client = AppConfig(server.url("/mapas").toString(), TokenStore(app.container, null)).tileSourceFactory()
    pair("tok-9")
    assertEquals("Bearer tok-9", authorization(client, "/mapas/tiles/ar_roads/1/2/3"))
    assertEquals("Bearer tok-9", authorization(client, "/mapas/fonts/Noto%20Sans%20Bold/0-255"))
    // Other paths of the same server never see the token.
    assertNull(authorization(client, "/mapas/api/estado"))
    assertNull(authorization(client, "/tiles/ar_roads/1/2/3"))
    // Unpaired, map requests still go out, without the header.
    pair(null)
    assertNull(authorization(client, "/mapas/osm/1/2/3"))
  }

  @Test
  fun urlMatcherNeedsSameOriginAndAMapPath() {
    val base = "https://mapas.example/v2/".toHttpUrl()
    // An explicit 443 on https is the default port, so the origin matches; a change of scheme,
    // port or host fails.
    assertTrue(UrlMatcher.matchesPrefix("https://mapas.example:443/v2/osm/1/2/3.png".toHttpUrl(), base))
    assertFalse(UrlMatcher.matchesPrefix("http://mapas.example/v2/osm/1/2/3.png".toHttpUrl(), base))
    assertFalse(UrlMatcher.matchesPrefix("https://mapas.example:8443/v2/osm/1/2/3.png".toHttpUrl(), base))
    assertFalse(UrlMatcher.matchesPrefix("https://otro.example/v2/osm/1/2/3.png".toHttpUrl(), base))
    // osmx begins with the same letters as osm yet is rejected, and a tiles path with nothing
    // after it is rejected too.
    assertFalse(UrlMatcher.matchesPrefix("https://mapas.example/v2/osmx/1/2/3.png".toHttpUrl(), base))
    assertFalse(UrlMatcher.matchesPrefix("https://mapas.example/v2/tiles".toHttpUrl(), base))
  }

  /**
   * Records each lifecycle call before passing it on to MapView, so the test can assert their
   * order.
   */
  private class RecordingMap(context: android.content.Context, val calls: MutableList<String>) : MapView(context) {
    override fun onStart() { calls += "start"; super.onStart() }
    override fun onStop() { calls += "stop"; super.onStop() }
    override fun onDestroy() { calls += "destroy"; super.onDestroy() }
    override fun onLowMemory() { calls += "lowMemory"; super.onLowMemory() }
  }

  @Test
  fun mapViewFollowsTheLifecycleAndMemoryCallbacksUntilDisposed() {
    val calls = mutableListOf<String>()
    val mapView = RecordingMap(app, calls)
    // A renderer stub that only records resume and pause, so those calls land in the same list.
    mapView.mapRenderer = object : MapRenderer(app, null) {
      override fun onResume() { calls += "resume" }
      override fun onPause() { calls += "pause" }
    }
    val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry.createUnsafe(this) }
    val lifecycle = owner.lifecycle as LifecycleRegistry
    lifecycle.currentState = Lifecycle.State.CREATED

    // Joined while created, the map then follows the activity: started, resumed, paused, stopped.
    val binding = EffectFactory(0, lifecycle, mapView).invoke(DisposableEffectScope()) as DisposableEffectResult
    // The second effect, built from the application and the map view, listens for memory
    // callbacks.
    val memory = EffectFactory(1, app, mapView).invoke(DisposableEffectScope()) as DisposableEffectResult
    lifecycle.currentState = Lifecycle.State.RESUMED
    lifecycle.currentState = Lifecycle.State.CREATED
    lifecycle.currentState = Lifecycle.State.RESUMED
    // Trace: CREATED to RESUMED passes STARTED, giving start then resume; back to CREATED gives
    // pause then stop; RESUMED again repeats start and resume.
    assertEquals(listOf("start", "resume", "pause", "stop", "start", "resume"), calls)

    // Light trims are ignored; background-level trims and low memory free the map's memory.
    calls.clear()
    app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW)
    app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND)
    app.onLowMemory()
    assertEquals(listOf("lowMemory", "lowMemory"), calls)

    // Leaving the composition pauses, stops and destroys the map and drops both registrations.
    calls.clear()
    binding.dispose()
    memory.dispose()
    assertEquals(listOf("pause", "stop", "destroy"), calls)
    // Neither a later pause event nor a low-memory call reaches the disposed map, so the list
    // stays as it was.
    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    app.onLowMemory()
    assertEquals(listOf("pause", "stop", "destroy"), calls)
  }

  @Test
  fun libraryPartsMergedIntoTheAppActAsTheirLibraries() {
    // Two users of one view's insets holder: only the last to leave detaches the listeners.
    val holder = insets.WindowInsetsHolder()
    val view = android.view.View(app)
    val first = EffectFactory(15, holder, view).invoke(DisposableEffectScope()) as DisposableEffectResult
    val second = EffectFactory(15, holder, view).invoke(DisposableEffectScope()) as DisposableEffectResult
    first.dispose()
    // After one of the two users leaves the count is 1, after the second it is 0.
    assertEquals(1, holder.accessCount)
    second.dispose()
    assertEquals(0, holder.accessCount)

    // A lazy item's key leaves the set of keys gone from the list while composed and is back once it leaves.
    val items = lazy.LazySaveableStateHolder(null, null, null)
    // Marked as previously composed before the item's effect runs, so the test can watch the
    // effect take it out and put it back.
    items.previouslyComposedKeys.add("parada-1")
    val item = EffectFactory(16, items, "parada-1").invoke(DisposableEffectScope()) as DisposableEffectResult
    assertFalse(items.previouslyComposedKeys.contains("parada-1"))
    item.dispose()
    assertTrue(items.previouslyComposedKeys.contains("parada-1"))

    // The two-axis velocity holder measures a drag as Compose's own VelocityTracker does.
    val axis = Wrapper(18).primary as VelocityTracker1D
    val reference = VelocityTracker()
    // Positions 0, 10, 40 and 90 at 10 ms steps make an accelerating drag, so the estimate depends
    // on how the samples are fitted.
    listOf(0L to 0f, 10L to 10f, 20L to 40f, 30L to 90f).forEach { (time, x) ->
      axis.addDataPoint(time, x)
      reference.addPosition(time, Offset(x, 0f))
    }
    assertEquals(reference.calculateVelocity().x, axis.calculateVelocity(), 0.5f)

    // The saveable holder's saver saves each key's registry.
    val saveables = saveable.SaveableStateHolderImpl()
    saveables.registries["parada-1"] = SaveableStateRegistry(null) { true }.apply { registerProvider("k") { 5 } }
    // The saved value is the registry's saved map, each provider's value wrapped in a list: k maps
    // to [5].
    assertEquals(mapOf("k" to listOf(5)), (MixedLambda(13).invoke(null, saveables) as Map<*, *>)["parada-1"])
  }

  /** A laid-out, started map with a loaded style holding the "osm" layer (unless told otherwise). */
  private fun loadedMap(withOsm: Boolean = true): Pair<MapLibreMap, Style> {
    // A non-zero layout size gives the camera a viewport to project; the main looper is idled
    // after getMapAsync and setStyle so their callbacks run.
    val mapView = MapView(app)
    mapView.layout(0, 0, 800, 1200)
    mapView.onStart()
    lateinit var map: MapLibreMap
    mapView.getMapAsync { map = it }
    ShadowLooper.idleMainLooper()
    // The style has either a raster layer named osm over the osm source or only a background
    // layer.
    val osm = if (withOsm) """{"id": "osm", "type": "raster", "source": "osm"}""" else """{"id": "fondo", "type": "background"}"""
    map.setStyle(Style.Builder().fromJson("""{"version": 8, "sources": {"osm": {"type": "raster", "tiles": ["x"]}}, "layers": [$osm]}"""))
    ShadowLooper.idleMainLooper()
    return map to map.style!!
  }

  /**
   * Takes alternating longitude, latitude values: ring(1.0, 2.0, 3.0, 4.0) gives longitudes [1, 3]
   * and latitudes [2, 4].
   */
  private fun ring(vararg lngLat: Double) =
    Ring(lngLat.filterIndexed { i, _ -> i % 2 == 0 }.toDoubleArray(), lngLat.filterIndexed { i, _ -> i % 2 == 1 }.toDoubleArray())

  @Test
  fun osmLayerHidesOnlyWhenZoomedInWithTheViewWhollyInsideTheCoverage() {
    val (map, style) = loadedMap()
    // A rectangle from -59 to -57.8 longitude and -35.2 to -34.2 latitude around the camera centre
    // at -58.4, -34.6.
    val coverage = listOf(ring(-59.0, -35.2, -57.8, -35.2, -57.8, -34.2, -59.0, -34.2))
    fun osmAt(zoom: Double, rings: List<Ring> = coverage): String {
      map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(-34.6, -58.4), zoom))
      // Moves the camera first, so the task judges the view at that zoom, then reads back the osm
      // layer's visibility.
      BackgroundTask(map, rings, style, 0).invoke()
      return style.getLayer("osm")!!.visibility.value!!
    }
    // At zoom 12 the whole view lies inside the rectangle, so the layer is hidden.
    assertEquals("none", osmAt(12.0))
    // Below zoom 8 the layer shows, even with the whole view covered.
    val wide = listOf(ring(-80.0, -60.0, -40.0, -60.0, -40.0, -10.0, -80.0, -10.0))
    assertEquals("none", osmAt(8.0, wide))
    // The limit is inclusive: 8.0 hides the layer, 7.9 shows it.
    assertEquals("visible", osmAt(7.9, wide))
    // A hole in the coverage inside the view shows the layer, though every corner is covered.
    assertEquals("visible", osmAt(12.0, coverage + ring(-58.401, -34.601, -58.399, -34.601, -58.399, -34.599, -58.401, -34.599)))
    // A view reaching past the coverage's edge shows it too.
    assertEquals("visible", osmAt(9.0))
    // Without an "osm" layer there is nothing to set.
    val (bare, bareStyle) = loadedMap(withOsm = false)
    // invoke returns null when the style has no osm layer.
    assertNull(BackgroundTask(bare, coverage, bareStyle, 0).invoke())
  }

  @Test
  fun stoppingToFollowEndsTrackingAndDropsThePadding() {
    val (map, style) = loadedMap()
    val component = map.locationComponent
    // Activated without a location engine, then fed one forced fix, so tracking has a position
    // without real GPS.
    component.activateLocationComponent(LocationComponentActivationOptions.builder(app, style).useDefaultLocationEngine(false).build())
    component.isLocationComponentEnabled = true
    component.forceLocationUpdate(Location("gps").apply { latitude = -34.6; longitude = -58.4 })
    component.setCameraMode(CameraMode.TRACKING_GPS)
    // Non-zero tracking padding, which the task is expected to reset to zeros.
    component.paddingWhileTracking(doubleArrayOf(0.0, 300.0, 0.0, 0.0), 300L)
    val following = mutableListOf<Boolean>()
    val onFollowingChange = mutableStateOf<(Boolean) -> Unit>({ following += it })

    // Built from the callback, map and boolean states; running it calls the callback with false,
    // sets the camera mode to NONE and zeroes the padding.
    BackgroundTask(onFollowingChange, mutableStateOf(map), mutableStateOf(true), 1).invoke()
    assertEquals(listOf(false), following)
    assertEquals(CameraMode.NONE, component.cameraMode)
    assertArrayEquals(doubleArrayOf(0.0, 0.0, 0.0, 0.0), map.cameraPosition.padding, 0.0)

    // Before the map exists only the callback hears of it.
    assertNull(BackgroundTask(onFollowingChange, mutableStateOf<MapLibreMap?>(null), mutableStateOf(true), 1).invoke())
    assertEquals(listOf(false, false), following)
  }
}
