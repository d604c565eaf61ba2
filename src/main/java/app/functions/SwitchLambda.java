/*
 * Runs one of several two-argument functions chosen by kind, each using an object captured at
 * construction. The branches cover a flow-collector check that emissions stay in the collecting
 * coroutine's context, Compose content, and release callbacks. Others handle recomposer and
 * snapshot-observer change notifications, launch a scroll, wrap a MixedLambda saver to validate
 * its list output, or search for a delimiter. The captured object is cast to the type its branch
 * needs, so kind and captured must be paired; any kind outside 0 to 9 takes the delimiter-search
 * branch.
 */
package app.functions;

import androidx.collection.MutableScatterSet;
import androidx.collection.ScatterSet;
import androidx.collection.ScatterSetKt;
import androidx.compose.foundation.gestures.ScrollableNode;
import androidx.compose.runtime.ComposeNodeLifecycleCallback;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.RememberObserverHolder;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.runtime.snapshots.Snapshot;

import app.bluetooth.SnapshotTrip;

import gestures.ScrollByTask;

import androidx.compose.runtime.collection.ScatterSetWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.KotlinNothingValueException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import app.pairing.DriverPairing;

import app.route.ui.RouteScreensKt;

import mapui.MapViewLifecycleKt;

import org.maplibre.android.maps.MapView;

import runtime.RecomposerImpl;

import snapshots.SnapshotStateObserver;
import snapshots.StateObjectImpl;

import tracking.RememberEventDispatcher;
import material3.Material3;

public final class SwitchLambda implements Function2 {
	public final int kind;
	public final Object captured;
	public SwitchLambda(int arity, int kind, Object captured) {this.kind = kind; this.captured = captured;}
	@Override
	public final Object invoke(Object l, Object r) {
		int kind = this.kind;
		Object captured = this.captured;
		if (kind == 0) {
			// Fold step: the accumulator counts context elements of an emission that match the
			// collector's own context.
			CoroutineContext collectContext = ((kotlinx.coroutines.flow.internal.SafeCollector) captured).collectContext;
			CoroutineContext.Element element = (CoroutineContext.Element) r;
			CoroutineContext.Key key = element.getKey();
			CoroutineContext.Element collectElement = collectContext.get(key);
			int result;
			if (key != Job.Key) {
				// Non-job elements must be the very same instance as in the collecting context; a
				// match adds one, e.g. 2 becomes 3, and a mismatch yields Integer.MIN_VALUE
				// instead of a count.
				result = element == collectElement ? (int) l + 1 : Integer.MIN_VALUE;
			} else {
				Job expectedJob = (Job) collectElement;
				Job actualJob = (Job) element;
				Job emissionParentJob = null;
				// ----- job hierarchy traversal -----
				while (actualJob != null) {
					// Climbs parent jobs until it reaches the expected job or a job that is not a
					// scope coroutine. A missing parent ends the walk with null.
					if (actualJob == expectedJob || !(actualJob instanceof kotlinx.coroutines.internal.ScopeCoroutine)) {
						emissionParentJob = actualJob;
						break;
					}
					actualJob = actualJob.getParent();
				}
				// ----- job hierarchy traversal end -----
				if (emissionParentJob != expectedJob) {
					throw new IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParentJob + ", expected child of " + expectedJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'");
				}
				// A job counts only if the collecting context has one; with no expected job and no
				// job found, the count is unchanged.
				result = expectedJob != null ? (int) l + 1 : (int) l;
			}
			return Integer.valueOf(result);
		}
		if (kind == 1) {
			final MapView map = (MapView) captured;
			// Re-enters the map lifecycle content for the captured view with the given composer.
			MapViewLifecycleKt.MapViewLifecycle(map, (Composer) l, RecomposeScopeImplKt.updateChangedFlags(1));
			return Unit.INSTANCE;
		}
		if (kind == 2) {
			final RememberEventDispatcher this_ = (RememberEventDispatcher) captured;
			// A value can match more than one of the checks below, and each matching check runs.
			if (r instanceof ComposeNodeLifecycleCallback) {
				ComposeNodeLifecycleCallback instance = (ComposeNodeLifecycleCallback) r;
				MutableScatterSet releasing = this_.releasing;
				// The releasing set is created lazily when the first callback arrives.
				if (releasing == null) {
					ScatterSet empty = ScatterSetKt.emptyScatterSet();
					releasing = new MutableScatterSet();
					this_.releasing = releasing;
				}
				// Callbacks go into both the releasing set and the leaving list.
				releasing.plusAssign(instance);
				this_.leaving.add(instance);
			}

			if (r instanceof RememberObserverHolder) {
				this_.forgetting((RememberObserverHolder) r);
			}

			if (r instanceof RecomposeScopeImpl) {
				((RecomposeScopeImpl) r).release();
			}

			return Unit.INSTANCE;
		}
		if (kind == 3) {
			RecomposerImpl this_ = (RecomposerImpl) captured;
			Set value = (Set) l;
			Object cont;
			// All reads and writes of the recomposer's invalidation state happen while holding
			// stateLock.
			synchronized (this_.stateLock) {
				// Changes are recorded only while the state is Idle or later in the enum order;
				// before that they are dropped and nothing is resumed.
				if (((Recomposer.State) this_.state.getValue()).compareTo(Recomposer.State.Idle) >= 0) {
					MutableScatterSet target = this_.snapshotInvalidations;
					if (value instanceof ScatterSetWrapper) {
						ScatterSet source = ((ScatterSetWrapper) value).getSet$runtime();
						Object[] elements = source.elements;
						long[] metadata = source.metadata;
						int size = metadata.length - 2;

						int i = 0;
						if (size >= 0) {
							// ----- group loop -----
							while (true) {
								long group = metadata[i];
								if ((~group << 7 & group & -9187201950435737472L) != -9187201950435737472L) {
									// 8 slots for each group before the last, 7 for the last one,
									// after which the loop ends.
									int effectiveSize = 8 - (~(i - size) >>> 31);

									// ----- index loop -----
									for (int j = 0; j < effectiveSize; j++) {
										if ((group & 255L) < 128L) {
											int index = (i << 3) + j;
											Object item = elements[index];
											// State objects that fail isReadIn(1) are left out of
											// the invalidations.
											if (!(item instanceof StateObjectImpl) || ((StateObjectImpl) item).isReadIn(1)) {
												target.add(item);
											}
										}
										group >>= 8;
									}
									// ----- index loop end -----

									if (effectiveSize != 8) {
										break;
									}
								}

								if (i == size) {
									break;
								}
								++i;
							}
						}
					} else {
						// Other set types are walked with their iterator, using the same
						// state-object filter.
						Iterator iterator = value.iterator();

						while (iterator.hasNext()) {
							Object item = iterator.next();
							if (!(item instanceof StateObjectImpl) || ((StateObjectImpl) item).isReadIn(1)) {
								target.add(item);
							}
						}
					}

					// The continuation derived here is resumed only after the lock is released,
					// not while holding it.
					cont = this_.deriveStateLocked();
				} else {
					cont = null;
				}
			}

			if (cont != null) {
				((CancellableContinuation) cont).resumeWith(Unit.INSTANCE);
			}
			return Unit.INSTANCE;
		}
		if (kind == 4) {
			SnapshotTrip summary = (SnapshotTrip) captured;
			RouteScreensKt.RouteSummaryText(summary, (Composer) l, RecomposeScopeImplKt.updateChangedFlags(1));
			return Unit.INSTANCE;
		}
		if (kind == 5) {
			List missing = (List) captured;
			Composer composer = (Composer) l;
			int changed = (Integer) r;
			if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
				// Singular for one stop, otherwise the count goes in front, e.g. 3 gives "3
				// paradas sin ubicación".
				Material3.text(missing.size() == 1 ? "1 parada sin ubicaci\u00f3n"
						: missing.size() + " paradas sin ubicaci\u00f3n", null, 0L, 0L, 0L, 0L, 0, false, 0, 0,
						null, composer, 0, 0, 131070);
			} else {
				composer.skipToGroupEnd();
			}
			return Unit.INSTANCE;
		}
		if (kind == 6) {
			DriverPairing value = (DriverPairing) captured;
			Composer composer = (Composer) l;
			int changed = (Integer) r;
			if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
				// A new code is generated on every execution of this content.
				String code = value.generateCode();
				Material3.text("Código de verificación: ".concat(code), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
			} else {
				composer.skipToGroupEnd();
			}
			return Unit.INSTANCE;
		}
		if (kind == 7) {
			final ScrollableNode node = (ScrollableNode) captured;
			float x = (Float) l;
			float y = (Float) r;
			// Starts the scroll in the node's coroutine scope and returns true at once, without
			// waiting for the scroll to finish.
			BuildersKt.launch(node.getCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollByTask(node, x, y, null));
			return Boolean.TRUE;
		}
		if (kind == 8) {
			MixedLambda original = (MixedLambda) captured;
			SaverScope it = (SaverScope) l;
			// Calls the wrapped saver first and then checks its list; null items are accepted
			// without a check.
			List list = (List) original.invoke(it, r);
			final int size = list.size();
			for (int i = 0; i < size; i++) {
				Object item = list.get(i);
				if (item != null) {
					if (!it.canBeSaved(item)) {
						String message = "item at index " + i + " can't be saved: " + item;
						throw new IllegalArgumentException(message);
					}
				}
			}
			// An empty list becomes null; otherwise a fresh ArrayList copy is returned.
			return !list.isEmpty() ? new ArrayList(list) : null;
		}
		if (kind == 9) {
			final SnapshotStateObserver this_ = (SnapshotStateObserver) captured;
			Set value = (Set) l;
			Snapshot snapshot = (Snapshot) r;
			AtomicReference reference = this_.pendingChanges;
			// adds the applied set to the pending changes without locking
			while (true) {
				Object actual = reference.get();
				Object updated;
				// One pending set is stored alone, a second turns it into a two-item list, and
				// later ones append: null, then A, then [A, B], then [A, B, C].
				if (actual == null) {
					updated = value;
				} else if (actual instanceof Set) {
					updated = CollectionsKt.listOf(new Set[]{(Set) actual, value});
				} else {
					if (!(actual instanceof List)) {
						ComposerKt.composeImmediateRuntimeError("Unexpected notification");
						throw new KotlinNothingValueException();
					}

					updated = CollectionsKt.plus((Collection) actual, CollectionsKt.listOf(value));
				}

				// Retries from a fresh read if another thread changed the reference in the
				// meantime.
				if (reference.compareAndSet(actual, updated)) {
					break;
				}
			}

			// Schedules the drain task only when drainChanges reports true.
			if (this_.drainChanges()) {
				this_.onChangedExecutor.invoke(this_.drainTask);
			}

			return Unit.INSTANCE;
		}
		char[] delimiters = (char[]) captured;
		CharSequence input = (CharSequence) l;
		int startIndex = (Integer) r;
		// Finds the next delimiter at or after startIndex and returns its index paired with length
		// 1, or null if there is none, e.g. "a,b" with ',' from 0 gives (1, 1).
		int nextIndex = StringsKt.indexOfAny(input, delimiters, startIndex, false);
		if (nextIndex >= 0) {
			r = new Pair(nextIndex, 1);
		} else {
			r = null;
		}
		return r;
	}
	public SwitchLambda(int kind, Object captured) {this(2, kind, captured);}
}
