/*
 * start() clears Compose's process-wide main dispatcher and snapshot observer, builds and resumes
 * the activity, then idles; every other call needs it first, since controller is lateinit. idle()
 * moves time forward: it steps the main looper in 16 ms frames, publishing snapshot writes and
 * laying out every Compose root each frame. tap, tapMap and scan end with idle(), so the screen
 * has settled before the next read. Windows come from WindowManagerGlobal's view list, and the
 * top-level roots, nodes and find helpers walk those views and semantics trees depth first.
 */
package site.zallarix.vectos.driver

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Drives the app's screen under Robolectric, as a user would: starts MainActivity, runs the main
 * looper frame by frame, reads the texts of every window's Compose semantics tree, taps a node by
 * its text, answers the QR scanner in place of the camera and draws the windows into a PNG.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
class ScreenDriver {
  /**
   * Set by start(); reading it, activity or anything built on them before start() throws
   * UninitializedPropertyAccessException.
   */
  lateinit var controller: ActivityController<MainActivity>
  val activity: MainActivity get() = controller.get()
  /**
   * The cast throws ClassCastException unless the test's Robolectric application is a DriverApp.
   */
  val app: DriverApp get() = RuntimeEnvironment.getApplication() as DriverApp

  fun start(): ScreenDriver {
    // Must run before the activity is built, so its first composition binds to this test's
    // Choreographer and not to a previous test's.
    resetComposeMain()
    // setup() takes the activity through create, start, resume and visible.
    controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    idle()
    return this
  }

  /** Closes the activity and its windows. */
  fun stop() {
    controller.pause().stop().destroy()
    idle()
  }

  /** Runs what the main looper has due within [millis], a bounded number of tasks per frame. */
  fun idle(millis: Long = 500) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = SystemClock.uptimeMillis() + millis
    var frame = SystemClock.uptimeMillis()
    while (frame < end) {
      // Frames are 16 ms, with the last one cut at end: the default 500 ms gives 31 frames of 16
      // ms and one of 4 ms.
      frame = minOf(end, frame + 16)
      // Publishes snapshot state changed outside a composition, so Compose schedules the
      // recomposition it needs in this frame.
      Snapshot.sendApplyNotifications()
      var tasks = 0
      // At most 500 tasks per frame, so a task that keeps posting itself for the same time cannot
      // hold the loop; what is left runs in the next frame.
      while (tasks < 500) {
        val next = looper.nextScheduledTaskTime.toMillis()
        // A next time of 0 is taken as an empty queue; a task due after this frame waits for a
        // later one.
        if (next == 0L || next > frame) break
        looper.runOneTask()
        tasks++
      }
      // When the tasks that ran did not bring the clock to the frame's end, it is moved there, so
      // delays and animations see the whole frame pass; it is never set back.
      if (SystemClock.uptimeMillis() < frame) SystemClock.setCurrentTimeMillis(frame)
      // Lays out every root so that layout and semantics match this frame before the next frame or
      // a read.
      roots().forEach { it.measureAndLayoutForTest() }
    }
  }

  /** The views of every window (the activity, then dialogs and menus), in the order they opened. */
  fun windows(): List<View> {
    // No public API lists every window's root view, so WindowManagerGlobal's singleton and its
    // mViews field are read by reflection.
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    @Suppress("UNCHECKED_CAST")
    val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
    return views.toList()
  }

  fun roots(): List<ViewRootForTest> = windows().flatMap { roots(it) }

  /**
   * A node's own Text values, then its content descriptions; a node with neither gives an empty
   * list.
   */
  private fun SemanticsNode.texts(): List<String> =
    config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
      config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }

  /** Every text and content description on the screen, window by window, top to bottom. */
  fun texts(): List<String> = roots().flatMap { root -> nodes(root.semanticsOwner.unmergedRootSemanticsNode).flatMap { it.texts() } }

  /** Taps the clickable node whose merged texts include [text] (or start with it). */
  fun tap(text: String) {
    // Windows are searched newest first, so a dialog or menu wins over the activity beneath it.
    // Each window's merged tree is walked depth first, so a button's text from its children
    // counts, and the first match is taken. A prefix also matches: tap("Escanear") taps the first
    // clickable node whose text starts with Escanear.
    val node = roots().reversed().asSequence().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }.firstOrNull { node ->
      node.config.contains(SemanticsActions.OnClick) && node.texts().any { it == text || it.startsWith(text) }
    } ?: throw AssertionError("nothing to tap with the text '$text' in ${texts()}")
    // Calls the click action directly, with no touch event, then idles so its effects and the
    // recomposition run.
    node.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
  }

  /** Taps the map at a place, as a finger on the map view would. */
  fun tapMap(latitude: Double, longitude: Double) {
    // Only the activity's window is searched, and the first MapView found depth first is used.
    val view = find(activity.window.decorView, MapView::class.java) ?: throw AssertionError("no map on the screen")
    val point = map().projection.toScreenLocation(LatLng(latitude, longitude))
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x, point.y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point.x, point.y, 0))
    idle()
  }

  /** The map on the screen (the MapLibre stand-in keeps its style, sources and camera). */
  fun map(): MapLibreMap {
    // Set only if getMapAsync calls back before it returns; a callback posted for later leaves it
    // null, and the call throws.
    var map: MapLibreMap? = null
    find(activity.window.decorView, MapView::class.java)?.getMapAsync { map = it }
    return map ?: throw AssertionError("no map on the screen")
  }

  /** The intent the app last started, if any (navigation, Bluetooth, the scanner). */
  fun startedIntent(): Intent? = shadowOf(activity).nextStartedActivityForResult?.intent ?: shadowOf(activity).nextStartedActivity

  /** Answers the scanner the app started with [qr], as the camera would after reading the code. */
  fun scan(qr: String) {
    // Robolectric hands out a started request only once, so calling startedIntent() before this
    // would take it and make this throw.
    val started = shadowOf(activity).nextStartedActivityForResult ?: throw AssertionError("no scan was started")
    // Delivers RESULT_OK, with the code in the SCAN_RESULT extra, as the result of the request
    // that started the scanner.
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", qr))
    idle()
  }

  /** Draws every window into one PNG: the activity, then the menus and dialogs over it. */
  fun png(file: File): File {
    // Windows that are not laid out have no size and are left out; first() throws if none remains,
    // and the first window is taken as the activity's and sets the picture's size.
    val views = windows().filter { it.width > 0 && it.height > 0 }
    val base = views.first()
    val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.WHITE)
    base.draw(canvas)
    for (view in views.drop(1)) {
      canvas.save()
      // A popup (a menu) sits where its window says; a dialog in the middle.
      val params = view.layoutParams as? WindowManager.LayoutParams
      // Kotlin's named infix and binds tighter than ==, so only the vertical gravity bits are
      // tested. TOP or TOP|START gives TOP and uses the window's x and y; any other gravity, or no
      // window params, centres the window.
      if (params != null && params.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP) {
        canvas.translate(params.x.toFloat(), params.y.toFloat())
      } else {
        // Offsets are whole pixels: a 600 px wide dialog over an 822 px wide base is shifted (822
        // - 600) / 2 = 111 px.
        canvas.translate(((base.width - view.width) / 2).toFloat(), ((base.height - view.height) / 2).toFloat())
      }
      view.draw(canvas)
      canvas.restore()
    }
    file.parentFile?.mkdirs()
    // PNG is lossless, so the quality of 100 has no effect; use closes the stream even if compress
    // throws.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
  }

  companion object {
    /**
     * Compose keeps its main-thread dispatcher and snapshot observer in process-wide lazies, bound
     * to the first test's Choreographer; each Robolectric test has a new one, so both start anew.
     */
    fun resetComposeMain() {
      // Putting Kotlin's UNINITIALIZED_VALUE marker back into the lazy makes the next read of Main
      // run its initializer again.
      val dispatcher = Class.forName("androidx.compose.ui.platform.AndroidUiDispatcher")
      val lazy = dispatcher.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null)
      lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
        .set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
      // The synchronized lazy drops its initializer once it has run, so the lambda's singleton is
      // put back as the initializer.
      lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }
        .set(lazy, Class.forName("androidx.compose.ui.platform.AndroidUiDispatcher\$Companion\$Main\$2").getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null))
      // Once started is false, the manager registers its observer again on the next composition.
      val manager = Class.forName("androidx.compose.ui.platform.GlobalSnapshotManager")
      (manager.getDeclaredField("started").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
    }
  }
}

/** The Compose roots under [view]. */
fun roots(view: View, out: MutableList<ViewRootForTest> = mutableListOf()): List<ViewRootForTest> {
  // Depth first, each view before its children, and the walk goes on below a root, so nested roots
  // are found too.
  if (view is ViewRootForTest) out += view
  if (view is ViewGroup) for (i in 0 until view.childCount) roots(view.getChildAt(i), out)
  return out
}

fun nodes(node: SemanticsNode, out: MutableList<SemanticsNode> = mutableListOf()): List<SemanticsNode> {
  out += node
  node.children.forEach { nodes(it, out) }
  return out
}

fun <T> find(view: View, type: Class<T>): T? {
  // A match on the view itself ends the search; otherwise the first match among the children,
  // depth first, wins.
  if (type.isInstance(view)) return type.cast(view)
  if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
  return null
}
