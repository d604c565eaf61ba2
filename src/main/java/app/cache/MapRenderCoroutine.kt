package app.cache

import android.content.Context
import android.view.View
import androidx.lifecycle.t_2
import g0.d1
import g0.e2_2
import g0.f2_2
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
import m.a0_2
import m.b0
import m.c_2
import m.z_2
import org.maplibre.android.maps.i0_2
import org.maplibre.android.maps.u_2
import q1.c2_2
import q1.l1_2

/**
 * Each constructor fixes kind and sets only the fields that kind reads, so the other lateinit
 * fields stay unset and must not be touched.
 */
class MapRenderCoroutine private constructor(private val kind: Int) : suspend (CoroutineScope) -> Any? {
    private var mapView: u_2? = null
    private var layer: i0_2? = null
    private lateinit var context: Context

    private lateinit var channel: Channel<Any?>
    private lateinit var animatable: c_2
    private lateinit var firstState: d1
    private lateinit var secondState: d1

    private lateinit var mutex: b0
    private lateinit var block: suspend () -> Any?

    private lateinit var motionScaleRef: Ref.ObjectRef<*>
    private lateinit var recomposer: f2_2
    private lateinit var lifecycleOwner: t_2
    private lateinit var observer: c2_2
    private lateinit var view: View

    constructor(mapView: u_2?, layer: i0_2?, context: Context) : this(0) {
        this.mapView = mapView
        this.layer = layer
        this.context = context
    }

    constructor(channel: Channel<Any?>, animatable: c_2, firstState: d1, secondState: d1) : this(1) {
        this.channel = channel
        this.animatable = animatable
        this.firstState = firstState
        this.secondState = secondState
    }

    constructor(mutex: b0, block: suspend () -> Any?) : this(2) {
        this.mutex = mutex
        this.block = block
    }

    constructor(motionScaleRef: Ref.ObjectRef<*>, recomposer: f2_2, lifecycleOwner: t_2, observer: c2_2, view: View) : this(3) {
        this.motionScaleRef = motionScaleRef
        this.recomposer = recomposer
        this.lifecycleOwner = lifecycleOwner
        this.observer = observer
        this.view = view
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                // If the map view or layer is missing, nothing is loaded or registered.
                val mapView = this.mapView ?: return Unit
                val layer = this.layer ?: return Unit
                val items = withContext(Dispatchers.Default, MapItemsLoader(context, null) as suspend CoroutineScope.() -> List<*>)
                val renderer = MapItemsRenderer(mapView, items, layer, 0)
                renderer.render()
                val listener = RenderListener(renderer)
                mapView.e.g.add(listener)
                // The listener stays registered until this coroutine is cancelled.
                try {
                    awaitCancellation()
                } finally {
                    // The finally block also runs on cancellation, so the listener is removed when
                    // the coroutine ends.
                    val listeners = mapView.e.g
                    if (listeners.contains(listener)) {
                        listeners.remove(listener)
                    }
                }
            }
            1 -> {
                // The loop ends only when the channel is closed, and each value starts its own
                // child coroutine.
                for (value in channel) {
                    // Skip to the newest queued value if one is already waiting.
                    val target = channel.tryReceive().getOrNull() ?: value
                    scope.launch(block = a6.p_2(target, animatable, firstState, secondState, null, 2) as suspend CoroutineScope.() -> Unit)
                }
                Unit
            }
            2 -> {
                // This needs a Job in the scope's context and throws if there is none.
                val mutator = a0_2(scope.coroutineContext[Job]!!)
                val current = mutex.a
                var previous: a0_2?
                do {
                    previous = current.get()
                    if (previous != null) {
                        val priority = z_2.Default
                        if (priority.compareTo(priority) < 0) {
                            throw CancellationException("Current mutation had a higher priority")
                        }
                    }
                } while (!current.compareAndSet(previous, mutator))
                if (previous != null) {
                    // The earlier mutation is cancelled before waiting on the lock, so this block
                    // runs once the earlier holder has released it.
                    previous.a.cancel(b6.m_2(1, "Mutation interrupted"))
                }
                mutex.b.withLock {
                    try {
                        block()
                    } finally {
                        // This clears the slot only if it still holds this mutator, so a newer
                        // mutation that replaced it stays registered.
                        mutex.a.compareAndSet(mutator, null)
                    }
                }
            }
            else -> {
                var job: Job? = null
                try {
                    val motionScale = motionScaleRef.element as l1_2?
                    job = if (motionScale != null) {
                        val scaleFlow = q1.f2_2.a(view.context.applicationContext)
                        // The current scale is applied before collection starts, so the first
                        // value is not missed.
                        val floatValue = (scaleFlow.value as Number).toFloat()
                        motionScale.d.g(floatValue)
                        scope.launch(block = b6.z_2(scaleFlow, motionScale, null, 15) as suspend CoroutineScope.() -> Unit)
                    } else {
                        null
                    }
                    val recomposeBlock = e2_2(recomposer, null)
                    val frameClock = g0.b_2.p(coroutineContext)
                    withContext(recomposer.a, c8.a0_2(recomposer, recomposeBlock, frameClock, null) as suspend CoroutineScope.() -> Any?)
                } finally {
                    job?.cancel()
                    lifecycleOwner.f().f(observer)
                }
                Unit
            }
        }
    }
}
