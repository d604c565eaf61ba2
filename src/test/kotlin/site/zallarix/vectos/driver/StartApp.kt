/*
 * Up to four steps run in order, each followed by show(): the first screen, a scan answered with
 * start.qr, a route sent by the carrier phone, and a tap on start.tap. A step whose property is
 * absent is skipped. show() writes one PNG per step. It appends the screen's texts, and the
 * features of the map's stops source, to a log that is rewritten in full each time.
 */
package site.zallarix.vectos.driver

import carrier.CarrierPhone
import java.io.File
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Point
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import site.zallarix.vectos.driver.link.LinkService

/**
 * The start command (README): starts DriverApp and MainActivity under Robolectric, runs the main
 * looper, prints the texts on the screen and writes a PNG of it to target/start/. What the host
 * supplies comes as system properties: start.qr (handed back when the app starts a scan, in place
 * of the camera), start.route (a route JSON file for the stand-in carrier phone, which then sends
 * it over Bluetooth; needs a pairing, from start.qr) and start.tap (a text to tap at the end).
 * Not part of the test run: `mvn -B -q test -Dtest=StartApp -Dstart.qr=...`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {
  private val out = File("target/start")
  private val log = StringBuilder()

  private fun show(screen: ScreenDriver, step: String) {
    val png = screen.png(File(out, "screen-$step.png"))
    // The stand-in map draws nothing: its stop source stands for what the map shows.
    val pins = runCatching { screen.map().style?.getSourceAs<GeoJsonSource>("stops")?.querySourceFeatures(null) }.getOrNull().orEmpty()
      .map { "  [mapa] parada ${it.getStringProperty("label")} ${(it.geometry() as Point).coordinates()}" }
    // pins is empty when no map or stops source is shown, because map() throws and runCatching
    // turns that into null.
    val text = "== $step (${png.path})\n" + (screen.texts().map { "  $it" } + pins).joinToString("\n") + "\n"
    log.append(text)
    print(text)
    // Writing out the whole log each time keeps every step so far on disk, even if a later step
    // throws.
    File(out, "screen.txt").writeText(log.toString())
  }

  @Test
  fun start() {
    val qr = System.getProperty("start.qr")
    val route = System.getProperty("start.route")
    val tap = System.getProperty("start.tap")
    out.mkdirs()
    val screen = ScreenDriver()
    // Granted before start(), so the permissions and Bluetooth state are already in place when the
    // activity starts.
    if (route != null) {
      // Bluetooth is on and the driver lets the app use it, as the permission dialog would.
      shadowOf(screen.app).grantPermissions(*LinkService.BLUETOOTH_PERMISSIONS)
      CarrierPhone.enableBluetooth(screen.app)
    }
    screen.start()
    show(screen, "1-inicio")
    if (qr != null) {
      screen.tap("Escanear código")
      screen.scan(qr)
      show(screen, "2-codigo")
    }
    // Read after the optional scan; a null session skips the route step even when start.route is
    // set.
    val pairing = screen.app.container.sessionRepository.session.value
    if (route != null && pairing != null) {
      CarrierPhone.start(screen.app, pairing.pairing, File(route))
      // Runs LinkService's onCreate, then onStartCommand with flags 0 and start id 1.
      Robolectric.buildService(LinkService::class.java).create().startCommand(0, 1)
      val link = screen.app.container.link.controller
      // The exchange runs without moving the clock, so no link timeout fires halfway.
      CarrierPhone.settle(link.handler)
      // Lets the screen catch up with what the exchange changed.
      screen.idle()
      show(screen, "3-ruta")
    }
    if (tap != null) {
      screen.tap(tap)
      show(screen, "4-toque")
    }
  }
}
