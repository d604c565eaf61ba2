/*
 * Packs many unrelated one-argument callbacks into one Function1: the constructor stores a
 * selector and two captured values, and invoke casts first, second and its argument to whatever
 * the chosen branch needs. Branches cover map lifecycle and memory hooks, composition and
 * recomposer bookkeeping, a lazy list body, checking and storing a scanned pairing code,
 * animation, drawing, scrolling, placement, window insets and saveable state. Setup branches
 * return an UnregisterTask or CleanupTask built from the values they just registered, so the
 * dispose step gets the same objects. Each kind must be paired with matching types for first,
 * second and the argument, or a cast throws ClassCastException.
 */
package app.cache;

import android.content.Context;
import android.view.View;

import androidx.collection.MutableScatterSet;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.gestures.UpdatableAnimationState;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.CompositionImpl;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.LayoutNodeDrawScope;
import androidx.lifecycle.Lifecycle;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleRegistry;

import app.bluetooth.CryptoUtils;
import app.bluetooth.MappingFunction;
import app.bluetooth.Pairing;
import app.core.holder.StateHolder;
import app.pairing.DriverPairing;
import app.pairing.PairingCodes;
import app.pairing.PairingManager;
import app.ui.ListItemContent;

import com.journeyapps.barcodescanner.ScanIntentResult;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

import animation.EmptyDisposable;

import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.renderer.MapRenderer;

import gestures.NestedScrollScope;
import gestures.ScrollingLogic;

import insets.InsetsListener;
import insets.WindowInsetsHolder;

/**
 * Several small callbacks in one class; {@link #kind} selects which one runs.
 */
public final class EffectFactory implements Function1 {
    /**
     * Chooses the branch in invoke; 0 to 17 have their own case and any other value runs the
     * default branch.
     */
    public final int kind;
    /**
     * Captured value whose type depends on kind, for example a LifecycleRegistry for kind 0 or a
     * Context for kind 1.
     */
    public final Object first;
    /**
     * Second captured value, also typed by kind; for kind 2 it may be null.
     */
    public final Object second;

    public EffectFactory(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The argument is the per-call input, such as the effect scope, a draw scope or a scan result.
     * The return value is Unit or, for setup branches, the object the caller keeps for later
     * disposal.
     */
    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                LifecycleRegistry lifecycle = (LifecycleRegistry) first;
                MapView mapView = (MapView) second;
                Intrinsics.checkNotNullParameter((DisposableEffectScope) arg, "$this$DisposableEffect");
                // The observer is given the map view, and the returned CleanupTask gets lifecycle,
                // observer and map view so the dispose step can work with the same registration.
                MapLifecycleObserver observer = new MapLifecycleObserver(0, mapView);
                lifecycle.addObserver(observer);
                // The lifecycle may already be past STARTED when the effect runs, so the map is
                // started here to match that state. For example, in RESUMED both this check and
                // the next one pass.
                if (lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                    mapView.onStart();
                }
                if (lifecycle.getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                    MapRenderer renderer = mapView.mapRenderer;
                    // The renderer field may be null, so it is resumed only when present.
                    if (renderer != null) {
                        renderer.onResume();
                    }
                }
                return new CleanupTask(lifecycle, observer, mapView, 0);
            }
            case 1: {
                Context context = (Context) first;
                MapView mapView = (MapView) second;
                Intrinsics.checkNotNullParameter((DisposableEffectScope) arg, "$this$DisposableEffect");
                MapComponentCallbacks callbacks = new MapComponentCallbacks(0, mapView);
                // Registered on the application context, not the given context, and the returned
                // UnregisterTask keeps that context and the callbacks object.
                context.getApplicationContext().registerComponentCallbacks(callbacks);
                return new UnregisterTask(0, context, callbacks);
            }
            case 2: {
                CompositionImpl target = (CompositionImpl) first;
                MutableScatterSet capture = (MutableScatterSet) second;
                // Marks the argument as written in the composition, and when a capture set is
                // supplied, also collects it there.
                target.recordWriteOf(arg);
                if (capture != null) {
                    capture.add(arg);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                runtime.RecomposerImpl recomposer = (runtime.RecomposerImpl) first;
                Throwable cause = (Throwable) second;
                Throwable t = (Throwable) arg;
                // The lock keeps closeCause and the ShutDown state change together, so a reader
                // holding the same lock never sees one without the other.
                synchronized (recomposer.stateLock) {
                    if (cause != null) {
                        // A CancellationException is dropped rather than attached, so a normal
                        // cancellation does not show up as a suppressed error on the real cause.
                        // Any other non-null throwable is added to cause as suppressed.
                        if (t != null) {
                            if (t instanceof CancellationException) {
                                t = null;
                            }
                            if (t != null) {
                                kotlin.ExceptionsKt.addSuppressed(cause, t);
                            }
                        }
                    } else {
                        cause = null;
                    }
                    // When no cause was captured, closeCause ends up null whatever arg was.
                    recomposer.closeCause = cause;
                    recomposer.state.setValue(Recomposer.State.ShutDown);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                List items = (List) first;
                Context context = (Context) second;
                LazyListScope scope = (LazyListScope) arg;
                Intrinsics.checkNotNullParameter(scope, "$this$LazyColumn");
                // Each row's key is the result of this selector applied to the item at that index,
                // so row identity follows the item and not its position.
                MappingFunction keySelector = new MappingFunction(4);
                int size = items.size();
                Function1 key = index -> keySelector.invoke(items.get((Integer) index));
                // Every row gets a null content type.
                Function1 contentType = index -> null;
                ListItemContent content = new ListItemContent(context, items);
                // The list body is rendered by ListItemContent, which is handed both the context
                // and the full items list.
                ComposableLambdaImpl itemContent = new ComposableLambdaImpl(802480018, true, content);
                scope.items(size, key, contentType, (kotlin.jvm.functions.Function4) itemContent);
                return Unit.INSTANCE;
            }
            case 5: {
                StateHolder viewModel = (StateHolder) first;
                MutableState error = (MutableState) second;
                String contents = ((ScanIntentResult) arg).getContents();
                // A cancelled scan gives null contents; then nothing happens and the error text is
                // left as it was.
                if (contents != null) {
                    // Expiry is checked in whole seconds, so milliseconds are divided by 1000.
                    long now = System.currentTimeMillis() / 1000;
                    Regex driverIdPattern = PairingCodes.driverIdRegex;
                    Pairing code;
                    // Only text with this prefix and at most 1024 characters is decoded; anything
                    // else ends with code set to null and the error message.
                    if (StringsKt.startsWith(contents, "NODALDRV1:", false) && contents.length() <= 1024) {
                        Object decoded;
                        try {
                            Json json = PairingCodes.json;
                            KSerializer serializer = (KSerializer) Pairing.Companion.serializer();
                            byte[] bytes = CryptoUtils.fromBase64Url(StringsKt.removePrefix(contents, "NODALDRV1:"));
                            Charset charset = Charsets.UTF_8;
                            // The text after the prefix is base64url-decoded, read as UTF-8 and
                            // parsed as JSON. Any throwable from these steps becomes a
                            // Result.Failure instead of escaping.
                            decoded = (Pairing) json.decodeFromString(serializer, new String(bytes, charset));
                        } catch (Throwable e) {
                            decoded = ResultKt.createFailure(e);
                        }
                        // A failed decode becomes null here, so a malformed code reaches the same
                        // error path as a wrong one.
                        code = (Pairing) (decoded instanceof Result.Failure ? null : decoded);
                        if (code != null && code.version == 1) {
                            Object keysValid;
                            try {
                                // The key material must decode to exactly 16 bytes for linkId and
                                // 32 bytes for secret. A decode error counts as false through the
                                // fallback just below.
                                keysValid = CryptoUtils.fromBase64Url(code.linkId).length == 16 && CryptoUtils.fromBase64Url(code.secret).length == 32;
                            } catch (Throwable e) {
                                keysValid = ResultKt.createFailure(e);
                            }
                            Boolean fallback = Boolean.FALSE;
                            if ((Boolean) (keysValid instanceof Result.Failure ? fallback : keysValid)) {
                                Regex carrierIdRegex = PairingCodes.carrierIdRegex;
                                String carrierId = code.routeId;
                                Intrinsics.checkNotNullParameter(carrierId, "input");
                                if (carrierIdRegex.matches(carrierId)) {
                                    int length = code.routeCode.length();
                                    // routeCode must have 1 to 64 characters; an empty code or one
                                    // of 65 characters is rejected.
                                    if (1 <= length && length < 65) {
                                        Regex driverIdRegex = PairingCodes.driverIdRegex;
                                        String driverId = code.mapToken;
                                        Intrinsics.checkNotNullParameter(driverId, "input");
                                        long expiresAt;
                                        // Besides the regex check, the expiry must lie in the
                                        // future but no more than 58200 seconds ahead. With now at
                                        // 1000, an expiresAt of 1000 is rejected, 59200 is
                                        // accepted and 59201 is rejected.
                                        if (!driverIdRegex.matches(driverId) || (expiresAt = code.expiresAt) <= now
                                                || expiresAt > now + 58200L) {
                                            code = null;
                                        }
                                    } else {
                                        code = null;
                                    }
                                } else {
                                    code = null;
                                }
                            } else {
                                code = null;
                            }
                        } else {
                            code = null;
                        }
                    } else {
                        code = null;
                    }
                    if (code == null) {
                        // Every rejected case, whether bad prefix, bad JSON, wrong version, bad
                        // keys or expiry, shows this same message.
                        error.setValue("Ese código no es de Rutaplex o ya venció. Pedile al transportista que genere uno nuevo.");
                    } else {
                        // Clearing the message first means an earlier failed scan no longer shows
                        // once a valid code arrives.
                        error.setValue(null);
                        PairingManager pairingStore = (PairingManager) viewModel.sessionRepository;
                        byte[] idBytes = new byte[16];
                        CryptoUtils.RANDOM.nextBytes(idBytes);
                        // A new random device id is made for each pairing: 16 random bytes become
                        // 22 base64url characters without padding.
                        String deviceId = Base64.getUrlEncoder().withoutPadding().encodeToString(idBytes);
                        Intrinsics.checkNotNullExpressionValue(deviceId, "encodeToString(...)");
                        long currentTimeMillis = System.currentTimeMillis();
                        DriverPairing record = new DriverPairing(code, deviceId, currentTimeMillis);
                        // Holding the store's monitor keeps another block synchronized on the same
                        // store from seeing a half-replaced pairing. The old route file and
                        // snapshot are cleared, the new record is written to disk, and session is
                        // set last, after the file write.
                        synchronized (pairingStore) {
                            ((File) pairingStore.routeFile).delete();
                            ((MutableStateFlow) pairingStore.routeSnapshot).setValue(null);
                            pairingStore.writeFile((File) pairingStore.file, ((Json) pairingStore.format).encodeToString((KSerializer) DriverPairing.Companion.serializer(), record));
                            ((MutableStateFlow) pairingStore.unpairReason).setValue(null);
                            MutableStateFlow current = (MutableStateFlow) pairingStore.session;
                            current.setValue(record);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 6: {
                CoroutineScope scope = (CoroutineScope) first;
                Transition transition = (Transition) second;
                // Undispatched start runs the frame loop on the calling thread up to its first
                // suspension, instead of waiting for a dispatcher.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, new animation.TransitionFrameLoop(transition, null));
                return new EmptyDisposable();
            }
            case 7: {
                InfiniteTransition transition = (InfiniteTransition) first;
                InfiniteTransition.TransitionAnimationState animation = (InfiniteTransition.TransitionAnimationState) second;
                // The returned task holds transition and animation to undo this addition.
                transition.getAnimations().add(animation);
                return new UnregisterTask(1, transition, animation);
            }
            case 8: {
                Path path = (Path) first;
                Brush brush = (Brush) second;
                LayoutNodeDrawScope drawScope = (LayoutNodeDrawScope) arg;
                // Content is drawn first, so the path painted with the brush lands on top of it.
                drawScope.drawContent();
                drawscope.DrawPaths.drawPath(drawScope, path, brush, 0.0F, null, 60);
                return Unit.INSTANCE;
            }
            case 9: {
                Outline.Generic outline = (Outline.Generic) first;
                Brush brush = (Brush) second;
                LayoutNodeDrawScope drawScope = (LayoutNodeDrawScope) arg;
                drawScope.drawContent();
                // Same as kind 8, but the path comes from the generic outline.
                drawscope.DrawPaths.drawPath(drawScope, outline.getPath(), brush, 0.0F, null, 60);
                return Unit.INSTANCE;
            }
            case 10: {
                MutableInteractionSource interactions = (MutableInteractionSource) first;
                Interaction interaction = (Interaction) second;
                // tryEmit does not suspend, and its result is ignored, so an interaction the
                // source cannot accept at once is not retried here.
                interactions.tryEmit(interaction);
                return Unit.INSTANCE;
            }
            case 11: {
                scrolling.BringIntoViewRequestPriorityQueue queue = (scrolling.BringIntoViewRequestPriorityQueue) first;
                Object request = second;
                // Removes this one request from the queue's request list; other requests stay.
                queue.requests.remove(request);
                return Unit.INSTANCE;
            }
            case 12: {
                NestedScrollScope scope = (NestedScrollScope) first;
                ScrollingLogic scrollingLogic = (ScrollingLogic) second;
                long delta = ((gestures.DragDelta) arg).delta;
                // The same delta is copied in one of two ways depending on whether the scroll
                // orientation is horizontal, and the resulting offset is then scrolled with
                // overscroll.
                scope.scrollByWithOverscroll(scrollingLogic.orientation == Orientation.Horizontal ? geometry.OffsetValue.copy(delta, 1) : geometry.OffsetValue.copy(delta, 2), 1);
                return Unit.INSTANCE;
            }
            case 13: {
                UpdatableAnimationState animationState = (UpdatableAnimationState) first;
                Function1 beforeFrame = (Function1) second;
                ((Long) arg).longValue();
                // The accumulated value is read and then reset to zero before the callback runs,
                // so each amount is passed on only once. For example, a value of 12.5 calls
                // beforeFrame with 12.5 and leaves the state at 0.
                float delta = animationState.getValue();
                animationState.setValue(0.0F);
                beforeFrame.invoke(delta);
                return Unit.INSTANCE;
            }
            case 14: {
                layout.OffsetNode offsetNode = (layout.OffsetNode) first;
                Placeable placeable = (Placeable) second;
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) arg;
                if (offsetNode.rtlAware) {
                    // The offsets are multiplied by density and rounded to whole pixels. For
                    // example, x of 4 at density 2.5 gives 10. placeRelative is used when rtlAware
                    // is set, place otherwise.
                    placementScope.placeRelative(placeable, Math.round(offsetNode.x * placementScope.getDensity()), Math.round(offsetNode.y * placementScope.getDensity()), 0.0F);
                } else {
                    placementScope.place(placeable, Math.round(offsetNode.x * placementScope.getDensity()), Math.round(offsetNode.y * placementScope.getDensity()), 0.0F);
                }
                return Unit.INSTANCE;
            }
            case 15: {
                WindowInsetsHolder holder = (WindowInsetsHolder) first;
                View view = (View) second;
                InsetsListener listener = holder.insetsListener;
                // The listener is installed only for the first user; holder.accessCount counts
                // users of the view.
                if (holder.accessCount == 0) {
                    WeakHashMap viewMap = viewsupport.ViewCompatMap.views;
                    ViewCompat.setOnApplyWindowInsetsListener(view, listener);
                    // A view that is already attached is asked to apply insets again, so the new
                    // listener gets the current insets without waiting for the next change.
                    if (view.isAttachedToWindow()) {
                        view.requestApplyInsets();
                    }
                    view.addOnAttachStateChangeListener(listener);
                    ViewCompat.setWindowInsetsAnimationCallback(view, listener);
                }
                // The count goes up for every call, including when the listener was already
                // installed. The returned UnregisterTask holds the same holder and view.
                holder.accessCount++;
                return new UnregisterTask(4, holder, view);
            }
            case 16: {
                lazy.LazySaveableStateHolder holder = (lazy.LazySaveableStateHolder) first;
                Object key = second;
                // The key is taken out of the previously composed set while the item is on screen,
                // and the returned UnregisterTask gets the same holder and key.
                holder.previouslyComposedKeys.remove(key);
                return new UnregisterTask(5, holder, key);
            }
            case 17: {
                SaveableStateRegistry registry = (SaveableStateRegistry) first;
                Object wrappedHolder = second;
                Map map = (Map) arg;
                // Builds a new saveable-state holder from the registry, the map passed in as the
                // argument and the wrapped holder.
                return new lazy.LazySaveableStateHolder(registry, map, wrappedHolder);
            }
            default: {
                // Any kind not matched above lands here; it removes pending posts of the runnable
                // from the context's handler.
                coroutines.HandlerContext handlerContext = (coroutines.HandlerContext) first;
                Runnable task = (Runnable) second;
                handlerContext.handler.removeCallbacks(task);
                return Unit.INSTANCE;
            }
        }
    }
}
