/*
 * Gathers several unrelated jobs behind one holder: an integer kind plus an untyped target, where
 * each method casts target to the type it needs, so a method works only when target was set up by
 * the matching constructor; any other target makes the cast throw ClassCastException. The
 * secondary constructors choose kind and build target. construct, get, color and toString read
 * kind to pick a branch. The two-argument animation constructor nests holders: an outer holder
 * wraps an inner one in FloatSpringAnimations, which asks the inner holder's get for each
 * dimension's spring. Only decode, inset, scale and translate change the data passed in or held.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE", "UNCHECKED_CAST")

package app.core.holder

import adapt.Adapter
import adapt.Adapters
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import androidx.collection.LongSparseArray
import androidx.collection.MutableLongList
import androidx.collection.internal.binarySearch
import androidx.collection.internal.throwIndexOutOfBoundsException
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.Animations
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec
import androidx.compose.animation.core.VectorizedFloatAnimationSpec
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.throwIllegalArgumentException
import androidx.compose.ui.input.pointer.InternalPointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEvent
import androidx.compose.ui.input.pointer.PositionCalculator
import androidx.compose.ui.internal.throwIllegalStateException
import androidx.compose.ui.node.DepthSortedSet
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.text.platform.ImmutableBool
import androidx.emoji2.text.EmojiCompat
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller
import app.bluetooth.RouteSnapshot
import app.bluetooth.RouteSnapshotCodec
import kotlinx.serialization.KSerializer
import cache.ExpiringCache
import clock.Clocks
import collection.LongMap
import collection.Sentinels
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import com.google.zxing.common.reedsolomon.ReedSolomonException
import config.Presets
import emoji.LoadCallback
import galois.GaloisField
import input.Source
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.launch
import material.DelegatingThemeAwareRippleNode
import material.RippleNodeFactory
import pointer.PreviousData
import pool.ObjectPool
import tasks.SessionTask

import java.lang.ref.WeakReference
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReadWriteLock

import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

import kotlin.coroutines.coroutineContext

// The spring spec's per-dimension animations (animation-core's VectorizedFloatAnimationSpec).
private typealias FloatSpringAnimations = VectorizedFloatAnimationSpec<AnimationVector>

/**
 * kind is fixed at construction, but target is a public mutable field, so secondary constructors
 * can assign it after delegating here with null. Nothing checks that kind and target agree.
 */
class TaggedHolder(@JvmField val kind: Int, @JvmField var target: Any?) :
    Flow<Any?>,
    ProfileInstaller.DiagnosticsCallback,
    VectorizedFiniteAnimationSpec<AnimationVector>,
    Animations,
    ObjectConstructor<Any?> {

    override val isInfinite: Boolean get() {
        // The cast only checks that target is a FloatSpringAnimations. The result is always false.
        target as FloatSpringAnimations
        return false
    }

    // Like the other AnimationVector overrides, this forwards to the FloatSpringAnimations built
    // by the (factor, vector) constructor, so it needs a holder of kind 17.
    override fun getValueFromNanos(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        return (target as FloatSpringAnimations).getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    // The same fixed message is logged for every diagnostic code, and code and data are ignored.
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        return (target as FloatSpringAnimations).getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    // Maps known result codes to their constant names and logs one line. An unknown code logs an
    // empty message. After logging, the code is always passed on to the ProfileInstallReceiver
    // held in target.
    override fun onResultReceived(code: Int, data: Any?) {
        val message: String
        when (code) {
            ProfileInstaller.RESULT_INSTALL_SUCCESS -> message = "RESULT_INSTALL_SUCCESS"
            ProfileInstaller.RESULT_ALREADY_INSTALLED -> message = "RESULT_ALREADY_INSTALLED"
            ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> message = "RESULT_UNSUPPORTED_ART_VERSION"
            ProfileInstaller.RESULT_NOT_WRITABLE -> message = "RESULT_NOT_WRITABLE"
            ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> message = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> message = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            ProfileInstaller.RESULT_IO_EXCEPTION -> message = "RESULT_IO_EXCEPTION"
            ProfileInstaller.RESULT_PARSE_EXCEPTION -> message = "RESULT_PARSE_EXCEPTION"
            ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> message = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> message = "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> message = ""
        }
        // The three failure codes are logged at error level with data passed as the throwable.
        // Every other code, unknown ones included, is logged at debug level.
        if (code != ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND && code != ProfileInstaller.RESULT_IO_EXCEPTION && code != ProfileInstaller.RESULT_PARSE_EXCEPTION) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    // Runs the stored block against a safe collector and releases it afterwards.
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The collector is wrapped with the caller's current coroutine context, and the block
        // stored by the suspend-lambda constructor (kind 0) is invoked with that wrapper.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            (target as suspend (FlowCollector<Any?>) -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    fun add(node: LayoutNode) {
        // Unattached nodes are sent to throwIllegalStateException before the set is touched.
        if (!node.isAttached) {
            throwIllegalStateException("DepthSortedSet.add called on an unattached node")
        }
        (target as DepthSortedSet).add(node)
    }

    // Gives a new instance with no arguments. Kind 26 holds a Class and skips constructors. Any
    // other kind holds a no-arg Constructor.
    override fun construct(): Any? {
        when (kind) {
            26 -> {
                // UnsafeAllocator makes the object without running any constructor. Any failure is
                // rethrown as a RuntimeException that names the type.
                val type = target as Class<*>
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + type +
                                ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }

            else -> {
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                        e
                    )
                } catch (e: InvocationTargetException) {
                    // The InvocationTargetException itself is dropped, and its cause (the
                    // exception the constructor threw) becomes the cause of the RuntimeException.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                        e.cause
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
        }
    }

    // Does nothing but cast, so it only verifies that target is a StateHolder and throws
    // ClassCastException otherwise.
    fun requireState() {
        target as StateHolder
    }

    // Reed-Solomon decoding: corrects the received words in place.
    @Throws(ReedSolomonException::class)
    fun decode(received: IntArray, twoS: Int) {
        // coefficients is used only to compute the syndromes and may be a trimmed copy. received
        // is the array whose entries are corrected at the end.
        var coefficients = received
        val field = target as GaloisField
        // An empty word is rejected with IllegalArgumentException before any work is done.
        if (received.size == 0) {
            throw IllegalArgumentException()
        }
        val length = received.size
        // leading zero coefficients are dropped before the syndromes are evaluated
        if (length > 1 && received[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < length && received[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == length) {
                coefficients = intArrayOf(0)
            } else {
                val count = length - firstNonZero
                coefficients = IntArray(count)
                System.arraycopy(received, firstNonZero, coefficients, 0, count)
            }
        }
        val syndromes = IntArray(twoS)
        var noError = true
        for (i in 0 until twoS) {
            // Syndrome i is the word's value at the field element expTable[generatorBase + i].
            // Coefficients are read highest degree first.
            val point = field.expTable[field.generatorBase + i]
            var evaluation: Int
            // At point 0 only the constant term counts, and that term is the last array entry.
            if (point == 0) {
                evaluation = coefficients[coefficients.size - 1]
            } else if (point == 1) {
                evaluation = 0
                for (coefficient in coefficients) {
                    evaluation = evaluation xor coefficient
                }
            } else {
                // Horner's rule: multiply the running value by the point, then xor in the next
                // lower coefficient.
                evaluation = coefficients[0]
                for (j in 1 until coefficients.size) {
                    evaluation = field.multiply(point, evaluation) xor coefficients[j]
                }
            }
            // Syndromes are stored in reverse. With twoS = 4, the value at expTable[generatorBase]
            // goes to index 3 and the value at expTable[generatorBase + 3] goes to index 0.
            syndromes[twoS - 1 - i] = evaluation
            if (evaluation != 0) {
                noError = false
            }
        }
        // If every syndrome is zero, decode returns and received is left unchanged.
        if (!noError) {
            var dividend = Wrapper(field, syndromes)
            val zero = field.zero
            if (twoS < 0) {
                throw IllegalArgumentException()
            }
            // An array of twoS + 1 entries with only the first entry set is x^twoS, written
            // highest degree first.
            val monomial = IntArray(twoS + 1)
            monomial[0] = 1
            var divisor = Wrapper(field, monomial)
            // Dividend and divisor are swapped when needed so that the Euclidean loop divides the
            // polynomial of larger degree by the smaller.
            if (divisor.degree() >= dividend.degree()) {
                val swap = divisor
                divisor = dividend
                dividend = swap
            }
            var t = field.one
            var tLast = zero
            // extended Euclidean algorithm on the syndrome polynomial
            while (divisor.degree() >= twoS / 2) {
                // A zero divisor at this point means the syndromes admit no locator, so decoding
                // fails with ReedSolomonException.
                if (divisor.isZero()) {
                    throw ReedSolomonException("r_{i-1} was zero")
                }
                val leadingInverse = field.inverse(divisor.coefficient(divisor.degree()))
                var quotient = zero
                // Long division: each pass removes the dividend's leading term with scale ·
                // x^degreeDiff times the divisor and adds that monomial to quotient.
                while (dividend.degree() >= divisor.degree() && !dividend.isZero()) {
                    val degreeDiff = dividend.degree() - divisor.degree()
                    val scale = field.multiply(dividend.coefficient(dividend.degree()), leadingInverse)
                    if (degreeDiff < 0) {
                        throw IllegalArgumentException()
                    }
                    val term: Wrapper
                    if (scale == 0) {
                        term = zero
                    } else {
                        // A monomial of degree degreeDiff has degreeDiff + 1 entries with only the
                        // leading entry set.
                        val termCoefficients = IntArray(degreeDiff + 1)
                        termCoefficients[0] = scale
                        term = Wrapper(field, termCoefficients)
                    }
                    quotient = quotient.addGalois(term)
                    val divisorCoefficients = divisor.secondary as IntArray
                    val divisorField = divisor.primary as GaloisField
                    if (degreeDiff < 0) {
                        throw IllegalArgumentException()
                    }
                    val shifted: Wrapper
                    if (scale == 0) {
                        shifted = divisorField.zero
                    } else {
                        val size = divisorCoefficients.size
                        // Trailing zero entries shift the scaled divisor up by degreeDiff degrees.
                        // Because subtraction equals addition over this field, adding it cancels
                        // the dividend's leading term.
                        val product = IntArray(degreeDiff + size)
                        for (k in 0 until size) {
                            product[k] = divisorField.multiply(divisorCoefficients[k], scale)
                        }
                        shifted = Wrapper(divisorField, product)
                    }
                    dividend = dividend.addGalois(shifted)
                }
                val quotientField = quotient.primary as GaloisField
                // Both polynomials must belong to the same field before they are multiplied.
                if (!quotientField.equals(t.primary as GaloisField)) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                val product: Wrapper
                // Schoolbook polynomial product of quotient and t, with each term accumulated by
                // xor. If either factor is zero, the product is the field's zero.
                if (!quotient.isZero() && !t.isZero()) {
                    val quotientCoefficients = quotient.secondary as IntArray
                    val quotientLength = quotientCoefficients.size
                    val tCoefficients = t.secondary as IntArray
                    val tLength = tCoefficients.size
                    val productCoefficients = IntArray(quotientLength + tLength - 1)
                    for (i in 0 until quotientLength) {
                        val quotientCoefficient = quotientCoefficients[i]
                        for (j in 0 until tLength) {
                            productCoefficients[i + j] =
                                productCoefficients[i + j] xor quotientField.multiply(quotientCoefficient, tCoefficients[j])
                        }
                    }
                    product = Wrapper(quotientField, productCoefficients)
                } else {
                    product = quotientField.zero
                }
                // The next t is quotient · t + tLast. As in the extended Euclidean algorithm, the
                // two most recent values are kept.
                val nextT = product.addGalois(tLast)
                // If the inner division did not lower the remainder's degree below the divisor's,
                // the loop could not terminate, so it throws instead.
                if (dividend.degree() >= divisor.degree()) {
                    throw IllegalStateException("Division algorithm failed to reduce polynomial?")
                }
                val swap = dividend
                dividend = divisor
                divisor = swap
                tLast = t
                t = nextT
            }
            // sigma and omega are both scaled by the inverse of t(0), so the locator's constant
            // term becomes 1.
            val sigmaTildeAtZero = t.coefficient(0)
            if (sigmaTildeAtZero == 0) {
                throw ReedSolomonException("sigmaTilde(0) was zero")
            }
            val inverse = field.inverse(sigmaTildeAtZero)
            val sigma = t.scaleGalois(inverse)
            val omega = divisor.scaleGalois(inverse)
            val numErrors = sigma.degree()
            val errorLocations: IntArray
            // With one error, the locator's degree-1 coefficient is the location itself, so no
            // root search is needed.
            if (numErrors == 1) {
                errorLocations = intArrayOf(sigma.coefficient(1))
            } else {
                errorLocations = IntArray(numErrors)
                var found = 0
                var i = 1
                // Every nonzero field element is tried as a root of sigma, and each root's inverse
                // is a location. The search stops early once numErrors roots have been found.
                // Finding fewer roots means the errors cannot be corrected.
                while (i < field.size && found < numErrors) {
                    if (sigma.evaluateAt(i) == 0) {
                        errorLocations[found] = field.inverse(i)
                        found++
                    }
                    i++
                }
                if (found != numErrors) {
                    throw ReedSolomonException("Error locator degree does not match number of roots")
                }
            }
            val locationCount = errorLocations.size
            val errorMagnitudes = IntArray(locationCount)
            for (i in 0 until locationCount) {
                val xiInverse = field.inverse(errorLocations[i])
                var denominator = 1
                for (j in 0 until locationCount) {
                    if (i != j) {
                        val term = field.multiply(errorLocations[j], xiInverse)
                        // On this field, setting or clearing the low bit is xor with 1, so each
                        // factor is 1 + X_j · X_i⁻¹.
                        denominator = field.multiply(denominator, if ((term and 1) == 0) term or 1 else term and 1.inv())
                    }
                }
                // Forney's formula: the magnitude is omega(X_i⁻¹) divided by the product of those
                // factors. When generatorBase is not zero, it is multiplied once more by X_i⁻¹.
                val magnitude = field.multiply(omega.evaluateAt(xiInverse), field.inverse(denominator))
                errorMagnitudes[i] = magnitude
                if (field.generatorBase != 0) {
                    errorMagnitudes[i] = field.multiply(magnitude, xiInverse)
                }
            }
            for (i in errorLocations.indices) {
                val lastIndex = received.size - 1
                val location = errorLocations[i]
                if (location == 0) {
                    throw IllegalArgumentException()
                }
                // The log of a location counts from the end of the word. For example, with 10
                // received entries and a log of 2, the corrected index is 7.
                val position = lastIndex - field.logTable[location]
                if (position < 0) {
                    throw ReedSolomonException("Bad error location")
                }
                // Each error is removed by xoring its magnitude into the received entry, which
                // changes the caller's array in place.
                received[position] = received[position] xor errorMagnitudes[i]
            }
        }
    }

    // Animations lookup used by FloatSpringAnimations. Kind 14 returns the spring for that
    // dimension and can throw for an index outside the array. Kind 15 returns the same spring for
    // every index.
    override fun get(index: Int): FloatAnimationSpec {
        when (kind) {
            14 -> return (target as Array<FloatSpringSpec>)[index]
            15 -> return target as FloatSpringSpec
            else -> return target as FloatAnimationSpec
        }
    }

    override fun getDurationNanos(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): Long {
        return (target as FloatSpringAnimations).getDurationNanos(initialValue, targetValue, initialVelocity)
    }

    override fun getEndVelocity(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        return (target as FloatSpringAnimations).getEndVelocity(initialValue, targetValue, initialVelocity)
    }

    // Returns a state that reads true at once if EmojiCompat has already loaded. Otherwise it
    // returns a state that starts false and hands it to a LoadCallback.
    fun fontLoadState(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()
        if (emojiCompat.loadState == 1) {
            return ImmutableBool(true)
        }
        val signal = mutableStateOf(false)
        val callback = LoadCallback(signal, this)
        (emojiCompat.mInitLock as ReadWriteLock).writeLock().lock()
        try {
            // The load state is read again under the lock because it may have changed since the
            // unlocked check at the top.
            if (emojiCompat.mLoadState != 1 && emojiCompat.mLoadState != 2) {
                emojiCompat.mInitCallbacks.add(callback)
            } else {
                // already loaded or failed: notify on the main handler right away
                val handler = emojiCompat.mMainHandler
                val state = emojiCompat.mLoadState
                val callbacks = Arrays.asList<EmojiCompat.InitCallback>(callback)
                handler.post(EmojiCompat.ListenerDispatcher(callbacks, state, null))
            }
        } finally {
            (emojiCompat.mInitLock as ReadWriteLock).writeLock().unlock()
        }
        // The returned state is the same object given to the callback, so it reflects whatever the
        // callback writes into it.
        return signal
    }

    // Shrinks the drawing size by the four insets and moves the origin to (left, top). Example: a
    // 100×50 area with insets 10, 5, 10, 5 becomes 80×40, drawn from (10, 5).
    fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        val drawTarget = target as DrawContext
        val canvas = drawTarget.canvas
        // The packed size keeps the width's float bits in the high 32 bits and the height's in the
        // low 32 bits.
        val width = Float.fromBits((drawTarget.size.packedValue shr 32).toInt()) - (right + left)
        val height = Float.fromBits((drawTarget.size.packedValue and 0xffffffffL).toInt()) - (bottom + top)
        val widthBits = width.toRawBits().toLong()
        // The new width and height are packed back the same way. A negative result is passed to
        // throwIllegalArgumentException before the size is set.
        val size = (height.toRawBits().toLong() and 0xffffffffL) or (widthBits shl 32)
        if (!(Float.fromBits((size shr 32).toInt()) >= 0.0f && Float.fromBits((size and 0xffffffffL).toInt()) >= 0.0f)) {
            throwIllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        drawTarget.size = Size(size)
        canvas.translate(left, top)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    fun color(): Long {
        when (kind) {
            4 -> {
                val node = target as DelegatingThemeAwareRippleNode
                var color = node.color.invoke().value.toLong()
                // 16L: no color given, fall back to the ambient values
                if (color == 16L) {
                    // RippleConfiguration's color is tried first. LocalContentColor is used only when that is
                    // absent or also 16L.
                    val configuration = node.currentValueOf(LocalRippleConfiguration)
                    if (configuration != null) {
                        color = configuration.color.value.toLong()
                        if (color != 16L) {
                            return color
                        }
                    }
                    color = node.currentValueOf(LocalContentColor).value.toLong()
                }
                return color
            }

            else -> return (target as RippleNodeFactory).color
        }
    }

    // AES/GCM key kept in the Android key store; created on first use.
    @Throws(
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableKeyException::class
    )
    // Returns the AES key stored under the fixed alias, and generates one when the lookup finds
    // nothing or finds a key that is not a SecretKey.
    fun secretKey(): SecretKey {
        val keyStore = target as KeyStore
        var key: SecretKey? = null
        // The lookup passes no password, since this key store protects its entries without one.
        val stored: Key? = keyStore.getKey("vectos-driver-store", null)
        if (stored is SecretKey) {
            key = stored
        }
        if (key != null) {
            return key
        }
        // A key generated through the AndroidKeyStore provider is saved under the alias in the
        // spec, so later calls find it in the lookup above.
        val generator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
        // purpose 3: encrypt and decrypt
        generator.init(
            KeyGenParameterSpec.Builder("vectos-driver-store", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT).setBlockModes("GCM")
                .setEncryptionPaddings("NoPadding").setKeySize(256).build()
        )
        // The new key is 256-bit AES for GCM with no padding.
        return generator.generateKey()
    }

    // Applies an encoded route snapshot to the current session. Returns the snapshot's version, or
    // null when there is no session, the payload does not decode, or its route differs from the
    // paired route.
    fun applyPayload(payload: ByteArray): Long? {
        val snapshot = (target as StateHolder).sessionRepository.session.value
        if (snapshot != null) {
            // runCatching turns any decode failure into null, so a bad payload returns null and
            // does not throw.
            val record = runCatching { RouteSnapshotCodec.decode(payload) }.getOrNull()
            // Only a snapshot for the route of the current pairing is accepted. A snapshot for any
            // other route is ignored.
            if (record != null && record.routeId == snapshot.pairing.routeId) {
                val store = (target as StateHolder).sessionRepository
                // The file write and the update of routeSnapshot happen under the store's lock, and only
                // while a session is set.
                synchronized(store) {
                    // The session is checked again inside the lock because it may have been
                    // cleared after the first check.
                    if (store.session.value != null) {
                        store.writeFile(store.routeFile, RouteSnapshotCodec.json.encodeToString(RouteSnapshot.Companion.serializer() as KSerializer<RouteSnapshot>, record))
                        store.routeSnapshot.value = record
                    }
                }
                // A closed snapshot launches a SessionTask in the repository's scope, whether or
                // not the write above happened.
                if (record.closed) {
                    val container = target as StateHolder
                    container.sessionRepository.scope.launch(block = SessionTask(container, null, 1))
                }
                // The record version is returned even when nothing was written because session was null.
                return record.version
            }
        }
        return null
    }

    // Turns a raw pointer event into per-pointer changes that pair current data with the last
    // stored state for each id. The stored state in the LongMap is then updated for the next
    // event.
    fun produce(event: PointerInputEvent, positions: PositionCalculator): InternalPointerEvent {
        val previous = target as LongMap
        val changes = event.pointers
        val produced = LongSparseArray<PointerInputChange>(changes.size)
        val size = changes.size
        for (i in 0 until size) {
            val data = changes[i]
            val id = data.id.value
            // The previous state is looked up by pointer id, and null means this pointer has not
            // been seen down before.
            val last = previous.get(id) as PreviousData?
            val uptime: Long
            val position: Offset
            val down: Boolean
            // For a new pointer, the "previous" uptime and position copy the current ones, and
            // previously-down is false.
            if (last == null) {
                uptime = data.uptime
                position = data.position
                down = false
            } else {
                uptime = last.uptime
                down = last.down
                // The stored position is in screen coordinates, so it is mapped into local
                // coordinates here.
                position = positions.screenToLocal(Offset(last.positionOnScreen))
            }
            val key = data.id
            // Changes are keyed by pointer id, and each one carries both the current values and
            // the previous ones chosen above.
            produced.put(
                key.value,
                PointerInputChange(
                    key, data.uptime, data.position, data.down, data.pressure, uptime, position, down,
                    false, data.type, data.historical, data.scrollDelta, data.originalEventPosition
                )
            )
            val isDown = data.down
            // A pressed pointer's uptime, screen position and down flag are saved for the next
            // event.
            if (isDown) {
                previous.put(id, PreviousData(data.uptime, data.positionOnScreen.packedValue, isDown))
            } else {
                // pointer is up: mark its entry deleted
                val index = binarySearch(previous.keys, previous.size, id)
                if (index >= 0) {
                    val values = previous.values
                    val value = values[index]
                    val deleted = Sentinels.deleted
                    // Only an entry that is still live is marked deleted and flags the map for
                    // compaction, so lifting a pointer twice changes nothing more.
                    if (value !== deleted) {
                        values[index] = deleted
                        previous.garbage = true
                    }
                }
            }
        }
        return InternalPointerEvent(produced, event)
    }

    // Kind 24 shows the contents of the DepthSortedSet. Other kinds use the default Object text.
    override fun toString(): String {
        when (kind) {
            24 -> return (target as DepthSortedSet).toString()
            else -> return super.toString()
        }
    }

    fun remove(node: LayoutNode): Boolean {
        // Unattached nodes are sent to throwIllegalStateException before the set is touched.
        if (!node.isAttached) {
            throwIllegalStateException("DepthSortedSet.remove called on an unattached node")
        }
        return (target as DepthSortedSet).remove(node)
    }

    // Scales about a packed pivot by moving the origin to it, scaling, then moving back. Example:
    // with pivot (50, 20) and scale 2, the point (50, 20) stays where it is and (60, 20) maps to
    // (70, 20).
    fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
        val canvas = (target as DrawContext).canvas
        val xBits = (pivot shr 32).toInt()
        val pivotX = Float.fromBits(xBits)
        val yBits = (pivot and 0xffffffffL).toInt()
        canvas.translate(pivotX, Float.fromBits(yBits))
        canvas.scale(scaleX, scaleY)
        canvas.translate(-Float.fromBits(xBits), -Float.fromBits(yBits))
    }

    fun translate(left: Float, top: Float) {
        (target as DrawContext).canvas.translate(left, top)
    }

    // Builds a default target for each listed kind. Kind 10 leaves target null, and any value not
    // listed opens the Android key store instead.
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            3 -> target = ObjectPool(15)
            10 -> {}
            12 -> target = LongMap()
            18 -> target = ConcurrentHashMap<Any, Any>(16)
            19 -> target = ExpiringCache(Clocks.system)
            24 -> target = DepthSortedSet(false)
            29 -> target = Presets.standard
            else -> {
                // load(null) initialises the key store with no input stream, and it can throw if
                // the store is unavailable.
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                target = keyStore
            }
        }
    }

    // Kind 13 wraps the source in an Adapter built with the standard adapters.
    constructor(source: Source) : this(13, Adapter(Adapters.standard, source))

    // Kind 25 holds a MutableLongList with a copy of values, so later changes to the caller's
    // array do not reach it. A null array gives an empty list.
    constructor(values: LongArray?) : this(25, null) {
        val list: MutableLongList
        if (values != null) {
            val copy = Arrays.copyOf(values, values.size)
            list = MutableLongList(copy.size)
            val size = list.size
            if (size < 0) {
                throwIndexOutOfBoundsException("")
                throw NullPointerException()
            }
            if (copy.size != 0) {
                val required = copy.size + size
                val content = list.content
                // When there is too little room, the backing array grows to the larger of the
                // required size and 1.5 times its current size. For example, 5 needed with 4
                // present gives max(5, 6) = 6.
                if (content.size < required) {
                    list.content = Arrays.copyOf(content, Math.max(required, content.size * 3 / 2))
                }
                val destination = list.content
                val current = list.size
                if (size != current) {
                    destination.copyInto(destination, copy.size + size, size, current)
                }
                // The copied values are written from index size, then the list's size grows by
                // their count.
                copy.copyInto(destination, size, 0, copy.size)
                list._size += copy.size
            }
        } else {
            list = MutableLongList(16)
        }
        target = list
    }

    // Kind 0 keeps the suspend block that collect runs.
    constructor(block: suspend (FlowCollector<Any?>) -> Unit) : this(0, block)

    // Kind 17. With a vector, the inner holder has one spring per dimension whose visibility
    // threshold comes from the vector. Without one, a single spring with a 0.01 threshold serves
    // every dimension.
    constructor(factor: Float, vector: AnimationVector?) : this(17, null) {
        val animations = if (vector != null) TaggedHolder(vector, factor) else TaggedHolder(factor)
        // FloatSpringAnimations gets each dimension's spring from the inner holder's get, which is
        // why the inner kind must be 14 or 15.
        target = FloatSpringAnimations(animations)
    }

    // Kind 14 holds an array of springs, one per vector dimension, all with factor as damping
    // ratio.
    constructor(vector: AnimationVector, factor: Float) : this(14, null) {
        val count = vector.size
        val curves = arrayOfNulls<FloatSpringSpec>(count)
        for (i in 0 until count) {
            // Dimension i uses the vector's i-th value as its visibility threshold. For example, a
            // two-dimensional vector (0.5, 1) gives two springs with thresholds 0.5 and 1.
            curves[i] = FloatSpringSpec(factor, visibilityThreshold = vector.get(i))
        }
        target = curves
    }

    // 0.01F is used when no vector is given
    constructor(factor: Float) : this(15, FloatSpringSpec(factor, visibilityThreshold = 0.01F))

    // Kind 22 keeps the location component only through a WeakReference, so this holder does not
    // keep it from being garbage collected.
    constructor(owner: org.maplibre.android.location.LocationComponent) : this(22, WeakReference(owner))
}
