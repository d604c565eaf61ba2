/*
 * Packs many unrelated behaviours into one class that implements several library callback
 * interfaces. The integer kind, chosen by the constructor, decides what the two untyped fields
 * primary and secondary hold, and most methods cast those fields back to the type they expect, so
 * calling a method on an instance built for a different kind usually fails at the first cast. One
 * group of methods treats an instance as a polynomial: the field sits in primary and the
 * coefficient array, highest degree first, sits in secondary. Other groups restore and save
 * bundles through a StateRegistry, walk barcode geometry on a BitMatrix, decide Compose slot reuse
 * and position dispatch, relay MapLibre camera transitions, add emoji spans and detach back
 * callbacks. The saved-state calls depend on order: restoreState must run before
 * consumeRestoredState, and saveState merges any unconsumed restored entries with fresh provider
 * output.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE")

package app.core.holder

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import androidx.collection.MutableObjectIntMap
import androidx.collection.MutableObjectList
import androidx.collection.MutableScatterMap
import androidx.compose.runtime.IntState
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MovableContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.changelist.OperationErrorContext
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import androidx.compose.runtime.tooling.buildTrace
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.SubcomposeSlotReusePolicy
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.requireCoordinator
import androidx.core.os.bundleOf
import androidx.lifecycle.LegacySavedStateHandleController
import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistry
import back.BackCallback
import back.BackDispatcher
import collection.SizedBuffer
import com.google.zxing.NotFoundException
import com.google.zxing.ResultPoint
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.detector.WhiteRectangleDetector
import emoji.EmojiProcessCallback
import emoji.TypefaceEmojiRasterizer
import emoji.TypefaceEmojiSpan
import emoji.UnprecomputeTextOnModificationSpannable
import galois.GaloisField
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.util.Formatter
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lazy.ItemContentFactory
import modulus.ModField
import node.NodeUtils
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.location.AnimationsValueChangeListener
import org.maplibre.android.location.LocationCameraController
import org.maplibre.android.location.LocationComponent
import org.maplibre.android.location.MapLibreAnimatorListener
import org.maplibre.android.location.PaddingAnimator
import org.maplibre.android.location.modes.CameraMode
import org.maplibre.android.log.Logger
import org.maplibre.android.location.OnLocationCameraTransitionListener
import pdf.Bounds
import pdf.CodeCell
import savedstate.StateRegistry
import state.RecreationList
import support.TypedFactory

/**
 * Shared holder whose behaviour is selected by [kind]; [primary] and [secondary] carry the
 * state that the selected behaviour works on.
 */
class Wrapper : Flow<Any?>, EmojiProcessCallback, OperationErrorContext, Saver<Any?, Any>, SubcomposeSlotReusePolicy, OnLocationCameraTransitionListener {

    /**
     * Fixed at construction. The constructors that take a kind set it directly, and the typed
     * constructors imply it: 8 for a GaloisField polynomial, 26 for a ModField polynomial, 13 for
     * a BitMatrix, 20 for a LayoutNode, 24 for Bounds and 28 for an ItemContentFactory. Only
     * evaluateAt, coefficient, degree, isZero, toString, the two camera callbacks and the registry
     * constructor branch on it.
     */
    @JvmField
    val kind: Int

    /**
     * Both fields are mutable because some methods replace them after construction: handleEmoji
     * fills primary lazily, and registerRestorer fills secondary lazily. For polynomials, primary
     * is the field and secondary is the coefficient array. For the saved-state methods, primary is
     * the StateRegistry.
     */
    @JvmField
    var primary: Any?

    @JvmField
    var secondary: Any?

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        // Stores the values in the order kind, primary, secondary. The four-argument constructor
        // instead takes secondary before primary, so callers must check which overload they use.
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    private fun skip(value: Int) {}

    /**
     * Static helpers for barcode point geometry and for Compose position dispatch. None of them
     * read or write instance state.
     */
    companion object {

        /** Moves [from] a 1/(steps + 1) part of the way toward [to]. */
        @JvmStatic
        fun shiftToward(from: ResultPoint, to: ResultPoint, steps: Int): ResultPoint {
            // Example: from (0,0) to (10,20) with steps 4 gives a divisor of 5 and the point
            // (2,4). With steps 0 the result lands exactly on to. With steps of -1 the divisor
            // becomes zero, and float division then yields infinite or NaN coordinates instead of
            // throwing.
            val toX = to.x
            val fromX = from.x
            val divisor = (steps + 1).toFloat()
            val toY = to.y
            val fromY = from.y
            return ResultPoint(fromX + (toX - fromX) / divisor, fromY + (toY - fromY) / divisor)
        }

        /** Notifies position observers of [node] and then of its children, recursively. */
        @JvmStatic
        fun dispatchPositioned(node: LayoutNode) {
            // The whole subtree is skipped when no globally positioned observers are counted.
            // Observers on this node fire only while it is idle, has no layout or measure pending,
            // is not deactivated and is placed, but the dispatch flag is cleared and children are
            // still visited whenever the count is positive.
            if (node.globallyPositionedObservers > 0) {
                if (node.layoutState == LayoutNode.LayoutState.Idle && !node.layoutPending && !node.measurePending &&
                    !node.isDeactivated && node.isPlaced
                ) {
                    // The head of the modifier chain is force-unwrapped, so a node whose observer
                    // count is positive must have at least one modifier node. Otherwise this line
                    // throws a NullPointerException.
                    var current: Modifier.Node? = node.nodes.head
                    // aggregateChildKindSet gathers the kind bits of this modifier node and the ones after
                    // it, so a clear GlobalPositionAware bit means no position observer lies further along the
                    // chain and the walk can stop early.
                    if ((current!!.aggregateChildKindSet and Nodes.GlobalPositionAware.mask) != 0) {
                        while (current != null) {
                            if ((current.kindSet and Nodes.GlobalPositionAware.mask) != 0) {
                                // For each chain entry whose own kind bits include
                                // GlobalPositionAware, a depth-first walk over its delegates
                                // follows. pending is the node currently being inspected, and
                                // stack holds further matching delegates that still need a visit.
                                // A node that implements the interface is notified with its own
                                // coordinator, resolved for the GlobalPositionAware kind.
                                var pending: Modifier.Node? = current
                                var stack: MutableVector<Modifier.Node>? = null
                                while (pending != null) {
                                    if (pending is GlobalPositionAwareModifierNode) {
                                        pending.onGloballyPositioned(pending.requireCoordinator(Nodes.GlobalPositionAware))
                                    } else if ((pending.kindSet and Nodes.GlobalPositionAware.mask) != 0 && pending is DelegatingNode) {
                                        // Scans the linked delegate list. The first matching
                                        // delegate becomes the next pending node directly. When a
                                        // second match turns up, the remembered one and the new
                                        // one both move onto the stack, which is created with room
                                        // for 16 entries on first need. Because of this, a single
                                        // matching delegate never allocates a stack.
                                        var delegate: Modifier.Node? = pending.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet and Nodes.GlobalPositionAware.mask) != 0) {
                                                if (++count == 1) {
                                                    pending = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                                    }
                                                    if (pending != null) {
                                                        stack.add(pending)
                                                        pending = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        // With exactly one matching delegate, the loop re-runs on
                                        // that delegate without touching the stack. In every other
                                        // case, including a pending node that was just notified,
                                        // the next node to inspect is taken from the stack by
                                        // NodeUtils.popNode.
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    pending = NodeUtils.popNode(stack)
                                }
                            }
                            if ((current.aggregateChildKindSet and Nodes.GlobalPositionAware.mask) == 0) {
                                break
                            }
                            current = current.child
                        }
                    }
                }
                node.needsOnGloballyPositionedDispatch = false
                // Only the first size entries of the children vector's backing array are visited,
                // because that array may be longer than the vector's size. Each slot is cast to
                // LayoutNode. The recursion depth equals the depth of the layout tree below nodes
                // that have observers counted.
                val children = node._children
                val content = children.content
                val size = children.size
                for (i in 0 until size) {
                    dispatchPositioned(content[i] as LayoutNode)
                }
            }
        }

        /** Moves [point] one unit away from the centre ([centerX], [centerY]) on both axes. */
        @JvmStatic
        fun pushAway(point: ResultPoint, centerX: Float, centerY: Float): ResultPoint {
            // Example: with centre (50,50), the point (40,60) becomes (39,61). A coordinate equal
            // to the centre does not count as less, so it moves up by one rather than down.
            val x = point.x
            val y = point.y
            val newX = if (x < centerX) x - 1.0f else x + 1.0f
            val newY = if (y < centerY) y - 1.0f else y + 1.0f
            return ResultPoint(newX, newY)
        }
    }

    /**
     * Expects primary to be the ContentCaptureSession and secondary the View. The View's own
     * autofill id becomes the parent of the new virtual id built from the given number.
     */
    fun newAutofillId(id: Long): AutofillId {
        return (primary as ContentCaptureSession).newAutofillId((secondary as View).autofillId, id)
    }

    /**
     * Expects secondary to be the LocationCameraController and primary an optional chained
     * Wrapper. The transitioning flag is cleared before the chained listener runs, so that
     * listener already sees the controller as settled. The chained listener receives the
     * controller's current camera mode rather than a value passed in by the caller.
     */
    fun onTransitionFinished() {
        val controller = secondary as LocationCameraController
        controller.isTransitioning = false
        val next = primary as Wrapper?
        if (next != null) {
            next.onLocationCameraTransitionFinished(controller.cameraMode)
        }
    }

    override fun onLocationCameraTransitionCanceled(mode: Int) {
        // Kind 7 instances hold a LocationComponent in primary rather than a chained Wrapper, and
        // they ignore cancellation entirely.
        when (kind) {
            7 -> {}
            else -> {
                // The chained wrapper is handled first, then this component. The boolean passed
                // along is true only for TRACKING_GPS_NORTH.
                val next = primary as Wrapper?
                if (next != null) {
                    next.onLocationCameraTransitionCanceled(mode)
                }
                val component = secondary as LocationComponent
                component.locationAnimatorCoordinator.resetAllCameraAnimations(component.maplibreMap.getCameraPosition(), mode == CameraMode.TRACKING_GPS_NORTH)
            }
        }
    }

    override fun onLocationCameraTransitionFinished(mode: Int) {
        when (kind) {
            7 -> {
                // Kind 7 sets a padding whose second entry is 35% of the IntState's current value,
                // while the other three entries stay zero. Example: an int state of 200 yields the
                // padding (0, 70, 0, 0). The check against the layer being ready means nothing is
                // animated before the location layer exists.
                val component = primary as LocationComponent
                val padding = doubleArrayOf(0.0, (secondary as IntState).intValue * 0.35, 0.0, 0.0)
                component.checkActivationState()
                if (component.isLayerReady) {
                    component.checkActivationState()
                    val controller = component.locationCameraController
                    // Padding changes are logged and dropped when the camera mode is NONE or a mode
                    // transition is running.
                    if (controller.cameraMode == CameraMode.NONE) {
                        Logger.e(
                            "Mbgl-LocationComponent",
                            "LocationComponent#paddingWhileTracking method can only be used when a camera mode other than CameraMode#NONE is engaged."
                        )
                    } else if (controller.isTransitioning) {
                        Logger.e(
                            "Mbgl-LocationComponent",
                            "LocationComponent#paddingWhileTracking method call is ignored because the camera mode is transitioning"
                        )
                    } else {
                        val animators = component.locationAnimatorCoordinator
                        val position: CameraPosition = component.maplibreMap.getCameraPosition()
                        val values = arrayOf(position.padding, padding)
                        // Animator slot 10 is cancelled before a replacement is stored in it. A
                        // new PaddingAnimator, running from the camera's current padding to the
                        // target, is installed only when a value listener is registered for slot
                        // 10. playAnimators then runs that slot over 300 ms, even when no new
                        // animator was stored.
                        animators.cancelAnimator(10)
                        val listener = animators.listeners.get(10) as AnimationsValueChangeListener<DoubleArray>?
                        if (listener != null) {
                            val running = animators.animatorArray
                            val animator: PaddingAnimator =
                                PaddingAnimator(values, listener, Int.MAX_VALUE)
                            animator.addListener(MapLibreAnimatorListener(null))
                            running.put(10, animator)
                        }
                        animators.playAnimators(300L, 10)
                    }
                }
            }

            else -> {
                val next = primary as Wrapper?
                if (next != null) {
                    next.onLocationCameraTransitionFinished(mode)
                }
                val component = secondary as LocationComponent
                component.locationAnimatorCoordinator.resetAllCameraAnimations(component.maplibreMap.getCameraPosition(), mode == CameraMode.TRACKING_GPS_NORTH)
            }
        }
    }

    /**
     * Attaches the registry first, so a call that later throws still leaves it attached. The call
     * must happen before the owner's lifecycle reaches STARTED, and only once per registry. A null
     * bundle, or one without the registry key, leaves restoredState null but still marks the
     * registry as restored, and consumeRestoredState requires that mark.
     */
    fun restoreState(savedState: Bundle?) {
        val registry = primary as StateRegistry
        val owner = registry.owner
        if (!registry.attached) {
            registry.attach()
        }
        if (owner.lifecycle.currentState.compareTo(Lifecycle.State.STARTED) >= 0) {
            throw IllegalStateException("performRestore cannot be called when owner is " + owner.lifecycle.currentState)
        }
        if (registry.restored) {
            throw IllegalStateException("SavedStateRegistry was already restored.")
        }
        // Only the nested bundle stored under the registry key is kept. Any other top-level
        // entries in savedState are ignored.
        registry.restoredState =
            if (savedState != null && savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
                savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
            } else {
                null
            }
        registry.restored = true
    }

    /**
     * Restored entries that no component has consumed are copied in first, so a provider
     * registered under the same key overwrites them. Providers are read while holding the registry
     * lock, the same lock registerProvider takes. Nothing is written to outBundle when both
     * sources are empty, which leaves an existing entry under that key in outBundle untouched.
     */
    fun saveState(outBundle: Bundle) {
        val registry = primary as StateRegistry
        val state = bundleOf()
        val restored = registry.restoredState
        if (restored != null) {
            state.putAll(restored)
        }
        synchronized(registry.lock) {
            for (entry in registry.providers.entries) {
                val key = entry.key as String
                val provided = (entry.value as SavedStateRegistry.SavedStateProvider).saveState()
                state.putBundle(key, provided)
            }
        }
        if (!state.isEmpty) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state)
        }
    }

    /**
     * Rejects a duplicate key with an IllegalArgumentException. The check and the insert happen
     * under one lock, so two concurrent registrations cannot both pass the containsKey test.
     */
    fun registerProvider(key: String?, provider: SavedStateRegistry.SavedStateProvider) {
        val registry = primary as StateRegistry
        synchronized(registry.lock) {
            if (registry.providers.containsKey(key)) {
                throw IllegalArgumentException("SavedStateProvider with the given key is already registered")
            }
            registry.providers.put(key, provider)
        }
    }

    /**
     * Throws once the registry no longer allows saving. Otherwise it creates the RecreationList in
     * secondary on first use, passing this wrapper to it. Reflection then checks that OnRecreation
     * has a no-argument constructor before its class name is recorded, and a missing constructor
     * is reported as an IllegalArgumentException that wraps the NoSuchMethodException.
     */
    fun registerRestorer() {
        if (!(primary as StateRegistry).allowingSave) {
            throw IllegalStateException("Can not perform this action after onSaveInstanceState")
        }
        val current = secondary as RecreationList?
        secondary = current ?: RecreationList(this)
        try {
            LegacySavedStateHandleController.OnRecreation::class.java.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw IllegalArgumentException(
                "Class " + LegacySavedStateHandleController.OnRecreation::class.java.simpleName +
                    " must have default constructor in order to be automatically recreated",
                e
            )
        }
        val list = secondary as RecreationList?
        if (list != null) {
            val name = LegacySavedStateHandleController.OnRecreation::class.java.name
            list.classNames.add(name)
        }
    }

    /** Subtracts [other] from this polynomial over GF(929). */
    fun subtract(other: Wrapper): Wrapper {
        // The fields are compared with equals; a mismatch throws. Negation maps each coefficient c
        // to (929 - c) mod 929, so 5 becomes 924 and 0 stays 0. Adding the negated copy therefore
        // performs subtraction. When other is zero, this same instance is returned without
        // copying.
        if ((primary as ModField) != (other.primary as ModField?)) {
            throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        }
        if (other.isZero()) {
            return this
        }
        val field = other.primary as ModField
        val coefficients = other.secondary as IntArray
        val length = coefficients.size
        val negated = IntArray(length)
        for (i in 0 until length) {
            val coefficient = coefficients[i]
            negated[i] = (929 - coefficient) % 929
        }
        return addModular(Wrapper(field, negated))
    }

    /** Counts black/white changes while walking the line between the two points. */
    fun countTransitions(from: ResultPoint, to: ResultPoint): Int {
        val matrix = primary as BitMatrix
        var fromX = from.x.toInt()
        var fromY = from.y.toInt()
        var toX = to.x.toInt()
        var toY = to.y.toInt()
        // This is a Bresenham-style walk. When the line is steeper than 45 degrees, x and y are
        // swapped so that the loop always steps one pixel along the longer axis. Every matrix read
        // swaps them back to image order.
        val steep = Math.abs(toY - fromY) > Math.abs(toX - fromX)
        if (steep) {
            val tempX = fromX
            fromX = fromY
            fromY = tempX
            val tempToX = toX
            toX = toY
            toY = tempToX
        }
        val dx = Math.abs(toX - fromX)
        val dy = Math.abs(toY - fromY)
        // error starts at -dx/2 and gains dy on each x step; once it turns positive, y advances
        // one row and dx is subtracted. Example: from (0,0) to (4,2), dx is 4 and dy is 2. The
        // pixels read are (0,0), (1,0), (2,1) and (3,1). The end pixel itself is not read, because
        // the loop stops as soon as x reaches toX.
        var error = -dx / 2
        val yStep = if (fromY < toY) 1 else -1
        var xStep = 1
        if (fromX >= toX) {
            xStep = -1
        }
        var transitions = 0
        // inBlack starts as the colour of the start pixel. Because the first loop pass reads that
        // same pixel again, it never counts a transition.
        var inBlack = matrix.get(if (steep) fromY else fromX, if (steep) fromX else fromY)
        while (fromX != toX) {
            val isBlack = matrix.get(if (steep) fromY else fromX, if (steep) fromX else fromY)
            if (isBlack != inBlack) {
                transitions++
                inBlack = isBlack
            }
            error += dy
            if (error > 0) {
                // If y already sits on the end row when it would step again, the walk stops early
                // and returns the count so far.
                if (fromY == toY) {
                    return transitions
                }
                fromY += yStep
                error -= dx
            }
            fromX += xStep
        }
        return transitions
    }

    @OptIn(InternalComposeApi::class)
    fun removeEntry(key: MovableContent<Any?>) {
        val removed = (secondary as MutableScatterMap<Any?, Any?>).remove(key)
        if (removed != null) {
            if (removed !is MutableObjectList<*>) {
                throw ClassCastException()
            }
            val values = removed
            if (removed.size > 0) {
                if (values[0] == null) {
                    throw NullPointerException(
                        "null cannot be cast to non-null type V of androidx.compose.runtime.collection.MultiValueMap"
                    )
                }
                throw ClassCastException()
            }
        }
    }

    /**
     * Hands back primary, which handleEmoji fills with a spannable when it sets its first span. It
     * is null only if primary started null and no span was ever set.
     */
    override fun getResult(): Any? {
        return primary as UnprecomputeTextOnModificationSpannable?
    }

    /**
     * Calls the two-argument function in primary, with the SaverScope as its first argument.
     * restore uses the one-argument function in secondary, so one instance must be built with both
     * functions in place.
     */
    override fun SaverScope.save(value: Any?): Any? {
        return (primary as Function2<Any?, Any?, Any?>).invoke(this, value)
    }

    /**
     * The inner context in primary is asked for its trace without an offset; currentOffset applies
     * only to the writer's frames. Those writer frames, covering the current parent group and its
     * own parent, are placed before the inner frames in the returned list.
     */
    override fun buildStackTrace(currentOffset: Int?): List<ComposeStackTraceFrame> {
        val list = (primary as OperationErrorContext).buildStackTrace(null)
        val writer = secondary as SlotWriter
        val parent = writer.parent
        // A negative parent means the writer is not inside any group, so the inner trace is
        // returned as it stands.
        if (parent < 0) {
            return list
        }
        return writer.buildTrace(currentOffset, parent, writer.parent(parent)).plus(list)
    }

    override fun restore(value: Any): Any? {
        return (secondary as Function1<Any?, Any?>).invoke(value)
    }

    /** Keeps at most seven reusable slots per content type. */
    override fun getSlotsToRetain(slotIds: SubcomposeSlotReusePolicy.SlotIdsSet) {
        val counts = secondary as MutableObjectIntMap<Any?>
        // The per-type counts map in secondary is reused across calls. Clearing it first ensures
        // that counts from an earlier pass do not carry over.
        counts.clear()
        val set = slotIds.set
        val elements = set.elements
        val links = set.nodes
        // The set is walked as a linked list starting at tail. Each link entry packs the next
        // index in 31 bits starting at bit 31, and Int.MAX_VALUE marks the end. next is read
        // before any removal, so dropping the current slot does not lose the walk position.
        var index = set.tail
        while (index != Int.MAX_VALUE) {
            val next = (links[index] shr 31 and 0x7fffffffL).toInt()
            val slotId = elements[index]
            val type = (primary as ItemContentFactory).contentTypeOf(slotId)
            val found = counts.findKeyIndex(type)
            var count: Int
            if (found >= 0) {
                count = counts.values[found]
            } else {
                count = 0
            }
            // Example: for one content type, the first seven slots visited raise the count to 7
            // and are kept. The eighth slot and every later slot of that type find the count at 7
            // and are removed from the retained set.
            if (count == 7) {
                slotIds.remove(slotId)
            } else {
                count++
                counts.set(type, count)
            }
            index = next
        }
    }

    /**
     * Collects the upstream flow held in primary through a ForwardingSink. The sink receives a
     * fresh object ref, the downstream collector and the two-argument predicate from secondary.
     * Because the ref is created inside collect, each collection starts with its own state.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val ref = Ref.ObjectRef<Any?>()
        (primary as Flow<Any?>).collect(ForwardingSink(ref, collector, secondary as (Any?, Any?) -> Boolean, 0))
    }

    override fun handleEmoji(text: CharSequence, start: Int, end: Int, glyph: TypefaceEmojiRasterizer): Boolean {
        // Glyphs with cache bit 4 set get no span, but true is still returned.
        if ((glyph.mCache and 4) > 0) {
            return true
        }
        // The spannable is created for the first glyph that needs a span. It wraps the text object
        // itself when that is already Spannable, and a SpannableString copy otherwise. Later calls
        // add their spans to that same object, regardless of which text they are passed.
        if ((primary as UnprecomputeTextOnModificationSpannable?) == null) {
            primary = UnprecomputeTextOnModificationSpannable(if (text is Spannable) text else SpannableString(text))
        }
        val span = TypefaceEmojiSpan(glyph)
        (primary as UnprecomputeTextOnModificationSpannable).setSpan(span, start, end, 33)
        return true
    }

    /**
     * Two slots are compatible only when the factory reports equal content types, compared with
     * equals. As a result, two slots whose content type is null are treated as compatible with
     * each other.
     */
    override fun areCompatible(slotId: Any?, reusableSlotId: Any?): Boolean {
        val factory = primary as ItemContentFactory
        return factory.contentTypeOf(slotId) == factory.contentTypeOf(reusableSlotId)
    }

    /** Adds [other] to this polynomial over GF(929). */
    fun addModular(other: Wrapper): Wrapper {
        // Coefficients are stored highest degree first, so the shorter array is aligned to the end
        // of the longer one. Example: [1,2,3] plus [4,5] copies the 1 and then sums 2+4 and 3+5
        // through field.add. With equal lengths the swap makes other's array the larger one. A
        // zero operand returns the other operand itself, so the result may share its array with an
        // input.
        val field = primary as ModField
        if (field != (other.primary as ModField?)) {
            throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        }
        if (isZero()) {
            return other
        }
        if (other.isZero()) {
            return this
        }
        var larger = secondary as IntArray
        var smaller = other.secondary as IntArray
        if (larger.size <= smaller.size) {
            val temp = smaller
            smaller = larger
            larger = temp
        }
        val sum = IntArray(larger.size)
        val lengthDiff = larger.size - smaller.size
        System.arraycopy(larger, 0, sum, 0, lengthDiff)
        for (i in lengthDiff until larger.size) {
            sum[i] = field.add(smaller[i - lengthDiff], larger[i])
        }
        return Wrapper(field, sum)
    }

    /** Adds [other] to this polynomial over a binary Galois field (coefficient XOR). */
    fun addGalois(other: Wrapper): Wrapper {
        // In a binary field, addition is XOR, so equal coefficients cancel. Example: [3,5] plus
        // [3,1] gives [0,4], which the stripping constructor trims to [4], a polynomial of lower
        // degree. The zero shortcuts return an operand instance itself.
        val field = primary as GaloisField
        if (field != (other.primary as GaloisField?)) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        if (isZero()) {
            return other
        }
        if (other.isZero()) {
            return this
        }
        var larger = secondary as IntArray
        var smaller = other.secondary as IntArray
        if (larger.size <= smaller.size) {
            val temp = smaller
            smaller = larger
            larger = temp
        }
        val sum = IntArray(larger.size)
        val lengthDiff = larger.size - smaller.size
        System.arraycopy(larger, 0, sum, 0, lengthDiff)
        for (i in lengthDiff until larger.size) {
            sum[i] = smaller[i - lengthDiff] xor larger[i]
        }
        return Wrapper(field, sum)
    }

    /**
     * Detaches this wrapper, which was built with the BackCallback in primary and its
     * BackDispatcher in secondary. The callback leaves the dispatcher's list and loses active
     * status if it held it. It then drops this wrapper from its cancellables. Its enabledChanged
     * hook runs once and is then cleared, so calling cancel again does not invoke it again.
     */
    fun cancel() {
        val dispatcher = secondary as BackDispatcher
        val callbacks = dispatcher.callbacks
        val callback = primary as BackCallback
        callbacks.remove(callback)
        if (dispatcher.activeCallback == callback) {
            dispatcher.activeCallback = null
        }
        callback.cancellables.remove(this)
        val enabledChanged = callback.enabledChanged
        if (enabledChanged != null) {
            (enabledChanged as Function0<*>).invoke()
        }
        callback.enabledChanged = null
    }

    /**
     * Throws until restoreState has marked the registry restored. Each key can be consumed only
     * once, because its entry is removed after reading. When the last entry is removed,
     * restoredState becomes null, so saveState no longer copies leftovers. The method returns null
     * when nothing was restored or when the key is absent.
     */
    fun consumeRestoredState(key: String): Bundle? {
        val registry = primary as StateRegistry
        if (!registry.restored) {
            throw IllegalStateException(
                "You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state"
            )
        }
        val restored = registry.restoredState ?: return null
        val bundle = if (restored.containsKey(key)) restored.getBundle(key) else null
        restored.remove(key)
        if (restored.isEmpty) {
            registry.restoredState = null
        }
        return bundle
    }

    /** Evaluates the polynomial at [point]. */
    fun evaluateAt(point: Int): Int {
        when (kind) {
            // Kind 8 uses Horner's rule with XOR as the addition. For x = 0 it returns the
            // constant term; for x = 1 it XORs all coefficients, because every power of 1 is 1.
            // Example: [1,0,1] at x = 1 gives 1 xor 0 xor 1 = 0.
            8 -> {
                val coefficients = secondary as IntArray
                var result: Int
                if (point == 0) {
                    result = coefficient(0)
                } else if (point == 1) {
                    result = 0
                    for (coefficient in coefficients) {
                        result = result xor coefficient
                    }
                } else {
                    result = coefficients[0]
                    for (i in 1 until coefficients.size) {
                        result = (primary as GaloisField).multiply(point, result) xor coefficients[i]
                    }
                }
                return result
            }

            else -> {
                // Other kinds use the same Horner scheme with field.add and field.multiply.
                // Example: [2,3], meaning 2x + 3, evaluated at x = 5 starts with 2, then computes
                // 5 times 2 plus 3, giving 13.
                val field = primary as ModField
                val coefficients = secondary as IntArray
                var result: Int
                if (point == 0) {
                    result = coefficient(0)
                } else if (point == 1) {
                    result = 0
                    for (coefficient in coefficients) {
                        result = field.add(result, coefficient)
                    }
                } else {
                    result = coefficients[0]
                    for (i in 1 until coefficients.size) {
                        result = field.add(field.multiply(point, result), coefficients[i])
                    }
                }
                return result
            }
        }
    }

    /** Returns the cell for [imageRow], or the closest one within four rows. */
    fun nearestCell(imageRow: Int): CodeCell? {
        // The probe alternates above and then below the row, at offsets -1, +1, -2, +2 and so on
        // up to four. At equal distance, the earlier row therefore wins. Neighbour indices outside
        // the array are skipped. The first lookup is not range-checked, so an imageRow outside the
        // bounds throws ArrayIndexOutOfBoundsException.
        val cells = secondary as Array<CodeCell?>
        val cell = cells[rowIndex(imageRow)]
        if (cell != null) {
            return cell
        }
        for (i in 1 until 5) {
            val before = rowIndex(imageRow) - i
            if (before >= 0) {
                val near = cells[before]
                if (near != null) {
                    return near
                }
            }
            val after = rowIndex(imageRow) + i
            if (after < cells.size) {
                val near = cells[after]
                if (near != null) {
                    return near
                }
            }
        }
        return null
    }

    /**
     * Because coefficients are stored highest degree first, the coefficient of degree d sits at
     * index size - 1 - d. For [4,0,7], meaning 4x^2 + 7, degree 0 returns 7 and degree 2 returns
     * 4. A degree higher than the stored one throws rather than returning 0.
     */
    fun coefficient(degree: Int): Int {
        when (kind) {
            8 -> {
                val coefficients = secondary as IntArray
                return coefficients[coefficients.size - 1 - degree]
            }

            else -> {
                val coefficients = secondary as IntArray
                return coefficients[coefficients.size - 1 - degree]
            }
        }
    }

    /**
     * Relies on the polynomial constructors stripping leading zeros, so the array length minus one
     * is the true degree. The zero polynomial, stored as [0], reports degree 0.
     */
    fun degree(): Int {
        var length: Int
        when (kind) {
            8 -> length = (secondary as IntArray).size
            else -> length = (secondary as IntArray).size
        }
        length--
        return length
    }

    /**
     * Reads the MutableState that the LayoutNode constructor created. The cast throws if the state
     * was given a value that is not a MeasurePolicy.
     */
    fun measurePolicy(): MeasurePolicy {
        return (secondary as MutableState<*>).value as MeasurePolicy
    }

    /**
     * Converts an image row to an array index relative to the bounds copy kept in primary.
     * Example: with minY 100, image row 103 maps to index 3, and row 99 maps to -1.
     */
    fun rowIndex(imageRow: Int): Int {
        return imageRow - (primary as Bounds).minY
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 8 prints terms from the highest degree down. Each nonzero coefficient is shown
            // as a power of a, taken from the field's log table, and a coefficient of 1 is omitted
            // except on the constant term. Example: [1,0,2] prints as x^2 followed by " + " and
            // a^k, where k is the log-table entry for 2. A log of 0 prints as 1, and a log of 1
            // prints as a.
            8 -> {
                if (isZero()) {
                    "0"
                } else {
                    val builder = StringBuilder(degree() * 8)
                    for (power in degree() downTo 0) {
                        var value = coefficient(power)
                        if (value != 0) {
                            if (value < 0) {
                                if (power == degree()) {
                                    builder.append("-")
                                } else {
                                    builder.append(" - ")
                                }
                                value = -value
                            } else if (builder.length > 0) {
                                builder.append(" + ")
                            }
                            if (power == 0 || value != 1) {
                                val field = primary as GaloisField
                                if (value == 0) {
                                    throw IllegalArgumentException()
                                }
                                val alphaPower = field.logTable[value]
                                if (alphaPower == 0) {
                                    builder.append('1')
                                } else if (alphaPower == 1) {
                                    builder.append('a')
                                } else {
                                    builder.append("a^")
                                    builder.append(alphaPower)
                                }
                            }
                            if (power != 0) {
                                if (power == 1) {
                                    builder.append('x')
                                } else {
                                    builder.append("x^")
                                    builder.append(power)
                                }
                            }
                        }
                    }
                    builder.toString()
                }
            }

            // Reads endReason from secondary and endState from primary.
            15 -> "AnimationResult(endReason=" + secondary + ", endState=" + primary + ")"

            // Lists one line per slot, numbered from 0 rather than from minY. A filled slot shows
            // its cell's row number and value; an empty slot leaves both columns blank. The
            // formatter is closed by use after its text is taken.
            24 -> {
                Formatter().use { formatter ->
                    val cells = secondary as Array<CodeCell?>
                    var row = 0
                    for (cell in cells) {
                        if (cell == null) {
                            formatter.format("%3d:    |   %n", row)
                            row++
                        } else {
                            formatter.format("%3d: %3d|%3d%n", row, cell.rowNumber, cell.value)
                            row++
                        }
                    }
                    formatter.toString()
                }
            }

            // Kind 26 prints plain integer coefficients. Example: [3,0,1] gives 3x^2 + 1, and
            // [1,5] gives x + 5, because a coefficient of 1 is dropped except on the constant
            // term.
            26 -> {
                val builder = StringBuilder(degree() * 8)
                for (power in degree() downTo 0) {
                    var value = coefficient(power)
                    if (value != 0) {
                        if (value < 0) {
                            builder.append(" - ")
                            value = -value
                        } else if (builder.length > 0) {
                            builder.append(" + ")
                        }
                        if (power == 0 || value != 1) {
                            builder.append(value)
                        }
                        if (power != 0) {
                            if (power == 1) {
                                builder.append('x')
                            } else {
                                builder.append("x^")
                                builder.append(power)
                            }
                        }
                    }
                }
                builder.toString()
            }

            else -> super.toString()
        }
    }

    /**
     * Returns true only when x lies in [0, width) and y lies strictly between 0 and height, both
     * measured against the matrix in primary.
     */
    fun contains(point: ResultPoint): Boolean {
        val x = point.x
        if (x >= 0.0f) {
            val matrix = primary as BitMatrix
            if (x < matrix.width) {
                val y = point.y
                if (y > 0.0f && y < matrix.height) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Only the leading coefficient is checked. This suffices for arrays built by the polynomial
     * constructors, which strip leading zeros and leave [0] as the only form of zero.
     */
    fun isZero(): Boolean {
        when (kind) {
            8 -> return (secondary as IntArray)[0] == 0
            else -> return (secondary as IntArray)[0] == 0
        }
    }

    /**
     * A scalar of 0 returns the field's shared zero and a scalar of 1 returns this instance, so
     * neither case builds a new array. Any other scalar multiplies each coefficient in the Galois
     * field, and the result passes through the stripping constructor.
     */
    fun scaleGalois(scalar: Int): Wrapper {
        val coefficients = secondary as IntArray
        val field = primary as GaloisField
        if (scalar == 0) {
            return field.zero
        }
        if (scalar == 1) {
            return this
        }
        val length = coefficients.size
        val product = IntArray(length)
        for (i in 0 until length) {
            product[i] = field.multiply(coefficients[i], scalar)
        }
        return Wrapper(field, product)
    }

    /** Multiplies this polynomial by [other] over GF(929). */
    fun multiplyModular(other: Wrapper): Wrapper {
        // This is schoolbook convolution: coefficient i times coefficient j accumulates at index i
        // + j, so inputs of lengths m and n give m + n - 1 entries. Example: (x + 2)(x + 3), given
        // as [1,2] and [1,3], yields [1,5,6]. If either side is zero, the field's shared zero is
        // returned.
        val field = primary as ModField
        if (field != (other.primary as ModField?)) {
            throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        }
        if (!isZero() && !other.isZero()) {
            val coefficients = secondary as IntArray
            val length = coefficients.size
            val otherCoefficients = other.secondary as IntArray
            val otherLength = otherCoefficients.size
            val product = IntArray(length + otherLength - 1)
            for (i in 0 until length) {
                val coefficient = coefficients[i]
                for (j in 0 until otherLength) {
                    val k = i + j
                    product[k] = field.add(product[k], field.multiply(coefficient, otherCoefficients[j]))
                }
            }
            return Wrapper(field, product)
        }
        return field.zero
    }

    /**
     * Applies the same shortcuts as scaleGalois, but multiplies in the ModField. Example: scalar 2
     * on [3,4] gives [6,8], and scalar 1 returns this same instance.
     */
    fun scaleModular(scalar: Int): Wrapper {
        val coefficients = secondary as IntArray
        val field = primary as ModField
        if (scalar == 0) {
            return field.zero
        }
        if (scalar == 1) {
            return this
        }
        val length = coefficients.size
        val product = IntArray(length)
        for (i in 0 until length) {
            product[i] = field.multiply(coefficients[i], scalar)
        }
        return Wrapper(field, product)
    }

    /**
     * Takes secondary before primary. The boolean is neither stored nor read.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?, flipped: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Kind 12 nests a kind 11 wrapper over the same registry in secondary. Every other kind starts
     * with secondary null.
     */
    constructor(registry: StateRegistry, kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                primary = registry
                secondary = Wrapper(registry, 11)
            }

            else -> {
                primary = registry
                secondary = null
            }
        }
    }

    /** Polynomial over GF(929); leading zero coefficients are stripped. */
    constructor(field: ModField, coefficients: IntArray) {
        // Empty input throws. Example: [0,0,5,1] is trimmed to [5,1], and [0,0] collapses to [0].
        // An array whose first entry is nonzero, or whose length is 1, is kept as the same array
        // without copying, so later writes to the caller's array show through.
        kind = 26
        if (coefficients.isEmpty()) {
            throw IllegalArgumentException()
        }
        primary = field
        val length = coefficients.size
        var firstNonZero = 1
        if (length > 1 && coefficients[0] == 0) {
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == length) {
                secondary = intArrayOf(0)
            } else {
                val trimmed = IntArray(length - firstNonZero)
                secondary = trimmed
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.size)
            }
        } else {
            secondary = coefficients
        }
    }

    /**
     * Holds the policy in a MutableState, so it can be read back later through measurePolicy.
     */
    constructor(node: LayoutNode, measurePolicy: MeasurePolicy) {
        kind = 20
        primary = node
        secondary = mutableStateOf(measurePolicy)
    }

    /**
     * Copies the bounds, then allocates one cell slot per row from minY to maxY inclusive.
     * Example: minY 10 and maxY 14 give five empty slots.
     */
    constructor(bounds: Bounds) {
        kind = 24
        primary = Bounds(bounds)
        secondary = arrayOfNulls<CodeCell>(bounds.maxY - bounds.minY + 1)
    }

    @Throws(NotFoundException::class)
    constructor(matrix: BitMatrix) {
        // The WhiteRectangleDetector is built immediately, so a NotFoundException from it
        // propagates out of this constructor before the instance exists.
        kind = 13
        primary = matrix
        secondary = WhiteRectangleDetector(matrix)
    }

    /** Polynomial over a binary Galois field; leading zero coefficients are stripped. */
    constructor(field: GaloisField, coefficients: IntArray) {
        // Follows the same stripping rules as the ModField constructor. It is tagged kind 8, so
        // the kind-switched methods use XOR arithmetic and print log-table powers.
        kind = 8
        if (coefficients.isEmpty()) {
            throw IllegalArgumentException()
        }
        primary = field
        val length = coefficients.size
        var firstNonZero = 1
        if (length > 1 && coefficients[0] == 0) {
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == length) {
                secondary = intArrayOf(0)
            } else {
                val trimmed = IntArray(length - firstNonZero)
                secondary = trimmed
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.size)
            }
        } else {
            secondary = coefficients
        }
    }

    /**
     * The counts map starts empty. getSlotsToRetain clears it at the start of every pass.
     */
    constructor(factory: ItemContentFactory) {
        kind = 28
        primary = factory
        secondary = MutableObjectIntMap<Any?>()
    }

    /**
     * Allocates the containers each kind starts with. Vectors begin with room for 16 entries and
     * size 0. Kind 18 creates two separate Lsq2 velocity trackers, kind 29 leaves both fields
     * null, and any kind not listed gets two empty LinkedHashMaps.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {
                primary = TypedFactory(19)
                secondary = SizedBuffer(16)
            }

            9 -> {
                primary = MutableScatterMap<Any?, Any?>()
                secondary = MutableScatterMap<Any?, Any?>()
            }

            18 -> {
                primary = VelocityTracker1D(false, VelocityTracker1D.Strategy.Lsq2)
                secondary = VelocityTracker1D(false, VelocityTracker1D.Strategy.Lsq2)
            }

            22 -> {
                primary = MutableVector(arrayOfNulls<LayoutNode>(16), 0)
                secondary = null
            }

            23 -> {
                primary = MutableVector(arrayOfNulls<Reference<*>>(16), 0)
                secondary = ReferenceQueue<Any>()
            }

            29 -> {
                primary = null
                secondary = null
            }

            else -> {
                primary = LinkedHashMap<Any?, Any?>()
                secondary = LinkedHashMap<Any?, Any?>()
            }
        }
    }
}
