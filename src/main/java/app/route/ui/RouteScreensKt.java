package app.route.ui;

import app.bluetooth.LinkState;
import app.bluetooth.LinkStatus;
import app.bluetooth.RouteSnapshot;
import app.bluetooth.RouteWarnings;
import app.bluetooth.SnapshotStop;
import app.bluetooth.SnapshotTrip;
import app.callbacks.ResultCallback;
import app.core.holder.StateHolder;
import app.flags.FlagUpdater;
import app.functions.FollowRouteTask;
import app.functions.StaticContent;
import app.functions.SwitchLambda;
import app.launch.PermissionRequest;
import app.location.LocationComposables;
import app.location.LocationSource;
import app.location.MapPoint;
import app.location.MapUi;
import app.location.PairingCardContent;
import app.location.PermissionResult;
import app.location.PolylineDecoder;
import app.location.RangeStartComparator;
import app.location.RouteLine;
import app.location.Slice;
import app.location.StopPin;
import app.location.TripParts;
import app.pairing.DriverPairing;
import app.pairing.LinkChannel;
import app.permissions.Permissions;
import app.state.SavedStateFactory;
import app.topbar.TopBarRestart;
import app.ui.ComposableCallback;
import app.ui.LauncherResult;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import d0.d3_2;
import d0.e3;
import d0.h2;
import d0.p2_2;
import d0.x0_2;

import g0.a2_2;
import g0.a3_2;
import g0.d1;
import g0.i1_2;
import g0.q2;
import g0.t_2;
import g0.u1_2;
import g0.z0_2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import m5.q_2;

import p1.z_2;

import q1.k0_2;

import s.n0_2;
import s.o0_2;

import site.zallarix.vectos.driver.link.LinkService;

import x5.s_2;

import y4.w_2;

/**
 * Composables for the route screen, plus helpers that turn a stop into a navigation or geo URI.
 */
public abstract class RouteScreensKt {
    /**
     * Fixed content blocks. They are created once at class load and shared by every call.
     */
    public static final o0.d_2 lambda1;
    public static final o0.d_2 lambda10;
    public static final o0.d_2 lambda11;
    public static final o0.d_2 lambda12;
    public static final o0.d_2 lambda13;
    public static final o0.d_2 lambda2;
    public static final o0.d_2 lambda3;
    public static final o0.d_2 lambda4;
    public static final o0.d_2 lambda5;
    public static final o0.d_2 lambda6;
    public static final o0.d_2 lambda7;
    public static final o0.d_2 lambda8;
    public static final o0.d_2 lambda9;

    static {
        lambda1 = new o0.d_2(-1280910885, new LocationComposables(1), false);
        lambda2 = new o0.d_2(829032308, new StaticContent(7), false);
        lambda3 = new o0.d_2(-308873902, new LocationComposables(5), false);
        lambda4 = new o0.d_2(1850210192, new LocationComposables(6), false);
        lambda5 = new o0.d_2(121970859, new StaticContent(8), false);
        lambda6 = new o0.d_2(1201512906, new StaticContent(9), false);
        lambda7 = new o0.d_2(1911040916, new StaticContent(10), false);
        lambda8 = new o0.d_2(2093731155, new StaticContent(11), false);
        lambda9 = new o0.d_2(-1540833779, new LocationComposables(2), false);
        lambda10 = new o0.d_2(373921156, new LocationComposables(3), false);
        lambda11 = new o0.d_2(168835312, new StaticContent(6), false);
        lambda12 = new o0.d_2(1284753796, new LocationComposables(4), false);
        lambda13 = new o0.d_2(1177640190, new LocationComposables(7), false);
    }

    /**
     * The route screen. It derives pins, unlocated stops, the decoded trip line and its
     * travelled/remaining parts from the current snapshot, then shows the scaffold and up to two
     * dialogs. Every derived value is kept and rebuilt only when its own inputs change.
     */
    public static final void RouteScreen(StateHolder stateHolder, DriverPairing pairing, t_2 composer, int changed) {
        composer.W(141008165);
        int dirty = changed | (composer.h(stateHolder) ? 4 : 2) | (composer.h(pairing) ? 32 : 16);
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            Context context = (Context) composer.j(k0_2.b);
            Object scopeSlot = composer.K();
            z0_2 empty = g0.n_2.a;
            if (scopeSlot == empty) {
                scopeSlot = g0.b_2.l(composer);
                composer.f0(scopeSlot);
            }
            s_2 scope = (s_2) scopeSlot;
            a3_2 snapshotState = g0.b_2.k((a6.r_2) ((LinkChannel) stateHolder.link).snapshot, composer);
            d1 dataState = g0.b_2.k((a6.r_2) ((StateHolder) stateHolder.data).data, composer);
            Object[] noInputs = new Object[0];
            Object selectedInit = composer.K();
            if (selectedInit == empty) {
                selectedInit = new SavedStateFactory(8);
                composer.f0(selectedInit);
            }
            d1 selectedStop = (d1) p0.k_2.b(noInputs, (l5.a_2) selectedInit, composer);
            Object[] noInputs1 = new Object[0];
            Object expandedInit = composer.K();
            if (expandedInit == empty) {
                expandedInit = new SavedStateFactory(9);
                composer.f0(expandedInit);
            }
            d1 expandedStop = (d1) p0.k_2.b(noInputs1, (l5.a_2) expandedInit, composer);
            Object confirmSlot = composer.K();
            if (confirmSlot == empty) {
                confirmSlot = g0.b_2.r(Boolean.FALSE);
                composer.f0(confirmSlot);
            }
            d1 showConfirmDialog = (d1) confirmSlot;
            Object unlocatedDialogSlot = composer.K();
            if (unlocatedDialogSlot == empty) {
                unlocatedDialogSlot = g0.b_2.r(Boolean.FALSE);
                composer.f0(unlocatedDialogSlot);
            }
            d1 showUnlocatedDialog = (d1) unlocatedDialogSlot;
            // Permission is checked once, when the slot is first filled. The state is then handed
            // to PermissionResult, LinkEffect and the body content.
            Object permissionSlot = composer.K();
            if (permissionSlot == empty) {
                String[] permissions = LinkService.BLUETOOTH_PERMISSIONS;
                permissionSlot = g0.b_2.r(Permissions.hasBluetoothPermissions(context));
                composer.f0(permissionSlot);
            }
            d1 hasPermission = (d1) permissionSlot;
            f.b_2 permissionContract = new f.b_2(0);
            boolean changedPermission = composer.h(context) | composer.h(stateHolder);
            Object permissionCallback = composer.K();
            // The callback is rebuilt when the context or the holder changes, so the launcher
            // never keeps an older one.
            if (changedPermission || permissionCallback == empty) {
                permissionCallback = new PermissionResult(context, stateHolder, hasPermission);
                composer.f0(permissionCallback);
            }
            c.h_2 permissionLauncher = o5.a_2.E(permissionContract, (l5.c_2) permissionCallback, composer);
            f.b_2 bluetoothContract = new f.b_2(1);
            boolean changedHolder = composer.h(stateHolder);
            Object bluetoothCallback = composer.K();
            // Rebuilt when the holder changes, so the Bluetooth result goes to the current holder.
            if (changedHolder || bluetoothCallback == empty) {
                bluetoothCallback = new ResultCallback(7, stateHolder);
                composer.f0(bluetoothCallback);
            }
            c.h_2 bluetoothLauncher = o5.a_2.E(bluetoothContract, (l5.c_2) bluetoothCallback, composer);
            boolean changedRequest = composer.h(stateHolder) | composer.h(permissionLauncher);
            Object requestSlot = composer.K();
            if (changedRequest || requestSlot == empty) {
                requestSlot = new PermissionRequest(3, stateHolder, permissionLauncher);
                composer.f0(requestSlot);
            }
            l5.a_2 requestPermissions = (l5.a_2) requestSlot;
            boolean changedEffect = composer.h(stateHolder) | composer.f(requestPermissions) | composer.h(context);
            Object effectSlot = composer.K();
            if (changedEffect || effectSlot == empty) {
                effectSlot = new LinkEffect(stateHolder, requestPermissions, context, hasPermission, null);
                composer.f0(effectSlot);
            }
            l5.e_2 linkEffect = (l5.e_2) effectSlot;
            g0.b_2.e(composer, w_2.a, linkEffect);
            RouteSnapshot snapshot = (RouteSnapshot) snapshotState.getValue();
            MapPoint operationPoint = null;
            List stops;
            if (snapshot != null) {
                stops = snapshot.stops;
            } else {
                stops = null;
            }
            z4.s_2 emptyList = z4.s_2.d;
            // Without a snapshot there are no stops, so pins and unlocated both come out empty.
            if (stops == null) {
                stops = emptyList;
            }
            // The pin list is rebuilt only when the snapshot changes.
            boolean changedSnapshot = composer.f(snapshot);
            Object pinsSlot = composer.K();
            if (changedSnapshot || pinsSlot == empty) {
                ArrayList pinList = new ArrayList<>();
                pinsSlot = pinList;
                // A pin needs both coordinates. A stop missing either one is left out here and
                // goes into unlocated below, so each stop ends up in exactly one of the two lists.
                for (SnapshotStop stop : (List<SnapshotStop>) stops) {
                    Double latitude = stop.latitude;
                    StopPin pin;
                    if (latitude != null) {
                        double lat = latitude;
                        Double longitude = stop.longitude;
                        if (longitude != null) {
                            double lng = longitude;
                            String id = stop.id;
                            int sequence = stop.sequence;
                            pin = new StopPin(id, sequence, lat, lng);
                        } else {
                            pin = null;
                        }
                    } else {
                        pin = null;
                    }
                    if (pin != null) {
                        pinList.add(pin);
                    }
                }
                composer.f0(pinsSlot);
            }
            List pins = (List) pinsSlot;
            boolean changedSnapshot1 = composer.f(snapshot);
            Object unlocatedSlot = composer.K();
            if (changedSnapshot1 || unlocatedSlot == empty) {
                ArrayList unlocatedList = new ArrayList<>();
                unlocatedSlot = unlocatedList;
                for (Object item : stops) {
                    SnapshotStop stop = (SnapshotStop) item;
                    if (stop.latitude == null || stop.longitude == null) {
                        unlocatedList.add(item);
                    }
                }
                composer.f0(unlocatedSlot);
            }
            List unlocated = (List) unlocatedSlot;
            SnapshotTrip trip;
            if (snapshot != null) {
                trip = snapshot.trip;
            } else {
                trip = null;
            }
            String tripId = trip != null ? trip.id : null;
            String polyline = trip != null ? trip.polyline : null;
            // The polyline is decoded again only when the trip id or the polyline changes, not on
            // every snapshot.
            boolean changedTrip = composer.f(tripId) | composer.f(polyline);
            Object lineSlot = composer.K();
            if (changedTrip || lineSlot == empty) {
                if (trip != null) {
                    String encoded = trip.polyline;
                    m5.j_2.e("polyline", encoded);
                    // A point needs at least one character for each of its two deltas, so length /
                    // 2 bounds the point count. An empty string gives capacity 0 and a RouteLine
                    // with no points.
                    int capacity = encoded.length() / 2;
                    double[] longitudes = new double[capacity];
                    double[] latitudes = new double[encoded.length() / 2];
                    q_2 position = new q_2();
                    int count = 0;
                    int latitudeE5 = 0;
                    int longitudeE5 = 0;
                    // Encoded polyline: pairs of deltas in 1e-5 degrees
                    for (; position.d < encoded.length() && count < capacity; count++) {
                        Integer latitudeDelta = PolylineDecoder.nextValue(position, encoded);
                        // A string that ends partway through a point stops decoding here. Points
                        // already decoded are kept and drawn.
                        if (latitudeDelta == null) {
                            break;
                        }
                        int latDelta = latitudeDelta;
                        Integer longitudeDelta = PolylineDecoder.nextValue(position, encoded);
                        if (longitudeDelta == null) {
                            break;
                        }
                        int lngDelta = longitudeDelta;
                        // Coordinates are running sums of the deltas: latitude deltas 3850000 then
                        // -12020 give 38.5 and then 38.3798.
                        latitudeE5 += latDelta;
                        longitudeE5 += lngDelta;
                        latitudes[count] = latitudeE5 / 100000.0;
                        longitudes[count] = longitudeE5 / 100000.0;
                    }
                    // The arrays are trimmed to the points actually decoded, so RouteLine never
                    // gets unused trailing zeros.
                    double[] longitudesCopy = Arrays.copyOf(longitudes, count);
                    m5.j_2.d("copyOf(...)", longitudesCopy);
                    double[] latitudesCopy = Arrays.copyOf(latitudes, count);
                    m5.j_2.d("copyOf(...)", latitudesCopy);
                    lineSlot = new RouteLine(longitudesCopy, latitudesCopy);
                } else {
                    lineSlot = null;
                }
                composer.f0(lineSlot);
            }
            RouteLine routeLine = (RouteLine) lineSlot;
            String lineKey;
            if (trip != null) {
                lineKey = trip.id;
            } else {
                lineKey = null;
            }
            LocationSource locationSource = (LocationSource) stateHolder.location;
            boolean changedKey = composer.f(lineKey);
            Object progressSlot = composer.K();
            // Progress restarts at 0.0 whenever the trip id changes, so a new trip never inherits
            // the old trip's travelled distance.
            if (changedKey || progressSlot == empty) {
                progressSlot = new i1_2(0.0);
                composer.f0(progressSlot);
            }
            i1_2 progressState = (i1_2) progressSlot;
            boolean changedFollow = composer.h(routeLine) | composer.h(locationSource) | composer.f(progressState);
            Object followSlot = composer.K();
            if (changedFollow || followSlot == empty) {
                followSlot = new FollowRouteTask(routeLine, locationSource, progressState, null, 5);
                composer.f0(followSlot);
            }
            // The follow task is keyed on the trip id and the route line. It holds progressState,
            // which is where the progress read below comes from.
            g0.b_2.g(lineKey, routeLine, (l5.e_2) followSlot, composer);
            double progress = ((q2) q0.n_2.t(progressState.e, progressState)).c;
            List legEnds = trip != null ? trip.legEnds : null;
            List completedLegs = trip != null ? trip.completedLegs : null;
            boolean changedLine = composer.f(routeLine);
            boolean changedParts = composer.f(legEnds) | changedLine | composer.f(completedLegs);
            Object lastProgress = composer.C();
            boolean changedProgress;
            // Progress is compared exactly with the last stored value. Any change at all
            // recomputes the parts below.
            if (lastProgress instanceof Double && progress == ((Number) lastProgress).doubleValue()) {
                changedProgress = false;
            } else {
                composer.g0(progress);
                changedProgress = true;
            }
            boolean recompute = changedParts | changedProgress;
            Object partsSlot = composer.K();
            if (recompute || partsSlot == empty) {
                TripParts parts;
                if (routeLine != null) {
                    double[] distances = routeLine.distances;
                    double[] longitudes = routeLine.longitudes;
                    if (trip != null) {
                        List tripLegEnds = trip.legEnds;
                        Set doneLegs = z4.l_2.A(trip.completedLegs);
                        m5.j_2.e("legEnds", tripLegEnds);
                        // With fewer than two points there is nothing to split. The whole line is
                        // kept with empty done and remaining lists.
                        if (longitudes.length < 2) {
                            parts = new TripParts(routeLine, emptyList, emptyList);
                        } else {
                            // Distance ranges already travelled: current progress plus completed legs
                            ArrayList ranges = new ArrayList<>();
                            // Ground already travelled is [0, progress]. At progress 0 there is no
                            // such range.
                            if (progress > 0.0) {
                                Double start = 0.0;
                                Double end = progress;
                                ranges.add(new y4.h_2(start, end));
                            }
                            // A completed leg i runs from the distance at legEnds[i - 1] (0 for
                            // leg 0) to the distance at legEnds[i]. Leg indices outside legEnds
                            // are ignored. Point indices pass through o5.a_2.k with bounds 0 and
                            // the last point index before distances is read.
                            for (Number leg : (Set<Number>) doneLegs) {
                                int legIndex = leg.intValue();
                                if (legIndex >= 0 && legIndex < tripLegEnds.size()) {
                                    double legStart;
                                    if (legIndex == 0) {
                                        legStart = 0.0;
                                    } else {
                                        legStart = distances[o5.a_2.k((Integer) tripLegEnds.get(legIndex - 1), 0, longitudes.length - 1)];
                                    }
                                    double legEnd = distances[o5.a_2.k((Integer) tripLegEnds.get(legIndex), 0, longitudes.length - 1)];
                                    // A leg whose end is not past its start adds no range.
                                    if (legEnd > legStart) {
                                        Double start = legStart;
                                        Double end = legEnd;
                                        ranges.add(new y4.h_2(start, end));
                                    }
                                }
                            }
                            // Merge overlapping ranges, sorted by start
                            ArrayList merged = new ArrayList<>();
                            // Ranges that touch or overlap are joined, so [0,120], [100,300] and
                            // [500,700] become [0,300] and [500,700]. This relies on the ranges
                            // being sorted by start.
                            for (y4.h_2 range : (List<y4.h_2>) z4.l_2.w(ranges, new RangeStartComparator(0))) {
                                double rangeStart = ((Number) range.d).doubleValue();
                                double rangeEnd = ((Number) range.e).doubleValue();
                                y4.h_2 last = (y4.h_2) z4.l_2.t(merged);
                                if (last != null) {
                                    Number lastEnd = (Number) last.e;
                                    if (rangeStart <= lastEnd.doubleValue()) {
                                        int lastIndex = y0.e_2.d(merged);
                                        Object lastStart = last.d;
                                        // The max stops a range lying inside the previous one from
                                        // shrinking it: [0,300] followed by [50,100] stays
                                        // [0,300].
                                        Double mergedEnd = Math.max(lastEnd.doubleValue(), rangeEnd);
                                        merged.set(lastIndex, new y4.h_2(lastStart, mergedEnd));
                                        continue;
                                    }
                                }
                                Double start = rangeStart;
                                Double end = rangeEnd;
                                merged.add(new y4.h_2(start, end));
                            }
                            ArrayList done = new ArrayList<>();
                            int mergedCount = merged.size();
                            int index = 0;
                            while (index < mergedCount) {
                                Object item = merged.get(index);
                                index++;
                                y4.h_2 range = (y4.h_2) item;
                                // Slices that come back null are skipped, so done can have fewer
                                // entries than merged.
                                Slice slice = routeLine.slice(((Number) range.d).doubleValue(), ((Number) range.e).doubleValue());
                                if (slice != null) {
                                    done.add(slice);
                                }
                            }
                            // Gaps between the merged ranges are the remaining route
                            ArrayList remaining = new ArrayList<>();
                            int mergedCount1 = merged.size();
                            int index1 = 0;
                            // covered only grows. With merged [0,300] and [500,700] on a line of
                            // length 1000, remaining gets [300,500] here and then the tail
                            // [700,1000]. No gap is added before a range that starts at 0.
                            double covered = 0.0;
                            while (index1 < mergedCount1) {
                                Object item = merged.get(index1);
                                index1++;
                                y4.h_2 range = (y4.h_2) item;
                                double rangeStart = ((Number) range.d).doubleValue();
                                double rangeEnd = ((Number) range.e).doubleValue();
                                if (rangeStart > covered) {
                                    Slice gap = routeLine.slice(covered, rangeStart);
                                    if (gap != null) {
                                        remaining.add(gap);
                                    }
                                }
                                covered = Math.max(covered, rangeEnd);
                            }
                            // The tail runs from the last covered distance to routeLine.length().
                            // It is added unless slice returns null.
                            Slice tail = routeLine.slice(covered, routeLine.length());
                            if (tail != null) {
                                remaining.add(tail);
                            }
                            parts = new TripParts(routeLine, done, remaining);
                        }
                    } else {
                        parts = null;
                    }
                } else {
                    parts = null;
                }
                composer.f0(parts);
                partsSlot = parts;
            }
            TripParts tripParts = (TripParts) partsSlot;
            // The operation point exists only when the trip carries both coordinates; otherwise it
            // stays null.
            if (trip != null) {
                Double operationLatitude = trip.operationLatitude;
                Double operationLongitude = trip.operationLongitude;
                if (operationLatitude != null && operationLongitude != null) {
                    double lat = operationLatitude;
                    double lng = operationLongitude;
                    operationPoint = new MapPoint(lat, lng);
                }
            }
            p2_2.a(null, o0.i_2.d(-1671308055, new RouteTopBarContent(snapshot, pairing, dataState, showConfirmDialog), composer), null, null, null, 0, 0L, 0L, null,
                    o0.i_2.d(-85465612,
                    new RouteBodyContent(snapshot, pairing, requestPermissions, bluetoothLauncher, trip, dataState, hasPermission, pins, selectedStop, stateHolder, expandedStop, tripParts, operationPoint, stops, unlocated, showUnlocatedDialog, context), composer), composer,
                    805306416, 509);
            // The unlocated-stops dialog lists the stops without coordinates. Its dismiss action
            // is created once and reused.
            if ((Boolean) showUnlocatedDialog.getValue()) {
                composer.V(-1929966600);
                Object dismissSlot = composer.K();
                if (dismissSlot == empty) {
                    dismissSlot = new FlagUpdater(showUnlocatedDialog, 1);
                    composer.f0(dismissSlot);
                }
                l5.a_2 dismiss = (l5.a_2) dismissSlot;
                o0.d_2 confirmButton = o0.i_2.d(-6745096, new DialogButton(showUnlocatedDialog, 0), composer);
                o0.d_2 dialogText = o0.i_2.d(-1109506989, new ComposableCallback(3, unlocated, context), composer);
                h2.a(dismiss, confirmButton, null, null, lambda2, dialogText, null, 0L, 0L, 0L, 0L, 0.0F, null, composer, 1769526, 16284);
                composer.p(false);
            } else {
                composer.V(292018973);
                composer.p(false);
            }
            // The confirmation dialog's confirm button receives scope, stateHolder and the dialog
            // flag. Dismissing only touches the flag.
            if ((Boolean) showConfirmDialog.getValue()) {
                composer.V(-1929951845);
                Object dismissSlot = composer.K();
                if (dismissSlot == empty) {
                    dismissSlot = new FlagUpdater(showConfirmDialog, 3);
                    composer.f0(dismissSlot);
                }
                h2.a((l5.a_2) dismissSlot, o0.i_2.d(98769967, new ConfirmButton(scope, stateHolder, showConfirmDialog, 1), composer), null,
                        o0.i_2.d(-2037113235, new DialogButton(showConfirmDialog, 1), composer), lambda5, lambda6, null, 0L, 0L, 0L, 0L, 0.0F, null, composer, 1772598,
                        16276);
            } else {
                composer.V(292018973);
            }
            composer.p(false);
        } else {
            composer.Q();
        }
        a2_2 scopeUpdate = composer.r();
        if (scopeUpdate != null) {
            scopeUpdate.d = new ComposableCallback(changed, 5, stateHolder, pairing);
        }
    }

    /**
     * The menu button for an open route. The expanded flag is local to this call; the menu content
     * gets onRefresh, the pairing and the flag.
     */
    public static final void OpenRouteActionRow(DriverPairing pairing, l5.a_2 onRefresh, t_2 composer, int changed) {
        composer.W(-161258345);
        int dirty = changed | (composer.h(pairing) ? 4 : 2);
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            Object expandedSlot = composer.K();
            z0_2 empty = g0.n_2.a;
            if (expandedSlot == empty) {
                expandedSlot = g0.b_2.r(Boolean.FALSE);
                composer.f0(expandedSlot);
            }
            d1 expanded = (d1) expandedSlot;
            n1.j0_2 measurePolicy = s.k_2.d(s0.c_2.d, false);
            int compositeKey = Long.hashCode(composer.T);
            u1_2 locals = composer.l();
            s0.p_2 modifier = s0.a_2.b(composer, s0.m_2.a);
            p1.j_2.b_3.getClass();
            z_2 constructor = p1.i_2.b;
            composer.Y();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.i0();
            }
            g0.b_2.v(composer, measurePolicy, p1.i_2.e);
            g0.b_2.v(composer, locals, p1.i_2.d);
            p1.h_2 setCompositeKey = p1.i_2.f;
            if (composer.S || !m5.j_2.a(composer.K(), compositeKey)) {
                b.b_2.s(compositeKey, composer, compositeKey, setCompositeKey);
            }
            g0.b_2.v(composer, modifier, p1.i_2.c);
            Object openSlot = composer.K();
            if (openSlot == empty) {
                openSlot = new FlagUpdater(expanded, 8);
                composer.f0(openSlot);
            }
            h2.d((l5.a_2) openSlot, null, false, null, lambda7, composer, 196614, 30);
            boolean isExpanded = (Boolean) expanded.getValue();
            Object dismissSlot = composer.K();
            if (dismissSlot == empty) {
                dismissSlot = new FlagUpdater(expanded, 9);
                composer.f0(dismissSlot);
            }
            d0.r_2.a(isExpanded, (l5.a_2) dismissSlot, null, 0L, null, null, null, 0L, 0.0F, 0.0F,
                    o0.i_2.d(1991127756, new ComposableContent(onRefresh, pairing, expanded, 1), composer), composer, 48);
            composer.p(true);
        } else {
            composer.Q();
        }
        a2_2 scopeUpdate = composer.r();
        if (scopeUpdate != null) {
            scopeUpdate.d = new ComposableCallback(changed, 4, pairing, onRefresh);
        }
    }

    public static final void RouteStatusMessages(LinkStatus linkStatus, boolean hasPermission, RouteSnapshot routeSnapshot, DriverPairing pairing, l5.a_2 onOpenPairing, l5.a_2 onEnableBluetooth, t_2 composer, int changed) {
        composer.W(-1979064452);
        int dirty = changed | (composer.h(linkStatus) ? 4 : 2) | (composer.g(hasPermission) ? 32 : 16) | (composer.h(routeSnapshot) ? 256 : 128) | (composer.h(pairing) ? 2048 : 1024)
                | (composer.h(onOpenPairing) ? 16384 : 8192) | (composer.h(onEnableBluetooth) ? 131072 : 65536);
        if (composer.N(dirty & 1, (0x12493 & dirty) != 74898)) {
            FillElement fillWidth = androidx.compose.foundation.layout.b_2.a;
            s0.p_2 columnModifier = androidx.compose.foundation.layout.b_2.j(fillWidth, 12, 0.0F, 2);
            s.p_2 columnPolicy = s.o_2.a(s.h_2.g(4), composer, 6);
            int compositeKey = Long.hashCode(composer.T);
            u1_2 locals = composer.l();
            s0.p_2 materialized = s0.a_2.b(composer, columnModifier);
            p1.j_2.b_3.getClass();
            z_2 constructor = p1.i_2.b;
            composer.Y();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.i0();
            }
            p1.h_2 setMeasurePolicy = p1.i_2.e;
            g0.b_2.v(composer, columnPolicy, setMeasurePolicy);
            p1.h_2 setLocals = p1.i_2.d;
            g0.b_2.v(composer, locals, setLocals);
            p1.h_2 setCompositeKey = p1.i_2.f;
            if (composer.S || !m5.j_2.a(composer.K(), compositeKey)) {
                b.b_2.s(compositeKey, composer, compositeKey, setCompositeKey);
            }
            p1.h_2 setModifier = p1.i_2.c;
            g0.b_2.v(composer, materialized, setModifier);
            s0.m_2 baseModifier = s0.m_2.a;
            LinkState state;
            // The permission message takes priority. With no permission, or with state
            // NoPermission, only that message shows and the Bluetooth-off message is never added.
            if (hasPermission && (state = linkStatus.state) != LinkState.NoPermission) {
                // The Bluetooth-off row shows only when permission is present. Its button calls
                // onEnableBluetooth.
                if (state == LinkState.BluetoothOff) {
                    composer.V(527905427);
                    o0_2 rowPolicy = n0_2.a(s.h_2.a, composer, 48);
                    int rowKey = Long.hashCode(composer.T);
                    u1_2 rowLocals = composer.l();
                    s0.p_2 rowModifier = s0.a_2.b(composer, baseModifier);
                    composer.Y();
                    if (composer.S) {
                        composer.k(constructor);
                    } else {
                        composer.i0();
                    }
                    g0.b_2.v(composer, rowPolicy, setMeasurePolicy);
                    g0.b_2.v(composer, rowLocals, setLocals);
                    if (composer.S || !m5.j_2.a(composer.K(), rowKey)) {
                        b.b_2.s(rowKey, composer, rowKey, setCompositeKey);
                    }
                    g0.b_2.v(composer, rowModifier, setModifier);
                    long errorColor = ((x0_2) composer.j(d0.z0_2.a)).w;
                    z1.h0_2 bodyStyle = ((d3_2) composer.j(e3.a)).l;
                    if (!(1.0F > 0.0)) {
                        t.a_2.a("invalid weight; must be greater than zero");
                    }
                    d0.a3_2.b("El Bluetooth est\u00e1 apagado: no llegan los cambios de la ruta.",
                            new LayoutWeightElement(1.0F, true), errorColor, 0L, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65528);
                    h2.e(onEnableBluetooth, null, false, null, null, null, lambda10, composer, dirty >> 15 & 0xe | 0x30000000);
                    composer.p(true);
                } else {
                    composer.V(-826713284);
                }
                composer.p(false);
            } else {
                composer.V(527891453);
                o0_2 rowPolicy = n0_2.a(s.h_2.a, composer, 48);
                int rowKey = Long.hashCode(composer.T);
                u1_2 rowLocals = composer.l();
                s0.p_2 rowModifier = s0.a_2.b(composer, baseModifier);
                composer.Y();
                if (composer.S) {
                    composer.k(constructor);
                } else {
                    composer.i0();
                }
                g0.b_2.v(composer, rowPolicy, setMeasurePolicy);
                g0.b_2.v(composer, rowLocals, setLocals);
                if (composer.S || !m5.j_2.a(composer.K(), rowKey)) {
                    b.b_2.s(rowKey, composer, rowKey, setCompositeKey);
                }
                g0.b_2.v(composer, rowModifier, setModifier);
                long errorColor = ((x0_2) composer.j(d0.z0_2.a)).w;
                z1.h0_2 bodyStyle = ((d3_2) composer.j(e3.a)).l;
                if (!(1.0F > 0.0)) {
                    t.a_2.a("invalid weight; must be greater than zero");
                }
                d0.a3_2.b("Sin el permiso de dispositivos cercanos no llegan los cambios de la ruta.",
                        new LayoutWeightElement(1.0F, true), errorColor, 0L, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65528);
                h2.e(onOpenPairing, null, false, null, null, null, lambda9, composer, dirty >> 12 & 0xe | 0x30000000);
                composer.p(true);
                composer.p(false);
            }
            // Without a snapshot, a pairing card is shown instead of route text. With a snapshot
            // that has no stops, the "no stops in transit" text is shown.
            if (routeSnapshot == null) {
                composer.V(-814399061);
                h2.c(fillWidth, null, null, null, o0.i_2.d(247458073, new PairingCardContent(3, pairing), composer), composer, 196614);
                composer.p(false);
            } else {
                if (routeSnapshot.stops.isEmpty()) {
                    composer.V(-813827855);
                    d0.a3_2.b("No quedan paradas en tr\u00e1nsito.", null, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                            ((d3_2) composer.j(e3.a)).k, composer, 6, 0, 65534);
                } else {
                    composer.V(-826713284);
                }
                composer.p(false);
            }
            String none = null;
            RouteWarnings warnings;
            if (routeSnapshot != null) {
                warnings = routeSnapshot.warnings;
            } else {
                warnings = null;
            }
            if (warnings == null) {
                composer.V(-813693037);
            } else {
                composer.V(-813693036);
                int pausedStops = warnings.pausedStops;
                int missingTransitStops = warnings.missingTransitStops;
                boolean prioritiesIgnored = warnings.prioritiesIgnored;
                int staleAddresses = warnings.staleAddresses;
                // Each count gives a singular phrase for 1, a plural phrase with the number for
                // anything else, and null for 0. prioritiesIgnored adds a fixed phrase.
                ArrayList issues = z4.k_2.q(new String[]{pausedStops != 0
                        ? pausedStops != 1 ? b.b_2.j(pausedStops, "pasa por ", " paradas pausadas") : "pasa por 1 parada pausada" : null,
                        missingTransitStops != 0
                        ? missingTransitStops != 1 ? b.b_2.j(missingTransitStops, "no incluye ", " paradas en tr\u00e1nsito")
                        : "no incluye 1 parada en tr\u00e1nsito" : null, prioritiesIgnored ? "no respeta las prioridades" : null,
                        staleAddresses != 0
                        ? staleAddresses != 1 ? b.b_2.j(staleAddresses, "no tiene la direcci\u00f3n cambiada de ", " paradas")
                        : "no tiene la direcci\u00f3n cambiada de 1 parada" : none});
                String joined;
                // Up to two issues read "a y b". Three or more read "a, b y c".
                if (issues.size() <= 2) {
                    joined = z4.l_2.r(issues, " y ", null, null, null, 62);
                } else {
                    joined = z4.l_2.r(z4.l_2.m(issues), ", ", null, null, null, 62) + " y " + z4.l_2.s(issues);
                }
                // The warning appears only when at least one issue produced text.
                if (joined.length() > 0) {
                    composer.V(69686920);
                    d0.a3_2.b("El recorrido " + joined + ": el transportista tiene que recalcularlo en Rutaplan.", null,
                            MapUi.statusColor("Paused"), 0L, 0L, 0L, 0, false, 0, 0, ((d3_2) composer.j(e3.a)).l, composer, 0, 0, 65530);
                } else {
                    composer.V(2147143888);
                }
                composer.p(false);
            }
            composer.p(false);
            composer.p(true);
        } else {
            composer.Q();
        }
        a2_2 scopeUpdate = composer.r();
        if (scopeUpdate != null) {
            scopeUpdate.d = new StatusMessagesRestart(linkStatus, hasPermission, routeSnapshot, pairing, onOpenPairing, onEnableBluetooth, changed);
        }
    }

    /**
     * Top bar for the paired device. pending starts as null and is shared by the launcher callback
     * and the bar content.
     */
    public static final void RouteTopBar(StateHolder stateHolder, t_2 composer, int changed) {
        composer.W(-1495960235);
        int dirty = changed | (composer.h(stateHolder) ? 4 : 2);
        if (composer.N(dirty & 1, (dirty & 3) != 2)) {
            d1 pairedDevice = g0.b_2.k((a6.r_2) ((LinkChannel) stateHolder.link).pairedDevice, composer);
            Object pendingSlot = composer.K();
            z0_2 empty = g0.n_2.a;
            if (pendingSlot == empty) {
                pendingSlot = g0.b_2.r(null);
                composer.f0(pendingSlot);
            }
            d1 pending = (d1) pendingSlot;
            f.b_2 contract = new f.b_2(2);
            boolean changedHolder = composer.h(stateHolder);
            Object callbackSlot = composer.K();
            if (changedHolder || callbackSlot == empty) {
                callbackSlot = new LauncherResult(5, stateHolder, pending);
                composer.f0(callbackSlot);
            }
            c.h_2 launcher = o5.a_2.E(contract, (l5.c_2) callbackSlot, composer);
            p2_2.a(null, null, null, null, null, 0, 0L, 0L, null, o0.i_2.d(-782680924, new ComposableContent(launcher, pairedDevice, pending, 2), composer), composer,
                    805306368, 511);
        } else {
            composer.Q();
        }
        a2_2 scopeUpdate = composer.r();
        if (scopeUpdate != null) {
            scopeUpdate.d = new TopBarRestart(stateHolder, changed, 1);
        }
    }

    /**
     * Shows the action card for one stop. Bit 2 of defaults means onStopAction was omitted; it is
     * then null both in the content and in the restart.
     */
    public static final void StopActionButton(SnapshotStop stop, l5.a_2 onStopAction, l5.a_2 onOpenPairing, t_2 composer, int changed, int defaults) {
        composer.W(533462572);
        int dirty = (composer.h(stop) ? 4 : 2) | changed;
        int actionDefaulted = defaults & 2;
        int dirtyAll = (actionDefaulted != 0 ? dirty | 0x30 : dirty | (composer.h(onStopAction) ? 32 : 16)) | (composer.h(onOpenPairing) ? 256 : 128);
        if (composer.N(dirtyAll & 1, (dirtyAll & 0x93) != 146)) {
            if (actionDefaulted != 0) {
                onStopAction = null;
            }
            o0.d_2 content = o0.i_2.d(-1099553634, new ComposableContent(onOpenPairing, stop, onStopAction), composer);
            h2.c(androidx.compose.foundation.layout.b_2.a, null, null, null, content, composer, 196614);
        } else {
            composer.Q();
        }
        l5.a_2 action = onStopAction;
        a2_2 scopeUpdate = composer.r();
        if (scopeUpdate != null) {
            scopeUpdate.d = new StopActionRestart(stop, action, onOpenPairing, changed, defaults);
        }
    }

    /**
     * Builds "title · distance · duration". A trip whose source is "recalculated" shows its
     * calculation time in the title; any other source gets a fixed title.
     */
    public static final void RouteSummaryText(SnapshotTrip trip, t_2 composer, int changed) {
        composer.W(-699682089);
        int dirty = changed | (composer.h(trip) ? 4 : 2);
        if (composer.N(dirty & 1, (dirty & 3) != 2)) {
            String title = m5.j_2.a(trip.source, "recalculated") ? "Recalculado " + MapUi.formatInstantTime(trip.calculatedAt) : "Recorrido de LRA";
            double distance = trip.distanceMeters;
            x0_2 pinTextStyle = MapUi.pinTextStyle;
            // Below 1000 m the distance is truncated to whole metres, so 999.9 gives "999 m". From
            // 1000 m it shows one decimal in es-AR format, so 12345 gives "12,3 km".
            String distanceText = distance < 1000.0 ? (int) distance + " m"
                    : String.format(Locale.forLanguageTag("es-AR"), "%.1f km",
                    Arrays.copyOf(new Object[]{Double.valueOf(distance / 1000)}, 1));
            // Minutes are truncated and never shown below 1, so a 30-second trip reads "1 min".
            int minutes = (int) (trip.durationSeconds / 60);
            if (minutes < 1) {
                minutes = 1;
            }
            // From 60 minutes on, the text is hours plus zero-padded minutes: 125 gives "2 h 05
            // min".
            String summary = title + " \u00b7 " + distanceText + " \u00b7 " + (minutes < 60 ? minutes + " min"
                    : minutes / 60 + " h " + String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes % 60)}, 1))
                    + " min");
            z1.h0_2 style = ((d3_2) composer.j(e3.a)).l;
            d0.a3_2.b(summary, androidx.compose.foundation.layout.b_2.i(s0.m_2.a, 12, 2), 0L, 0L, 0L, 0L, 0, false, 0, 0, style,
                    composer, 48, 0, 65532);
        } else {
            composer.Q();
        }
        a2_2 scopeUpdate = composer.r();
        if (scopeUpdate != null) {
            scopeUpdate.d = new SwitchLambda(changed, 4, trip);
        }
    }

    /**
     * URL-encodes text for use in a URI query, e.g. "Calle 1" gives "Calle%201".
     */
    public static final String urlEncode(String str) {
        try {
            String strEncode = URLEncoder.encode(str, "UTF-8");
            m5.j_2.d("encode(...)", strEncode);
            // URLEncoder writes a space as "+", which these URIs would not read as a space, so
            // each "+" becomes %20. A literal "+" in the input is already %2B and is not affected.
            return u5.o_2.U(strEncode, "+", "%20");
        } catch (Throwable th) {
            // Rethrows the original throwable unchanged, without wrapping it or declaring it.
            throw rethrow$(th);
        }
    }

    /**
     * With both coordinates the result is geo:lat,lng?q=lat,lng(label): 38.5, -3.2 and "Calle 1"
     * give geo:38.5,-3.2?q=38.5,-3.2(Calle%201). If either coordinate is null, the encoded text
     * alone becomes the query at 0,0.
     */
    public static final String buildGeoUri(Double d10, Double d11, String str) {
        if (d10 != null && d11 != null) {
            String strUrlEncode = urlEncode(str);
            return "geo:" + d10 + "," + d11 + "?q=" + d10 + "," + d11 + "(" + strUrlEncode + ")";
        }
        return "geo:0,0?q=" + urlEncode(str);
    }

    /**
     * Starts navigation to a stop. Coordinates are preferred over the address. The address is
     * built anyway because the fallback uses it as a label or as the query.
     */
    public static final void openNavigation(Context context, SnapshotStop snapshotStop) {
        m5.j_2.e("context", context);
        m5.j_2.e("stop", snapshotStop);
        Double dLongValue = snapshotStop.longitude;
        Double dLatValue = snapshotStop.latitude;
        // Street and locality are joined with ", " after the filter below drops some parts.
        Iterable addressParts = y0.e_2.f(new String[]{snapshotStop.street, snapshotStop.locality});
        ArrayList nonBlankParts = new ArrayList<>();
        for (Object part : addressParts) {
            if (!u5.h_2.h0((String) part)) {
                nonBlankParts.add(part);
            }
        }
        String strR = z4.l_2.r(nonBlankParts, ", ", null, null, null, 62);
        m5.j_2.e("address", strR);
        Uri uri = Uri.parse(dLatValue != null && dLongValue != null ? "google.navigation:q=" + dLatValue + "," + dLongValue
                : "google.navigation:q=".concat(urlEncode(strR)));
        // Restricted to the Google Maps package. If it is not installed, startActivity throws
        // ActivityNotFoundException and the generic geo: intent below is tried.
        Intent intent = new Intent("android.intent.action.VIEW", uri).setPackage("com.google.android.apps.maps");
        m5.j_2.d("setPackage(...)", intent);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // Fall back to any app that handles geo: URIs
            try {
                // Any app that handles geo: URIs may take this one. The same coordinates-first
                // rule applies.
                Uri uri2 = Uri.parse(buildGeoUri(dLatValue, dLongValue, strR));
                context.startActivity(new Intent("android.intent.action.VIEW", uri2));
            } catch (ActivityNotFoundException unused2) {
                // Last resort when no app handles geo: either. Nothing is thrown to the caller. 1
                // is Toast.LENGTH_LONG.
                Toast.makeText(context, "No hay una app de mapas instalada.", 1).show();
            }
        }
    }

    /**
     * The generic cast is erased, so this throws thrown as it is, checked or not. The
     * RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
