// Stand-in for the carrier's phone (the Bluetooth LE peer): on Robolectric's Bluetooth shadows it
// advertises the link's service data and runs the carrier's side of the protocol (handshake, AES-GCM,
// chunked snapshot), written from the app's own client code (LinkClient, GattCallback, SessionState).
package carrier

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.bluetooth.CryptoUtils
import app.bluetooth.GattCallback
import app.bluetooth.LinkConstants
import app.bluetooth.LinkUuids
import app.bluetooth.Pairing
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.spec.ECGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.robolectric.Shadows.shadowOf

/**
 * The carrier's phone for one pairing, sending the route in [routeJson] (RouteSnapshot JSON).
 * [reply] is what it answers a state request with: 17 the route (18 instead when the driver already
 * has its version), 32 (unpaired), 33 (rejected) or 0 (no answer). [windowShift] moves the advert's
 * 10-minute window; [mtu] is the MTU it grants.
 */
class CarrierPhone(val context: Context, val pairing: Pairing, var routeJson: String, address: String = "5F:7C:0E:10:8A:3D") {
  var reply = 17
  var windowShift = 0L
  var mtu = 23

  /** What the carrier saw: the acks' versions and whether the driver's confirmation held (last session). */
  val acks = mutableListOf<Long>()
  var confirmed = false
  var connections = 0

  private val secret = decode(pairing.secret)
  private val authKey = CryptoUtils.deriveKey(secret, ByteArray(0), CryptoUtils.toBytes("nodal-link/v1/auth"), 32)
  private val advertKey = CryptoUtils.deriveKey(secret, ByteArray(0), CryptoUtils.toBytes("nodal-link/v1/advert"), 32)
  private val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
  val device = adapter.getRemoteDevice(address)
  var session: Session? = null

  init {
    shadowOf(device).setGattConnectionInterceptor { gatt -> Session(gatt) }
  }

  val version: Long get() = Json.parseToJsonElement(routeJson).jsonObject["version"]!!.jsonPrimitive.long

  /** Service data: a 5-byte tag for the current window, then the route version masked for that window. */
  fun serviceData(): ByteArray {
    val window = Math.floorDiv(System.currentTimeMillis() / 1000, 600L) + windowShift
    val bucket = ByteBuffer.allocate(8).putLong(window).array()
    val tag = CryptoUtils.mac(advertKey, CryptoUtils.toBytes("tag"), bucket).copyOf(5)
    val mask = ByteBuffer.wrap(CryptoUtils.mac(advertKey, CryptoUtils.toBytes("version"), bucket)).int
    return tag + ByteBuffer.allocate(4).putInt(version.toInt() xor mask).array()
  }

  /** One advert: kept by the scanner for the next scan, and handed at once to the scans running now. */
  fun advertise(data: ByteArray = serviceData()) {
    val uuid = ByteBuffer.allocate(16).putLong(LinkUuids.SERVICE_UUID.mostSignificantBits).putLong(LinkUuids.SERVICE_UUID.leastSignificantBits).array()
    // AD structures: flags, then 128-bit service data (UUID little-endian) with the 9 bytes.
    val record = byteArrayOf(2, 1, 6, (17 + data.size).toByte(), 0x21) + uuid.reversedArray() + data
    // Signal strength is fixed at -50 for every advert, where a real scan reports the measured
    // value.
    val result = ScanResult(device, ScanRecord.parseFromBytes(record), -50, System.nanoTime())
    val scanner = shadowOf(adapter.bluetoothLeScanner)
    scanner.addScanResult(result)
    // Every running scan callback gets the result whatever its filters, which Android would apply
    // before delivering it.
    for (callback in scanner.scanCallbacks) callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
  }

  /** One GATT connection from the driver: the server side, with callbacks posted as the stack does. */
  inner class Session(val gatt: BluetoothGatt) : BluetoothGattCallback() {
    val app = shadowOf(gatt).gattCallback as GattCallback
    val handler: Handler = app.link.handler
    val write = BluetoothGattCharacteristic(LinkUuids.FIRST_CHARACTERISTIC_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
    val notify = BluetoothGattCharacteristic(LinkUuids.SECOND_CHARACTERISTIC_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
    var incoming: ByteArrayOutputStream? = null
    var counter = 0
    var hello: ByteArray? = null
    var transcript: ByteArray? = null
    var sendKey: ByteArray? = null
    var receiveKey: ByteArray? = null
    var sent = 0L
    var received = 0L

    init {
      connections++
      session = this
      confirmed = false
      notify.addDescriptor(BluetoothGattDescriptor(LinkUuids.CLIENT_CONFIG_UUID, BluetoothGattDescriptor.PERMISSION_WRITE))
      val service = BluetoothGattService(LinkUuids.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
      service.addCharacteristic(write)
      service.addCharacteristic(notify)
      shadowOf(gatt).addDiscoverableService(service)
      shadowOf(gatt).gattCallback = this
      handler.post { app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_CONNECTED) }
    }

    override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
      handler.post { app.onConnectionStateChange(g, status, newState) }
    }

    override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) {
      // Reports this carrier's mtu whatever the driver asked for, where Android reports the
      // smaller of both sides' values, so here the driver can get a larger MTU than it requested.
      handler.post { app.onMtuChanged(g, this@CarrierPhone.mtu, status) }
    }

    override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
      handler.post { app.onServicesDiscovered(g, status) }
    }

    override fun onDescriptorWrite(g: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
      handler.post { app.onDescriptorWrite(g, descriptor, status) }
    }

    override fun onCharacteristicWrite(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
      val packet = characteristic.value.copyOf()
      handler.post { app.onCharacteristicWrite(g, characteristic, status) }
      receive(packet)
    }

    /** `[counter][flags][data]`, flag 1 first, flag 2 last, as LinkClient.enqueueMessage cuts them. */
    private fun receive(packet: ByteArray) {
      if (packet[1].toInt() and 1 != 0) incoming = ByteArrayOutputStream()
      incoming!!.write(packet, 2, packet.size - 2)
      if (packet[1].toInt() and 2 != 0) handle(incoming!!.toByteArray())
    }

    private fun handle(message: ByteArray) {
      when {
        hello == null -> answerHello(message)
        !confirmed -> {
          val expected = byteArrayOf(3) + CryptoUtils.mac(authKey, LinkConstants.D_LABEL, transcript!!)
          if (!MessageDigest.isEqual(expected, message)) return send(byteArrayOf(0x7F))
          confirmed = true
        }
        else -> {
          val plain = decrypt(message)
          val body = ByteBuffer.wrap(plain)
          when (message[0].toInt()) {
            16 -> {
              val type = if (reply == 17 && body.long == version) 18 else reply
              if (type != 0) send(encrypt(type.toByte(), if (type == 17) gzip(routeJson.toByteArray()) else ByteArray(0)))
            }
            19 -> acks.add(body.long)
          }
        }
      }
    }

    /** M2 = 02 01 | Np | Lp | PKp | MAC(K_auth, "V", th), the keys from ECDH and HKDF as SessionState.performHandshake checks them. */
    private fun answerHello(m1: ByteArray) {
      if (m1.size < 67 || m1[0].toInt() != 1 || !m1.copyOfRange(2, 18).contentEquals(decode(pairing.linkId))) return send(byteArrayOf(0x7F))
      hello = m1
      val generator = KeyPairGenerator.getInstance("EC")
      generator.initialize(ECGenParameterSpec("secp256r1"))
      val keys = generator.generateKeyPair()
      val publicKey = keys.public.encoded
      val nonce = ByteArray(32).also { CryptoUtils.RANDOM.nextBytes(it) }
      val head = byteArrayOf(2, 1) + nonce + byteArrayOf(publicKey.size.toByte()) + publicKey
      val th = MessageDigest.getInstance("SHA-256").run { update(m1); update(head); digest() }
      transcript = th
      val driverKey = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(m1.copyOfRange(67, 67 + (m1[66].toInt() and 0xff))))
      val agreement = KeyAgreement.getInstance("ECDH")
      agreement.init(keys.private)
      agreement.doPhase(driverKey, true)
      val material = CryptoUtils.deriveKey(agreement.generateSecret(), secret, LinkConstants.SESSION_LABEL + th, 64)
      receiveKey = material.copyOfRange(0, 32)
      sendKey = material.copyOfRange(32, 64)
      send(head + CryptoUtils.mac(authKey, LinkConstants.V_LABEL, th))
    }

    private fun encrypt(type: Byte, plain: ByteArray): ByteArray {
      val cipher = Cipher.getInstance("AES/GCM/NoPadding")
      cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(sendKey, "AES"), GCMParameterSpec(128, ByteBuffer.allocate(12).putInt(2).putLong(sent++).array()))
      cipher.updateAAD(byteArrayOf(type, 1))
      return byteArrayOf(type) + cipher.doFinal(plain)
    }

    private fun decrypt(frame: ByteArray): ByteArray {
      val cipher = Cipher.getInstance("AES/GCM/NoPadding")
      cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(receiveKey, "AES"), GCMParameterSpec(128, ByteBuffer.allocate(12).putInt(1).putLong(received++).array()))
      cipher.updateAAD(byteArrayOf(frame[0], 1))
      return cipher.doFinal(frame, 1, frame.size - 1)
    }

    /** Notifications of at most min(MTU - 3, 512) bytes, each `[counter][flags][data]`. */
    fun send(message: ByteArray) {
      val data = minOf(mtu - 3, 512) - 2
      val count = maxOf(1, (message.size + data - 1) / data)
      for (i in 0 until count) {
        val flags = (if (i == 0) 1 else 0) or (if (i == count - 1) 2 else 0)
        val packet = byteArrayOf(counter.toByte(), flags.toByte()) + message.copyOfRange(i * data, minOf(message.size, (i + 1) * data))
        notify(packet)
      }
      counter = (counter + 1) and 255
    }

    /** One raw notification packet to the driver. */
    fun notify(packet: ByteArray) {
      handler.post { app.onCharacteristicChanged(gatt, notify, packet) }
    }
  }

  companion object {
    /**
     * Entry point for the start command: turns Bluetooth on and starts a carrier advertising
     * [routeJson] for [pairing]. The exchange runs on the link client's handler thread: see [settle].
     */
    @JvmStatic
    fun start(context: Context, pairing: Pairing, routeJson: File): CarrierPhone {
      enableBluetooth(context)
      return CarrierPhone(context, pairing, routeJson.readText()).also { it.advertise() }
    }

    /** Runs the main looper and the link client's handler thread until both are quiet. */
    @JvmStatic
    fun settle(linkHandler: Handler) {
      repeat(30) {
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(linkHandler.looper).idle()
      }
    }

    fun decode(text: String): ByteArray = Base64.getUrlDecoder().decode(text)

    fun gzip(bytes: ByteArray): ByteArray =
      ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(bytes) } }.toByteArray()

    /** Turns the adapter on, as the tests and the start command need it. */
    fun enableBluetooth(context: Context) {
      shadowOf(context.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
    }
  }
}
