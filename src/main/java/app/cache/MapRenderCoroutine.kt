/*
 * Packs four unrelated suspending jobs into one class that is itself a suspending function of a
 * CoroutineScope. The public constructor used fixes which body invoke runs, and each constructor
 * fills only the fields that body reads. Kind 0 loads map items off the main thread, applies them
 * once and hooks a camera-idle listener. Kind 1 turns channel values into animations, and kind 2
 * runs a block under a MutatorMutex after cancelling the previous holder. Kind 3 keeps a
 * motion-scale factor in sync while recomposition runs, then detaches a lifecycle observer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cache

import android.content.Context
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutationInterruptedException
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.MonotonicFrameClock
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import mutex.Mutator
import mutex.MutatorMutex
import runtime.RecomposeBlock
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import platform.MotionDurationScaleImpl

/**
 * The kind value is the only thing invoke branches on, and the lateinit fields of the other kinds
 * stay unset, so reading them there would throw.
 */
class MapRenderCoroutine private constructor(private val kind: Int) : suspend (CoroutineScope) -> Any? {
    private var map: MapLibreMap? = null
    private var style: Style? = null
    private lateinit var context: Context

    private lateinit var channel: Channel<Any?>
    private lateinit var animatable: Animatable<Any?, *>
    private lateinit var animSpecState: MutableState<*>
    private lateinit var listenerState: MutableState<*>

    private lateinit var mutex: MutatorMutex
    private lateinit var block: suspend () -> Any?

    private lateinit var motionScaleRef: Ref.ObjectRef<*>
    private lateinit var recomposer: Recomposer
    private lateinit var lifecycleOwner: LifecycleOwner
    private lateinit var observer: LifecycleEventObserver
    private lateinit var view: View

    /**
     * Map and style may be null, and the kind 0 body then returns Unit at once.
     */
    constructor(map: MapLibreMap?, style: Style?, context: Context) : this(0) {
        this.map = map
        this.style = style
        this.context = context
    }

    /**
     * Kind 1 needs all four values, and the loop runs until the channel is closed.
     */
    constructor(channel: Channel<Any?>, animatable: Animatable<Any?, *>, animSpecState: MutableState<*>, listenerState: MutableState<*>) : this(1) {
        this.channel = channel
        this.animatable = animatable
        this.animSpecState = animSpecState
        this.listenerState = listenerState
    }

    /**
     * The block runs inside the mutex lock, and its result becomes the result of invoke.
     */
    constructor(mutex: MutatorMutex, block: suspend () -> Any?) : this(2) {
        this.mutex = mutex
        this.block = block
    }

    /**
     * The observer passed here is removed from the owner's lifecycle when the kind 3 body ends.
     */
    constructor(motionScaleRef: Ref.ObjectRef<*>, recomposer: Recomposer, lifecycleOwner: LifecycleOwner, observer: LifecycleEventObserver, view: View) : this(3) {
        this.motionScaleRef = motionScaleRef
        this.recomposer = recomposer
        this.lifecycleOwner = lifecycleOwner
        this.observer = observer
        this.view = view
    }

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                // If the map or style is missing, nothing is loaded or registered.
                val map = this.map ?: return Unit
                val style = this.style ?: return Unit
                // Items load on Dispatchers.Default, and then the task built from them runs once
                // at once, so the map reflects them before any camera movement.
                val rings = withContext(Dispatchers.Default, MapItemsLoader(context, null))
                val osmVisibility = BackgroundTask(map, rings, style, 0)
                osmVisibility.invoke()
                val listener = TaskForwarder(osmVisibility)
                map.cameraChangeDispatcher.onCameraIdle.add(listener)
                // The listener stays registered until this coroutine is cancelled.
                try {
                    awaitCancellation()
                } finally {
                    // This cleanup runs on cancellation, so the listener does not outlive the
                    // coroutine.
                    val listeners = map.cameraChangeDispatcher.onCameraIdle
                    if (listeners.contains(listener)) {
                        listeners.remove(listener)
                    }
                }
            }
            1 -> {
                for (value in channel) {
                    // Skip to the newest queued value if one is already waiting.
                    val target = channel.tryReceive().getOrNull() ?: value
                    scope.launch(block = animation.AnimateToTarget(target, animatable, animSpecState, listenerState, null, 2))
                }
                Unit
            }
            2 -> {
                // The Mutator holds the caller's Job so that a later caller can cancel it, and the
                // !! throws if the scope has no Job.
                val mutator = Mutator(scope.coroutineContext[Job]!!)
                val current = mutex.currentMutator
                var previous: Mutator?
                do {
                    previous = current.get()
                    if (previous != null) {
                        val priority = MutatePriority.Default
                        if (priority.compareTo(priority) < 0) {
                            throw CancellationException("Current mutation had a higher priority")
                        }
                    }
                } while (!current.compareAndSet(previous, mutator))
                if (previous != null) {
                    // The interrupted holder unwinds and leaves mutex.mutex, which lets this
                    // caller's withLock go on.
                    previous.job.cancel(MutationInterruptedException())
                }
                mutex.mutex.withLock {
                    try {
                        block()
                    } finally {
                        // The slot is cleared only if it still holds this mutator, so a newer
                        // mutator that has already taken over stays in place.
                        mutex.currentMutator.compareAndSet(mutator, null)
                    }
                }
            }
            else -> {
                var job: Job? = null
                try {
                    val motionScale = motionScaleRef.element as MotionDurationScaleImpl?
                    job = if (motionScale != null) {
                        val scaleFlow = platform.AnimationScales.animationScaleFlow(view.context.applicationContext)
                        // The state is set to the flow's current value before collection starts,
                        // so frames use the present scale at once.
                        motionScale.scaleFactorState.floatValue = scaleFlow.value
                        scope.launch(block = platform.AnimationScaleCollector(scaleFlow, motionScale, null, 15))
                    } else {
                        null
                    }
                    val recomposeBlock = RecomposeBlock(recomposer, null)
                    val frameClock = coroutineContext[MonotonicFrameClock]!!
                    // The body suspends here for as long as the recomposition runner works, on the
                    // recomposer's effect frame clock.
                    withContext(recomposer.effectCoroutineContext[MonotonicFrameClock]!!, runtime.RecompositionRunner(recomposer, recomposeBlock, frameClock, null))
                } finally {
                    // This runs on normal return, failure or cancellation alike, stopping scale
                    // collection and detaching the observer.
                    job?.cancel()
                    lifecycleOwner.lifecycle.removeObserver(observer)
                }
                Unit
            }
        }
    }
}
