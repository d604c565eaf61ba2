/*
 * Robolectric tests of the driver side of the Bluetooth link, where simulated CarrierPhone objects
 * advertise, accept connections and reply while the app's LinkService and link controller react.
 * Each test starts paired, with scan and connect permissions granted and Bluetooth on. settle runs
 * the controller handler's pending work, optionally after moving the main looper's clock, so
 * timers such as backoff fire in order. Assertions read the stored route, the session repository,
 * the link status and what each phone saw.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import app.pairing.DriverPairing
import app.pairing.UnpairReason
import carrier.CarrierPhone
import java.time.Duration
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import site.zallarix.vectos.driver.DriverApp
import site.zallarix.vectos.driver.ScreenDriver
import site.zallarix.vectos.driver.link.LinkService

@RunWith(RobolectricTestRunner::class)
class LinkReceiveTest {
  private val app = RuntimeEnvironment.getApplication() as DriverApp
  /**
   * Getters rather than stored values, so each read asks the container again and status always
   * casts the latest state value.
   */
  private val repository get() = app.container.sessionRepository
  private val client get() = app.container.link.controller
  private val status get() = client.state.value as LinkStatus

  /**
   * URL-safe Base64 without padding of size bytes counting up from seed; id(1, 16) encodes bytes 1
   * to 16 into 22 characters, and different seeds give different ids.
   */
  private fun id(seed: Int, size: Int) = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(size) { (seed + it).toByte() })

  /**
   * The carrier defaults to this link id and secret, so its adverts and handshake match the
   * driver's unless a test passes another secret.
   */
  private val pairing = Pairing(127, 1, id(1, 16), id(40, 32), "r-1", "R1", "tok", 4102444800000L)

  private fun route(version: Long) = """{"version":$version,"route_id":"r-1","code":"R1","name":"Centro",
    "generated_at":"2026-01-02T10:00:00Z","stops":[{"id":"s1","number":1,"latitude":-34.6,"longitude":-58.4,
    "line":"Av. Siempre Viva 742","locality":"CABA","operation":"entrega","parcels":3,"customer":"Ana"}]}"""

  /**
   * Defaults give the matching carrier on route version 7; a different secret or address makes a
   * second, distinguishable phone.
   */
  private fun carrier(secret: String = pairing.secret, version: Long = 7L, address: String = "5F:7C:0E:10:8A:3D") =
    CarrierPhone(app, Pairing(127, 1, pairing.linkId, secret, "r-1", "R1", "tok", pairing.expiresAt), route(version), address)

  /** [millis] moves the clock first. */
  private fun settle(millis: Long = 0) {
    // idleFor moves the clock, so delayed work such as a backoff expiry or a quiet-period timeout
    // becomes due.
    if (millis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    CarrierPhone.settle(client.handler)
  }

  @Before
  fun paired() {
    shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT")
    CarrierPhone.enableBluetooth(app)
    repository.session.value = DriverPairing(pairing, id(90, 16), 1L)
  }

  private fun startService() {
    Robolectric.buildService(LinkService::class.java).create().startCommand(0, 1)
    settle()
  }

  @Test
  fun receivesTheCarriersRouteStoresItAndAcks() {
    val phone = carrier()
    // The advert goes out before the service starts, and starting it still connects and syncs.
    phone.advertise()
    startService()

    assertTrue(phone.confirmed)
    assertEquals(7L, (repository.routeSnapshot.value as RouteSnapshot).version)
    assertEquals("Av. Siempre Viva 742", ((repository.routeSnapshot.value as RouteSnapshot).stops[0] as SnapshotStop).line)
    assertEquals(listOf(7L), phone.acks)
    assertNotNull(status.syncedAt)
    assertNotNull(status.vectosSeenAt)
    assertEquals(LinkState.Syncing, status.state)
    // Quiet for 2 s after the ack: the session ends well and the scan goes on.
    settle(2000)
    assertEquals(LinkState.Searching, status.state)
    assertNull(client.gatt)
    assertEquals(0L, client.backoffMillis)
    // The same version advertised again is not fetched again.
    phone.advertise()
    settle()
    assertEquals(1, phone.connections)
  }

  @Test
  fun onlyAdvertsOfThisLinkInTheNeighbouringWindowsCount() {
    startService()
    val other = carrier(secret = id(77, 32), address = "5F:7C:0E:10:8A:3E")
    other.advertise()
    val phone = carrier()
    // An advert computed two windows away is ignored, as is service data cut to its first 8 bytes
    // and any advert built from the foreign secret.
    phone.windowShift = 2
    phone.advertise()
    phone.advertise(phone.serviceData().copyOf(8))
    settle()
    assertNull(status.vectosSeenAt)
    assertEquals(0, phone.connections + other.connections)

    // One window back counts as neighbouring, so this advert connects and version 7 is acked.
    phone.windowShift = -1
    phone.advertise()
    settle()
    assertNotNull(status.vectosSeenAt)
    assertEquals(listOf(7L), phone.acks)
  }

  @Test
  fun noChangesEndsTheSessionWithoutStoring() {
    startService()
    val phone = carrier()
    // With this reply the session ends at once: nothing is stored, yet syncedAt is set and the
    // connection is closed.
    phone.reply = 18
    phone.advertise()
    settle()
    assertNull(repository.routeSnapshot.value)
    assertEquals(LinkState.Searching, status.state)
    assertNotNull(status.syncedAt)
    assertNull(client.gatt)
  }

  @Test
  fun unpairedAndRejectedRemoveThePairing() {
    startService()
    val phone = carrier()
    phone.reply = 32
    phone.advertise()
    settle()
    assertNull(repository.session.value)
    assertEquals(UnpairReason.Unpaired, repository.unpairReason.value)
    assertEquals(LinkState.Stopped, status.state)

    // Paired again: the stored advert is scanned at once, and this time the carrier rejects.
    phone.reply = 33
    repository.session.value = DriverPairing(pairing, id(90, 16), 1L)
    startService()
    assertEquals(UnpairReason.Rejected, repository.unpairReason.value)
    assertTrue(client.rejected)
    // Once rejected, the controller does not connect on a new advert: the count stays at the two
    // made for the unpaired and rejected replies.
    phone.advertise()
    settle()
    assertEquals(2, phone.connections)
  }

  @Test
  fun failuresBackOffBeforeTheNextConnect() {
    startService()
    // Right advert, wrong secret: the handshake MAC fails.
    val impostor = carrier(secret = id(77, 32))
    val phone = carrier(address = "5F:7C:0E:10:8A:3E")
    impostor.advertise(phone.serviceData())
    settle()
    assertEquals(1, impostor.connections)
    assertEquals(1000L, client.backoffMillis)
    assertEquals(LinkState.Searching, status.state)

    // Inside the 1000 ms backoff the advert is not acted on, so connections stays at 1.
    impostor.advertise(phone.serviceData())
    settle()
    assertEquals(1, impostor.connections)
    // Once 1000 ms pass the next advert connects, fails again and the backoff doubles to 2000 ms.
    settle(1000)
    impostor.advertise(phone.serviceData())
    settle()
    assertEquals(2, impostor.connections)
    assertEquals(2000L, client.backoffMillis)
    assertNull(repository.routeSnapshot.value)
  }

  @Test
  fun outOfOrderChunkEndsTheSession() {
    startService()
    val phone = carrier()
    // With reply 0 the session stays open, so the test can push its own notification through the
    // carrier's session.
    phone.reply = 0
    phone.advertise()
    settle()
    // A chunk out of sequence closes the connection and counts as a failure, so the backoff
    // becomes 1000 ms.
    phone.session!!.notify(byteArrayOf(9, 0, 1, 2))
    settle()
    assertNull(client.gatt)
    assertEquals(1000L, client.backoffMillis)
  }

  @Test
  fun openingTheAppStartsTheServiceAndResumesAFailedScan() {
    startService()
    client.scanCallback.onScanFailed(2)
    settle()
    assertEquals(LinkState.Failed, status.state)

    val screen = ScreenDriver().start()
    // Drains the controller's looper and then the screen, so work posted by opening the app has
    // run before the asserts.
    shadowOf(client.handler.looper).idle()
    screen.idle()
    assertEquals(LinkService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    assertEquals(LinkState.Searching, status.state)
    assertTrue(client.scanning)
  }

  @Test
  fun bluetoothOffEndsTheScanAndOnResumesIt() {
    startService()
    app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
    settle()
    assertEquals(LinkState.BluetoothOff, status.state)
    assertTrue(!client.scanning)
    app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
    settle()
    assertEquals(LinkState.Searching, status.state)
    assertTrue(client.scanning)
  }
}
