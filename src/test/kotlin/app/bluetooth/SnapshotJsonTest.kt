/*
 * Checks the JSON mapping of the route snapshot and the pairing record with the codec's own Json
 * instance: snake-case and single-letter wire keys, defaults for absent fields, leaving defaults
 * and nulls out on output, and rejecting a missing required key.
 */
package app.bluetooth

import app.pairing.DriverPairing
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class SnapshotJsonTest {
  private val json = RouteSnapshotCodec.json

  @Suppress("UNCHECKED_CAST")
  private fun <T> ser(s: Any): KSerializer<T> = s as KSerializer<T>

  /**
   * Carries an unknown top-level key, so decoding it also shows the codec skips keys it does not
   * know; the second stop has no coordinates and few optional fields.
   */
  private val wire = """
    {"version":42,"route_id":"r-1","code":"R1","name":"Centro","generated_at":"2026-01-02T10:00:00Z","extra":1,
     "outdated":{"paused_stops":2,"missing_transit_stops":0,"priorities_ignored":true,"stale_addresses":1},
     "stops":[
       {"id":"s1","number":1,"latitude":-34.6,"longitude":-58.4,"line":"Av. Siempre Viva 742","locality":"CABA",
        "operation":"entrega","parcels":3,"customer":"Ana","retrying":true,"priority":"alta","floor":"2","unit":"B"},
       {"id":"s2","number":2,"line":"Calle 1","locality":"Quilmes","operation":"retiro","parcels":1,"customer":"Luis"}],
     "trip":{"revision":"t9","source":"recalculated","distance_m":1234.5,"duration_s":600.0,"geometry":"abc",
       "leg_ends":[1,2],"computed_at":"2026-01-02T10:01:00Z","depot_latitude":-34.5}}
  """

  @Test
  fun routeSnapshotReadsTheWireKeysAndRoundTrips() {
    val snapshot = json.decodeFromString(ser<RouteSnapshot>(RouteSnapshot.Companion.serializer()), wire)
    assertEquals(42L, snapshot.version)
    assertEquals("r-1", snapshot.routeId)
    // Absent keys take defaults: closed false, priority none, retrying false, done_legs empty and
    // coordinates null.
    assertFalse(snapshot.closed)
    val first = snapshot.stops[0] as SnapshotStop
    val second = snapshot.stops[1] as SnapshotStop
    assertEquals(-58.4, first.longitude!!, 0.0)
    assertTrue(first.retrying)
    assertEquals("B", first.unit)
    assertNull(second.latitude)
    assertEquals("none", second.priority)
    assertFalse(second.retrying)
    assertEquals(listOf(1, 2), snapshot.trip.legEnds)
    assertEquals(emptyList<Int>(), snapshot.trip.doneLegs)
    assertEquals(-34.5, snapshot.trip.depotLatitude!!, 0.0)
    assertNull(snapshot.trip.depotLongitude)
    assertEquals(2, snapshot.outdated.pausedStops)
    assertTrue(snapshot.outdated.prioritiesIgnored)

    val text = json.encodeToString(ser<RouteSnapshot>(RouteSnapshotSerializer.INSTANCE), snapshot)
    // Defaults are left out and nulls are not written.
    assertFalse(text.contains("\"closed\"") || text.contains("\"done_legs\"") || text.contains("null"))
    assertTrue(text.contains("\"route_id\":\"r-1\"") && text.contains("\"generated_at\""))
    assertEquals(snapshot, json.decodeFromString(ser<RouteSnapshot>(RouteSnapshotSerializer.INSTANCE), text))
  }

  @Test
  fun missingRequiredKeysAreRejected() {
    assertThrows(MissingFieldException::class.java) {
      // Dropping the route_id pair leaves a required key missing.
      json.decodeFromString(ser<RouteSnapshot>(RouteSnapshotSerializer.INSTANCE), wire.replace("\"route_id\":\"r-1\",", ""))
    }
    assertThrows(MissingFieldException::class.java) {
      // This pairing object lacks the t key, which the encoded record below shows holds the token.
      json.decodeFromString(ser<Pairing>(PairingSerializer.INSTANCE), """{"l":"a","k":"b","r":"c","c":"d","e":1}""")
    }
  }

  @Test
  fun pairingRecordUsesItsOneLetterKeys() {
    // Built with 0 yet read back as version 1, and version is not among the encoded keys.
    val record = DriverPairing(Pairing(126, 0, "l1", "k1", "r1", "c1", "t1", 99L), "d1", 5L)
    val text = json.encodeToString(ser<DriverPairing>(DriverPairing.Companion.serializer()), record)
    assertEquals("""{"pairing":{"l":"l1","k":"k1","r":"r1","c":"c1","t":"t1","e":99},"driver_id":"d1","paired_at":5}""", text)
    assertEquals(1, record.pairing.version)
    assertEquals(record, json.decodeFromString(ser<DriverPairing>(DriverPairing.Companion.serializer()), text))
  }
}
