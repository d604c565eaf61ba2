/*
 * Groups the JSON reader for scanned pairing codes with the two id patterns, which accept only
 * ASCII letters, digits, underscore and hyphen.
 */
package app.pairing

import app.bluetooth.MappingFunction
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/** Lectura del código QR de vinculación: su JSON y la forma de los ids que trae. */
object PairingCodes {
  @JvmField val json: Json = Json(Json.Default, MappingFunction(0) as (JsonBuilder) -> Unit)
  @JvmField val carrierIdRegex = Regex("[A-Za-z0-9_-]{1,64}")
  @JvmField val driverIdRegex = Regex("[A-Za-z0-9_-]{16,256}")
}
