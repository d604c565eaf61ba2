/*
 * Mirrors two encrypted files in StateFlows. At construction, read decrypts pairing.json with
 * format and route.json with RouteSnapshotCodec.json, and leaves null for a missing or unreadable
 * file. writeFile encrypts a text into a temporary file and renames it over the target. unpair
 * deletes both files, nulls both flows and then publishes the reason. These flows are the ones
 * LinkChannel hands to the screens.
 */
package app.pairing

import android.content.Context
import app.bluetooth.MappingFunction
import app.bluetooth.RouteSnapshot
import app.bluetooth.RouteSnapshotCodec
import app.core.holder.TaggedHolder
import java.io.File
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * Sesión del chofer: el enlace guardado, la ruta recibida del transportista y el motivo del último
 * desvínculo. Los archivos se leen al crear el repositorio y se escriben bajo su lock, cifrados con
 * AES/GCM bajo la clave del almacén de claves del teléfono: el IV y luego el texto cifrado.
 */
class PairingManager(context: Context) {
  // Un kind que el constructor de TaggedHolder no lista abre el almacén de claves de Android.
  private val key: SecretKey = TaggedHolder(1).secretKey()
  @JvmField val file = File(context.filesDir, "pairing.json")
  @JvmField val routeFile = File(context.filesDir, "route.json")
  @JvmField val format: Json = Json(Json.Default, MappingFunction(3) as (JsonBuilder) -> Unit)
  /**
   * SupervisorJob stops one failed child from cancelling the scope or its siblings, and children
   * start on the main thread.
   */
  @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
  /**
   * read uses key, the files and format, so they must stay declared above this line: properties
   * initialise from top to bottom, and a key declared later would still be null here. Decryption
   * runs on whichever thread builds the manager.
   */
  @JvmField val session = MutableStateFlow(read(file, format, DriverPairing.Companion.serializer() as KSerializer<DriverPairing>))
  @JvmField val routeSnapshot = MutableStateFlow(read(routeFile, RouteSnapshotCodec.json, RouteSnapshot.Companion.serializer() as KSerializer<RouteSnapshot>))
  /**
   * Held only in memory, so it is null after every process start.
   */
  @JvmField val unpairReason = MutableStateFlow<UnpairReason?>(null)

  /**
   * Initialising without parameters lets the provider choose a random IV for this write. That IV
   * is stored at the front of the file so read can take it back, and read assumes it is 12 bytes
   * long.
   */
  fun writeFile(file: File, text: String) {
    val temp = File(file.path + ".tmp")
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    cipher.init(Cipher.ENCRYPT_MODE, key)
    // Output layout: the IV first, then the ciphertext with its GCM tag at the end, matching the
    // 128-bit tag length that read asks for.
    temp.writeBytes(cipher.iv + cipher.doFinal(text.toByteArray()))
    // Renaming within filesDir swaps the whole file at once, so a crash during the write leaves
    // the old content in place. On failure the temporary copy is removed and the caller gets an
    // IOException.
    if (!temp.renameTo(file)) {
      temp.delete()
      throw java.io.IOException("no se pudo guardar " + file.name)
    }
  }

  /** Borra el enlace y su ruta; la pantalla de vinculación muestra el motivo. */
  fun unpair(reason: UnpairReason) {
    // Locking on the manager keeps these steps together against other code that holds the same
    // lock. The reason is set last, after session and route are already null.
    synchronized(this) {
      file.delete()
      routeFile.delete()
      routeSnapshot.value = null
      session.value = null
      unpairReason.value = reason
    }
  }

  /** Un archivo que no se puede leer o descifrar cuenta como ausente. */
  private fun <T> read(file: File, json: Json, serializer: KSerializer<T>): T? =
    if (file.exists()) runCatching {
      // Example: a 40-byte file gives the IV from bytes 0 to 11 and 28 bytes of ciphertext and tag
      // from offset 12. A wrong key or a changed byte fails the tag check, and a file shorter than
      // 12 bytes fails the parameter spec; runCatching turns either failure into null.
      val bytes = file.readBytes()
      val cipher = Cipher.getInstance("AES/GCM/NoPadding")
      cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, 12))
      json.decodeFromString(serializer, String(cipher.doFinal(bytes, 12, bytes.size - 12)))
    }.getOrNull() else null
}
