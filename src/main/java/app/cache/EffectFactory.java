package app.cache;

import app.core.holder.g0_2;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.v_2;

import app.pairing.ItemKeySelector;
import app.pairing.LazyItemInterval;
import app.pairing.ListenerTask;
import app.pairing.PairingCode;
import app.pairing.PairingCodes;
import app.pairing.PairingKeyData;
import app.pairing.RandomSource;
import app.screens.PayloadCodec;
import app.pairing.DriverPairing;
import app.storage.PairingRecord;
import app.ui.ContentTypes;
import app.ui.ListItemContent;
import app.util.Preconditions;
import app.util.RegexMatcher;
import app.viewmodel.PairingViewModel;

import g0.c2_2;
import g0.d1;
import g0.f2_2;
import g0.k0_2;
import g0.v0_2;
import g0.z_2;

import j.h0_2;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import m.p0_2;
import m.r0_2;
import m.s0_2;

import n1.t0_2;

import org.maplibre.android.maps.e0_2;
import org.maplibre.android.maps.renderer.MapRenderer;

import p.e1_2;
import p.g1_2;
import p.m0_2;
import p.m1_2;

import p1.i0_2;

import s.a0_2;
import s.w0_2;

import w4.t_2;

import x5.u_2;

import z0.x_2;

/**
 * Several small callbacks in one class; {@link #kind} selects which one runs.
 */
public final class EffectFactory implements Function1 {
    /**
     * Each case casts first, second and arg to its own types, so kind and the stored objects must
     * be paired as the case expects.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public EffectFactory(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                v_2 lifecycle = (v_2) first;
                e0_2 mapView = (e0_2) second;
                Preconditions.checkNotNullParameter("$this$DisposableEffect", (k0_2) arg);
                ObserverHolder observer = new ObserverHolder(0, mapView);
                lifecycle.a(observer);
                // Uses the lifecycle's current state: STARTED or later starts the map, and RESUMED
                // or later also resumes the renderer if one exists.
                if (lifecycle.c.compareTo(androidx.lifecycle.o_2.STARTED) >= 0) {
                    mapView.c();
                }
                if (lifecycle.c.compareTo(androidx.lifecycle.o_2.RESUMED) >= 0) {
                    MapRenderer renderer = mapView.l;
                    if (renderer != null) {
                        renderer.onResume();
                    }
                }
                // The returned object is the effect's disposal step and keeps the lifecycle,
                // observer and map view for it.
                return new CleanupTask(lifecycle, observer, mapView, 0);
            }
            case 1: {
                Context context = (Context) first;
                e0_2 mapView = (e0_2) second;
                Preconditions.checkNotNullParameter("$this$DisposableEffect", (k0_2) arg);
                ComponentCallbacksHolder callbacks = new ComponentCallbacksHolder(0, mapView);
                // Registered on the application context, which outlives this effect. The returned
                // task gets the context and callbacks so it can unregister them.
                context.getApplicationContext().registerComponentCallbacks(callbacks);
                return new UnregisterTask(0, context, callbacks);
            }
            case 2: {
                z_2 target = (z_2) first;
                h0_2 capture = (h0_2) second;
                target.A(arg);
                if (capture != null) {
                    capture.a(arg);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                f2_2 recomposer = (f2_2) first;
                Throwable cause = (Throwable) second;
                Throwable t = (Throwable) arg;
                // Error and state change happen together under the recomposer's lock.
                synchronized (recomposer.b) {
                    if (cause != null) {
                        if (t != null) {
                            // A CancellationException is not combined with the cause.
                            if (t instanceof CancellationException) {
                                t = null;
                            }
                            if (t != null) {
                                y4.a_2.a(cause, t);
                            }
                        }
                    } else {
                        // With no cause the stored error is null even if t is set.
                        cause = null;
                    }
                    recomposer.d = cause;
                    g0_2 state = recomposer.t;
                    state.j(null, c2_2.ShutDown);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                List items = (List) first;
                Context context = (Context) second;
                u.f_2 scope = (u.f_2) arg;
                Preconditions.checkNotNullParameter("$this$LazyColumn", scope);
                ItemKeySelector keySelector = new ItemKeySelector(4);
                int size = items.size();
                v0_2 key = new v0_2(1, keySelector, items);
                ContentTypes contentType = new ContentTypes(0, items);
                ListItemContent content = new ListItemContent(context, items);
                o0.d_2 itemContent = new o0.d_2(802480018, content, true);
                m6.m_2 intervals = scope.a;
                LazyItemInterval interval = new LazyItemInterval(key, contentType, itemContent);
                // A negative size is reported with a message before any interval is added.
                if (size < 0) {
                    r.a_2.a("size should be >=0");
                }
                // Zero items add no interval. Otherwise the interval starts at the running total,
                // e.g. a total of 5 plus 3 items covers indices 5..7 and leaves 8.
                if (size != 0) {
                    int start = intervals.b_3;
                    v.i_2 entry = new v.i_2(start, size, interval);
                    intervals.b_3 += size;
                    ((i0.e_2) intervals.d).b(entry);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                PairingViewModel viewModel = (PairingViewModel) first;
                d1 error = (d1) second;
                // Null contents change nothing, not even the error.
                String contents = ((t_2) arg).a;
                if (contents != null) {
                    long now = System.currentTimeMillis() / 1000;
                    RegexMatcher driverIdPattern = PairingCodes.driverIdRegex;
                    PairingCode code;
                    // The length limit of 1024 characters and the prefix are checked before any
                    // decoding.
                    if (u5.o_2.W(contents, "NODALDRV1:", false) && contents.length() <= 1024) {
                        Object decoded;
                        try {
                            l6.c_2 json = PairingCodes.json;
                            g6.a_2 serializer = (g6.a_2) PairingCode.Companion.serializer();
                            byte[] bytes = PayloadCodec.decode(u5.h_2.k0(contents, "NODALDRV1:"));
                            Charset charset = u5.a_2.a;
                            decoded = (PairingCode) json.a(serializer, new String(bytes, charset));
                        } catch (Throwable e) {
                            decoded = y4.a_2.b(e);
                        }
                        // Any decode or parse failure becomes null and is handled like every other
                        // rejected code.
                        code = (PairingCode) (decoded instanceof y4.j_2 ? null : decoded);
                        if (code != null && code.version == 1) {
                            Object keysValid;
                            try {
                                // The salt must decode to 16 bytes and secretKey to 32; a decode
                                // failure counts as invalid.
                                keysValid = PayloadCodec.decode(code.salt).length == 16 && PayloadCodec.decode(code.secretKey).length == 32;
                            } catch (Throwable e) {
                                keysValid = y4.a_2.b(e);
                            }
                            Boolean fallback = Boolean.FALSE;
                            if ((Boolean) (keysValid instanceof y4.j_2 ? fallback : keysValid)) {
                                RegexMatcher carrierIdRegex = PairingCodes.carrierIdRegex;
                                String carrierId = code.carrierId;
                                Preconditions.checkNotNullParameter("input", carrierId);
                                if (((Pattern) carrierIdRegex.nativePattern).matcher(carrierId).matches()) {
                                    int length = code.carrierName.length();
                                    // carrierName must be 1 to 64 characters.
                                    if (1 <= length && length < 65) {
                                        RegexMatcher driverIdRegex = PairingCodes.driverIdRegex;
                                        String driverId = code.driverId;
                                        Preconditions.checkNotNullParameter("input", driverId);
                                        long expiresAt;
                                        // now is in seconds. expiresAt must be after now and at
                                        // most 58200 s (16 h 10 min) ahead.
                                        if (!((Pattern) driverIdRegex.nativePattern).matcher(driverId).matches() || (expiresAt = code.expiresAt) <= now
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
                        // Every rejection, whether malformed, expired or too far ahead, shows the
                        // same message.
                        error.setValue("Ese código no es de Rutaplex o ya venció. Pedile al transportista que genere uno nuevo.");
                    } else {
                        error.setValue(null);
                        DriverPairing pairingStore = (DriverPairing) viewModel.pairingStore;
                        byte[] keyData = PairingKeyData.bytes;
                        byte[] idBytes = new byte[16];
                        // 16 random bytes in URL-safe base64 without padding give a 22-character
                        // device id.
                        RandomSource.random.nextBytes(idBytes);
                        String deviceId = Base64.getUrlEncoder().withoutPadding().encodeToString(idBytes);
                        Preconditions.checkNotNullExpressionValue("encodeToString(...)", deviceId);
                        // The record time is in milliseconds, unlike expiresAt, which is in
                        // seconds.
                        long currentTimeMillis = System.currentTimeMillis();
                        PairingRecord record = new PairingRecord(code, deviceId, currentTimeMillis);
                        // All under the store's lock. The previous pairing is deleted and cleared
                        // before the new record is written, and the current state is set last,
                        // after the write.
                        synchronized (pairingStore) {
                            ((File) pairingStore.previousFile).delete();
                            ((g0_2) pairingStore.previousState).i(null);
                            pairingStore.writeFile((File) pairingStore.file, ((l6.p_2) pairingStore.format).b((g6.a_2) PairingRecord.Companion.serializer(), record));
                            ((g0_2) pairingStore.statusState).i(null);
                            g0_2 current = (g0_2) pairingStore.currentState;
                            current.j(null, record);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 6: {
                x5.s_2 scope = (x5.s_2) first;
                s0_2 state = (s0_2) second;
                u_2.p(scope, null, new c0.n_2(state, null), 1);
                return new r0_2();
            }
            case 7: {
                s0_2 state = (s0_2) first;
                p0_2 entry = (p0_2) second;
                // The returned task holds state and entry to undo this addition.
                state.g.add(entry);
                return new UnregisterTask(1, state, entry);
            }
            case 8: {
                z0.f_2 path = (z0.f_2) first;
                x_2 brush = (x_2) second;
                i0_2 drawScope = (i0_2) arg;
                drawScope.a();
                b1.d_2.n(drawScope, path, brush, 0.0F, null, 60);
                return Unit.INSTANCE;
            }
            case 9: {
                z0.t_2 outline = (z0.t_2) first;
                x_2 brush = (x_2) second;
                i0_2 drawScope = (i0_2) arg;
                drawScope.a();
                b1.d_2.n(drawScope, outline.b, brush, 0.0F, null, 60);
                return Unit.INSTANCE;
            }
            case 10: {
                q.i_2 interactions = (q.i_2) first;
                q.h_2 interaction = (q.h_2) second;
                interactions.b(interaction);
                return Unit.INSTANCE;
            }
            case 11: {
                p.a_2 owner = (p.a_2) first;
                p.h_2 interaction = (p.h_2) second;
                owner.a.j(interaction);
                return Unit.INSTANCE;
            }
            case 12: {
                e1_2 scrollLogic = (e1_2) first;
                g1_2 node = (g1_2) second;
                long velocity = ((p.o_2) arg).a;
                scrollLogic.a(node.d == m0_2.Horizontal ? y0.c_2.a(velocity, 1) : y0.c_2.a(velocity, 2), 1);
                return Unit.INSTANCE;
            }
            case 13: {
                m1_2 autoscroller = (m1_2) first;
                Function1 lambda = (Function1) second;
                ((Long) arg).longValue();
                // The accumulated delta is read and zeroed before the callback, so anything added
                // during the call is kept for the next run.
                float delta = autoscroller.e;
                autoscroller.e = 0.0F;
                lambda.invoke(delta);
                return Unit.INSTANCE;
            }
            case 14: {
                s.i0_2 offsetNode = (s.i0_2) first;
                t0_2 placeable = (t0_2) second;
                n1.s0_2 placementScope = (n1.s0_2) arg;
                if (offsetNode.v) {
                    n1.s0_2.m(placementScope, placeable, placementScope.H(offsetNode.r), placementScope.H(offsetNode.s));
                } else {
                    n1.s0_2.j(placementScope, placeable, placementScope.H(offsetNode.r), placementScope.H(offsetNode.s));
                }
                return Unit.INSTANCE;
            }
            case 15: {
                w0_2 holder = (w0_2) first;
                View view = (View) second;
                a0_2 listener = holder.t;
                // The listener is installed only for the first user; holder.s_3 counts users of
                // the view.
                if (holder.s_3 == 0) {
                    WeakHashMap viewMap = x2.j_2.a;
                    x2.f_2.a(view, listener);
                    // Insets are requested now only if the view is already attached; the listener
                    // added next covers a later attach.
                    if (view.isAttachedToWindow()) {
                        view.requestApplyInsets();
                    }
                    view.addOnAttachStateChangeListener(listener);
                    x2.j_2.b(view, listener);
                }
                holder.s_3++;
                // The returned task holds holder and view for the matching release.
                return new UnregisterTask(4, holder, view);
            }
            case 16: {
                v.i0_2 holder = (v.i0_2) first;
                Object key = second;
                holder.f.i(key);
                return new UnregisterTask(5, holder, key);
            }
            case 17: {
                p0.f_2 registry = (p0.f_2) first;
                p0.d_2 entry = (p0.d_2) second;
                Map map = (Map) arg;
                return new v.i0_2(registry, map, entry);
            }
            default: {
                y5.d_2 handlerContext = (y5.d_2) first;
                ListenerTask task = (ListenerTask) second;
                // Removes the task if it is still pending; it has no effect if the task already
                // ran or was never posted.
                handlerContext.f.removeCallbacks(task);
                return Unit.INSTANCE;
            }
        }
    }
}
