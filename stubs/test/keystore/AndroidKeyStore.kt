// Stand-in for the phone's Android key store, which Robolectric doesn't have: a JCA provider named
// AndroidKeyStore with the members the app calls. Its KeyStore keeps secret keys by alias in memory
// (load(null), getKey(alias, null)); its AES KeyGenerator takes a KeyGenParameterSpec (alias, key size),
// generates the key with the JDK and keeps it under that alias. java.security beside it installs it
// for every Robolectric run (surefire's argLine).
package keystore

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

class AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "In-memory stand-in for the Android key store") {
  init {
    put("KeyStore.AndroidKeyStore", Store::class.java.name)
    put("KeyGenerator.AES", AesGenerator::class.java.name)
  }

  companion object {
    /** The keys by alias, for the whole process, as the device keeps them. */
    val keys = ConcurrentHashMap<String, SecretKey>()
  }

  class Store : KeyStoreSpi() {
    override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    /**
     * Keys live only in this process's map, not across restarts as on a device, and getEncoded on
     * them gives the key bytes, where Android key store keys give null.
     */
    override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
    override fun engineContainsAlias(alias: String): Boolean = unsupported()
    override fun engineIsKeyEntry(alias: String): Boolean = unsupported()
    override fun engineAliases(): Enumeration<String> = unsupported()
    override fun engineSize(): Int = unsupported()
    override fun engineDeleteEntry(alias: String): Unit = unsupported()
    override fun engineGetCertificateChain(alias: String): Array<Certificate> = unsupported()
    override fun engineGetCertificate(alias: String): Certificate = unsupported()
    override fun engineGetCreationDate(alias: String): Date = unsupported()
    override fun engineIsCertificateEntry(alias: String): Boolean = unsupported()
    override fun engineGetCertificateAlias(cert: Certificate): String = unsupported()
    override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?): Unit = unsupported()
    override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?): Unit = unsupported()
    override fun engineSetCertificateEntry(alias: String, cert: Certificate): Unit = unsupported()
    override fun engineStore(stream: OutputStream?, password: CharArray?): Unit = unsupported()
  }

  class AesGenerator : KeyGeneratorSpi() {
    private lateinit var alias: String
    private var size = 0

    // The spec is android.security.keystore.KeyGenParameterSpec as Robolectric's class loader has it,
    // a class this provider's loader doesn't share: its getters are called by name.
    override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
      // Only alias and size are read; the spec's purposes, block modes and padding don't restrict
      // the key as they do on a device.
      alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
      size = params.javaClass.getMethod("getKeySize").invoke(params) as Int
    }

    override fun engineInit(random: SecureRandom?): Unit = unsupported()
    override fun engineInit(keysize: Int, random: SecureRandom?): Unit = unsupported()

    override fun engineGenerateKey(): SecretKey {
      val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(size) }.generateKey()
      keys[alias] = key
      return key
    }
  }
}

private fun unsupported(): Nothing = throw UnsupportedOperationException("not used by the app")
