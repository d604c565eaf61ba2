/*
 * Builds the driver's route screens with Jetpack Compose. RouteScreen collects the route snapshot
 * and link status from stateHolder.link and derives several values from them: map pins, stops
 * without coordinates, a decoded route line, and that line split into travelled and remaining
 * slices. It passes all of these into a scaffold whose top bar and body are separate content
 * objects. RouteStatusMessages turns permission, Bluetooth and outdated-route data into warning
 * rows; PairingScreen ties a scan launcher to an error state; StopCard and RouteSummaryText render
 * one stop and one trip line. Every composable fills remembered composer slots on first pass or
 * when their inputs change, then registers a restart object built from its own arguments.
 * openNavigation, buildGeoUri and urlEncode start navigation to a stop, falling back from a
 * package-pinned intent to a generic geo: intent and then to a toast.
 */
package app.route.ui;

import app.bluetooth.LinkState;
import app.bluetooth.LinkStatus;
import app.bluetooth.OutdatedInfo;
import app.bluetooth.RouteSnapshot;
import app.bluetooth.SnapshotStop;
import app.bluetooth.SnapshotTrip;
import app.cache.EffectFactory;
import app.callbacks.ResultCallback;
import app.core.holder.StateHolder;
import app.flags.FlagUpdater;
import app.functions.FollowRouteTask;
import app.functions.MixedLambda;
import app.functions.SwitchLambda;
import app.launch.LaunchContract;
import app.launch.PermissionRequest;
import app.location.ButtonContent;
import app.location.ContentRenderer;
import app.location.LocationSource;
import app.location.MapPoint;
import app.location.MapScreenKt;
import app.location.MapUi;
import app.location.RouteLine;
import app.location.RouteTaskRunner;
import app.location.Slice;
import app.location.SortKeyComparator;
import app.location.StopPin;
import app.location.TripParts;
import app.pairing.DriverPairing;
import app.pairing.LinkChannel;
import app.state.SavedStateFactory;
import app.topbar.TopBarRestart;
import app.ui.ComposableCallback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.internal.InlineClassHelperKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableDoubleState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotDoubleStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.TextStyle;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

import site.zallarix.vectos.driver.link.LinkService;

import util.UtilKt;
import material3.Material3;
import foundation.Foundation;
import runtime.Updater;
import util.Outlines;

/**
 * Abstract and holding only static members, so it is used through its static lambdas and functions
 * without creating instances.
 */
public abstract class RouteScreensKt {
    /**
     * Slot content lambdas are created once in the static block and shared by every composition
     * that reads them. The ones read in this file are unlocatedTitle, unpairTitle, unpairText,
     * moreIcon, enableLabel and allowLabel.
     */
    public static final ComposableLambda closeLabel;
    public static final ComposableLambda enableLabel;
    public static final ComposableLambda closeIcon;
    public static final ComposableLambda navigateLabel;
    public static final ComposableLambda scanLabel;
    public static final ComposableLambda unlocatedTitle;
    public static final ComposableLambda unpairLabel;
    public static final ComposableLambda cancelLabel;
    public static final ComposableLambda unpairTitle;
    public static final ComposableLambda unpairText;
    public static final ComposableLambda moreIcon;
    public static final ComposableLambda unpairItemText;
    public static final ComposableLambda allowLabel;

    static {
        // composableLambdaInstance wraps each block under a fixed key with tracking turned off, so
        // these wrappers are built once when the class loads rather than on every composition.
        closeLabel = ComposableLambdaKt.composableLambdaInstance(-1280910885, false, new ButtonContent(1));
        unlocatedTitle = ComposableLambdaKt.composableLambdaInstance(829032308, false, new MixedLambda(7));
        unpairLabel = ComposableLambdaKt.composableLambdaInstance(-308873902, false, new ButtonContent(5));
        cancelLabel = ComposableLambdaKt.composableLambdaInstance(1850210192, false, new ButtonContent(6));
        unpairTitle = ComposableLambdaKt.composableLambdaInstance(121970859, false, new MixedLambda(8));
        unpairText = ComposableLambdaKt.composableLambdaInstance(1201512906, false, new MixedLambda(9));
        moreIcon = ComposableLambdaKt.composableLambdaInstance(1911040916, false, new MixedLambda(10));
        unpairItemText = ComposableLambdaKt.composableLambdaInstance(2093731155, false, new MixedLambda(11));
        allowLabel = ComposableLambdaKt.composableLambdaInstance(-1540833779, false, new ButtonContent(2));
        enableLabel = ComposableLambdaKt.composableLambdaInstance(373921156, false, new ButtonContent(3));
        closeIcon = ComposableLambdaKt.composableLambdaInstance(168835312, false, new MixedLambda(6));
        navigateLabel = ComposableLambdaKt.composableLambdaInstance(1284753796, false, new ButtonContent(4));
        scanLabel = ComposableLambdaKt.composableLambdaInstance(1177640190, false, new ButtonContent(7));
    }

    /**
     * Each parameter gets its own flag slot in dirty. stateHolder adds 4 when the composer sees a
     * new instance and 2 when not; pairing adds 32 or 16 in the same way.
     */
    public static final void RouteScreen(StateHolder stateHolder, DriverPairing pairing, Composer composer, int changed) {
        composer.startRestartGroup(141008165);
        int dirty = changed | (composer.changedInstance(stateHolder) ? 4 : 2) | (composer.changedInstance(pairing) ? 32 : 16);
        // 0x13 keeps bit 0 and the "unchanged" bits of both parameters. The masked value equals 18
        // (2 + 16) only when neither parameter changed and no forced run is flagged, and only then
        // may the composer skip the body.
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            // The context comes from the composition local. It is captured by the permission
            // callback, the link effect, the unlocated dialog text and the body content.
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object scopeSlot = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // Remembered once for this call position, so the scope lives as long as RouteScreen
            // stays in the composition. It is handed to the confirm button of the unpair dialog.
            if (scopeSlot == empty) {
                scopeSlot = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
                composer.updateRememberedValue(scopeSlot);
            }
            CoroutineScope scope = (CoroutineScope) scopeSlot;
            // stateHolder.link must be a LinkChannel or these casts throw. Both flows are
            // collected as State, so each new emission recomposes this function.
            State snapshotState = SnapshotStateKt.collectAsState((StateFlow) ((LinkChannel) stateHolder.link).snapshot, EmptyCoroutineContext.INSTANCE, composer, 0, 1);
            State statusState = SnapshotStateKt.collectAsState((StateFlow) ((LinkChannel) stateHolder.link).controller.state, EmptyCoroutineContext.INSTANCE, composer, 0, 1);
            Object[] noInputs = new Object[0];
            // The initializer objects are remembered first, so rememberSaveable receives the same
            // instance on every pass. The selected stop and the following flag are saved values,
            // so they outlive recreation of the host.
            Object selectedInit = composer.rememberedValue();
            if (selectedInit == empty) {
                selectedInit = new SavedStateFactory(8);
                composer.updateRememberedValue(selectedInit);
            }
            MutableState selectedStop = (MutableState) RememberSaveableKt.rememberSaveable(noInputs, (Function0) selectedInit, composer, 0);
            Object[] noInputs1 = new Object[0];
            Object followingInit = composer.rememberedValue();
            if (followingInit == empty) {
                followingInit = new SavedStateFactory(9);
                composer.updateRememberedValue(followingInit);
            }
            MutableState following = (MutableState) RememberSaveableKt.rememberSaveable(noInputs1, (Function0) followingInit, composer, 0);
            // Both dialog flags start false. They are plain remembered state, so unlike
            // selectedStop they reset when the host is recreated.
            Object confirmSlot = composer.rememberedValue();
            if (confirmSlot == empty) {
                confirmSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(confirmSlot);
            }
            MutableState showConfirmDialog = (MutableState) confirmSlot;
            Object unlocatedDialogSlot = composer.rememberedValue();
            if (unlocatedDialogSlot == empty) {
                unlocatedDialogSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(unlocatedDialogSlot);
            }
            MutableState showUnlocatedDialog = (MutableState) unlocatedDialogSlot;
            // Permission is checked once, when the slot is first filled. The state is then handed
            // to the permission callback, LinkEffect and the body content.
            Object permissionSlot = composer.rememberedValue();
            if (permissionSlot == empty) {
                String[] permissions = LinkService.BLUETOOTH_PERMISSIONS;
                permissionSlot = SnapshotStateKt.mutableStateOf(UtilKt.hasLinkPermissions(context), SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(permissionSlot);
            }
            MutableState hasPermission = (MutableState) permissionSlot;
            // The permission callback is rebuilt whenever the context or the stateHolder instance
            // changes, so the launcher reports into the current holder. It also receives the
            // hasPermission state.
            LaunchContract permissionContract = new LaunchContract(0);
            boolean changedPermission = composer.changedInstance(context) | composer.changedInstance(stateHolder);
            Object permissionCallback = composer.rememberedValue();
            if (changedPermission || permissionCallback == empty) {
                permissionCallback = new RouteTaskRunner(context, stateHolder, hasPermission);
                composer.updateRememberedValue(permissionCallback);
            }
            ManagedActivityResultLauncher permissionLauncher = ActivityResultRegistryKt.rememberLauncherForActivityResult(permissionContract, (Function1) permissionCallback, composer, 0);
            // A second launcher, whose callback captures only stateHolder, is passed to the body
            // content.
            LaunchContract bluetoothContract = new LaunchContract(1);
            boolean changedHolder = composer.changedInstance(stateHolder);
            Object bluetoothCallback = composer.rememberedValue();
            if (changedHolder || bluetoothCallback == empty) {
                bluetoothCallback = new ResultCallback(7, stateHolder);
                composer.updateRememberedValue(bluetoothCallback);
            }
            ManagedActivityResultLauncher bluetoothLauncher = ActivityResultRegistryKt.rememberLauncherForActivityResult(bluetoothContract, (Function1) bluetoothCallback, composer, 0);
            // requestPermissions depends on the permission launcher instance, so a new launcher
            // produces a new request function. That in turn changes one of the inputs checked for
            // the link effect below.
            boolean changedRequest = composer.changedInstance(stateHolder) | composer.changedInstance(permissionLauncher);
            Object requestSlot = composer.rememberedValue();
            if (changedRequest || requestSlot == empty) {
                requestSlot = new PermissionRequest(3, stateHolder, permissionLauncher);
                composer.updateRememberedValue(requestSlot);
            }
            Function0 requestPermissions = (Function0) requestSlot;
            boolean changedEffect = composer.changedInstance(stateHolder) | composer.changed(requestPermissions) | composer.changedInstance(context);
            Object effectSlot = composer.rememberedValue();
            if (changedEffect || effectSlot == empty) {
                effectSlot = new LinkEffect(stateHolder, requestPermissions, context, hasPermission, null);
                composer.updateRememberedValue(effectSlot);
            }
            Function2 linkEffect = (Function2) effectSlot;
            // Keyed on Unit, the effect starts when RouteScreen enters the composition and keeps
            // running across recompositions. A newer LinkEffect remembered above after an input
            // change is not relaunched by this call.
            EffectsKt.LaunchedEffect(Unit.INSTANCE, linkEffect, composer, 0);
            RouteSnapshot snapshot = (RouteSnapshot) snapshotState.getValue();
            MapPoint operationPoint = null;
            List stops;
            if (snapshot != null) {
                stops = snapshot.stops;
            } else {
                stops = null;
            }
            // A missing snapshot and a snapshot without stops both end in an empty stop list, so
            // the two loops below need no null checks.
            List emptyList = CollectionsKt.emptyList();
            if (stops == null) {
                stops = emptyList;
            }
            // composer.changed compares against the previous pass by equality, so pins and the
            // unlocated list are rebuilt only when a different snapshot arrives.
            boolean changedSnapshot = composer.changed(snapshot);
            Object pinsSlot = composer.rememberedValue();
            if (changedSnapshot || pinsSlot == empty) {
                ArrayList pinList = new ArrayList<>();
                pinsSlot = pinList;
                // Only stops with both coordinates become pins. For example, a stop with latitude
                // 10.0 and a null longitude yields no pin and lands in the unlocated list instead.
                for (SnapshotStop stop : (List<SnapshotStop>) stops) {
                    Double latitude = stop.latitude;
                    StopPin pin;
                    if (latitude != null) {
                        double lat = latitude;
                        Double longitude = stop.longitude;
                        if (longitude != null) {
                            double lng = longitude;
                            pin = new StopPin(stop.id, stop.number, lat, lng);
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
                composer.updateRememberedValue(pinsSlot);
            }
            List pins = (List) pinsSlot;
            boolean changedSnapshot1 = composer.changed(snapshot);
            Object unlocatedSlot = composer.rememberedValue();
            // This filter is the complement of the pin filter: a stop counts as unlocated when
            // either coordinate is null. Each stop therefore shows up either as a pin or in this
            // list.
            if (changedSnapshot1 || unlocatedSlot == empty) {
                ArrayList unlocatedList = new ArrayList<>();
                unlocatedSlot = unlocatedList;
                for (Object item : stops) {
                    SnapshotStop stop = (SnapshotStop) item;
                    if (stop.latitude == null || stop.longitude == null) {
                        unlocatedList.add(item);
                    }
                }
                composer.updateRememberedValue(unlocatedSlot);
            }
            List unlocated = (List) unlocatedSlot;
            SnapshotTrip trip;
            if (snapshot != null) {
                trip = snapshot.trip;
            } else {
                trip = null;
            }
            String tripId = trip != null ? trip.revision : null;
            String polyline = trip != null ? trip.geometry : null;
            // The decoded line is cached on the trip revision and the geometry text, so a
            // recomposition with the same trip skips decoding.
            boolean changedTrip = composer.changed(tripId) | composer.changed(polyline);
            Object lineSlot = composer.rememberedValue();
            if (changedTrip || lineSlot == empty) {
                // A null trip caches a null line, and that later makes tripParts null as well.
                if (trip != null) {
                    String encoded = trip.geometry;
                    Intrinsics.checkNotNullParameter(encoded, "polyline");
                    // Each encoded value needs at least one character and each point needs two
                    // values, so length / 2 bounds the point count. A 10-character string gets
                    // room for 5 points.
                    int capacity = encoded.length() / 2;
                    double[] longitudes = new double[capacity];
                    double[] latitudes = new double[encoded.length() / 2];
                    // The position is passed by reference so decodePolylineValue can move through
                    // the string across successive calls. The loop ends once it reaches the end or
                    // the arrays are full.
                    Ref.IntRef position = new Ref.IntRef();
                    int count = 0;
                    int latitudeE5 = 0;
                    int longitudeE5 = 0;
                    // Encoded polyline: pairs of deltas in 1e-5 degrees
                    for (; position.element < encoded.length() && count < capacity; count++) {
                        // A null value stops decoding but keeps the points already stored. A point
                        // whose longitude fails to decode is dropped.
                        Integer latitudeDelta = MapScreenKt.decodePolylineValue(position, encoded);
                        if (latitudeDelta == null) {
                            break;
                        }
                        int latDelta = latitudeDelta;
                        Integer longitudeDelta = MapScreenKt.decodePolylineValue(position, encoded);
                        if (longitudeDelta == null) {
                            break;
                        }
                        int lngDelta = longitudeDelta;
                        // Values are deltas from the previous point, so the running sums hold
                        // absolute coordinates in 1e-5 degree units. Deltas 3850000 and -12020000
                        // give 38.5 and -120.2; a following pair of 220000 and -75000 gives 40.7
                        // and -120.95.
                        latitudeE5 += latDelta;
                        longitudeE5 += lngDelta;
                        latitudes[count] = latitudeE5 / 100000.0;
                        longitudes[count] = longitudeE5 / 100000.0;
                    }
                    // Trimming both arrays to count leaves equal lengths with no trailing zero
                    // entries. RouteLine takes longitudes first and latitudes second.
                    double[] longitudesCopy = Arrays.copyOf(longitudes, count);
                    Intrinsics.checkNotNullExpressionValue(longitudesCopy, "copyOf(...)");
                    double[] latitudesCopy = Arrays.copyOf(latitudes, count);
                    Intrinsics.checkNotNullExpressionValue(latitudesCopy, "copyOf(...)");
                    lineSlot = new RouteLine(longitudesCopy, latitudesCopy);
                } else {
                    lineSlot = null;
                }
                composer.updateRememberedValue(lineSlot);
            }
            RouteLine routeLine = (RouteLine) lineSlot;
            String lineKey;
            if (trip != null) {
                lineKey = trip.revision;
            } else {
                lineKey = null;
            }
            LocationSource locationSource = (LocationSource) stateHolder.location;
            // A new MutableDoubleState is remembered whenever the trip revision changes. Progress
            // therefore restarts at 0.0 for each revision, and the follow task below is rebuilt
            // around the new state.
            boolean changedKey = composer.changed(lineKey);
            Object progressSlot = composer.rememberedValue();
            if (changedKey || progressSlot == empty) {
                progressSlot = SnapshotDoubleStateKt.mutableDoubleStateOf(0.0);
                composer.updateRememberedValue(progressSlot);
            }
            MutableDoubleState progressState = (MutableDoubleState) progressSlot;
            // The follow task is rebuilt when the line, the location source or the progress state
            // changes. Because the effect is keyed on the revision and the line, it restarts only
            // when one of those changes.
            boolean changedFollow = composer.changedInstance(routeLine) | composer.changedInstance(locationSource) | composer.changed(progressState);
            Object followSlot = composer.rememberedValue();
            if (changedFollow || followSlot == empty) {
                followSlot = new FollowRouteTask(routeLine, locationSource, progressState, null, 5);
                composer.updateRememberedValue(followSlot);
            }
            EffectsKt.LaunchedEffect(lineKey, routeLine, (Function2) followSlot, composer, 0);
            // Progress is read back from the state handed to the follow task, so any write to that
            // state recomposes RouteScreen with the new value.
            double progress = progressState.getDoubleValue();
            List legEnds = trip != null ? trip.legEnds : null;
            List completedLegs = trip != null ? trip.doneLegs : null;
            boolean changedLine = composer.changed(routeLine);
            // The parts are recomputed when the leg ends, the completed legs, the line or the
            // progress change. Progress is compared by value, so every progress update rebuilds
            // the slices.
            boolean changedParts = composer.changed(legEnds) | changedLine | composer.changed(completedLegs);
            boolean changedProgress = composer.changed(progress);
            boolean recompute = changedParts | changedProgress;
            Object partsSlot = composer.rememberedValue();
            if (recompute || partsSlot == empty) {
                TripParts parts;
                if (routeLine != null) {
                    double[] distances = routeLine.distances;
                    double[] longitudes = routeLine.lngs;
                    if (trip != null) {
                        List tripLegEnds = trip.legEnds;
                        // Converting to a set drops duplicate leg numbers, so a leg listed twice
                        // adds only one range.
                        Set doneLegs = CollectionsKt.toSet(trip.doneLegs);
                        Intrinsics.checkNotNullParameter(tripLegEnds, "legEnds");
                        // A line with fewer than two points has no length to split, so both slice
                        // lists stay empty.
                        if (longitudes.length < 2) {
                            parts = new TripParts(routeLine, emptyList, emptyList);
                        } else {
                            // Distance ranges already travelled: current progress plus completed legs
                            ArrayList ranges = new ArrayList<>();
                            // Progress opens the travelled set at distance 0. A progress of 300
                            // adds the range 0 to 300, while a progress of 0 adds nothing.
                            if (progress > 0.0) {
                                ranges.add(new Pair(0.0, progress));
                            }
                            // A completed leg i runs from the distance at legEnds[i - 1] (0 for
                            // leg 0) to the distance at legEnds[i]. Leg indices outside legEnds
                            // are ignored. Point indices pass through RangesKt.coerceIn with bounds 0 and
                            // the last point index before distances is read.
                            for (Number leg : (Set<Number>) doneLegs) {
                                // Worked case: with legEnds [10, 25, 40], distances[10] = 400 and
                                // distances[25] = 700, leg 0 adds 0 to 400 and leg 1 adds 400 to
                                // 700.
                                int legIndex = leg.intValue();
                                if (legIndex >= 0 && legIndex < tripLegEnds.size()) {
                                    double legStart;
                                    if (legIndex == 0) {
                                        legStart = 0.0;
                                    } else {
                                        legStart = distances[RangesKt.coerceIn(((Integer) tripLegEnds.get(legIndex - 1)).intValue(), 0, longitudes.length - 1)];
                                    }
                                    double legEnd = distances[RangesKt.coerceIn(((Integer) tripLegEnds.get(legIndex)).intValue(), 0, longitudes.length - 1)];
                                    // Empty or reversed legs are dropped, such as a leg whose end
                                    // index equals the previous leg's end.
                                    if (legEnd > legStart) {
                                        ranges.add(new Pair(legStart, legEnd));
                                    }
                                }
                            }
                            // Merge overlapping ranges, sorted by start
                            ArrayList merged = new ArrayList<>();
                            // A range whose start is at or before the last merged end extends that
                            // entry instead of adding a new one. With progress 500, the ranges 0
                            // to 500 and 400 to 700 become 0 to 700. With progress 300, the ranges
                            // 0 to 300 and 400 to 700 stay separate.
                            for (Pair range : (List<Pair>) CollectionsKt.sortedWith(ranges, new SortKeyComparator(0))) {
                                double rangeStart = ((Number) range.getFirst()).doubleValue();
                                double rangeEnd = ((Number) range.getSecond()).doubleValue();
                                Pair last = (Pair) CollectionsKt.lastOrNull(merged);
                                if (last != null) {
                                    Number lastEnd = (Number) last.getSecond();
                                    if (rangeStart <= lastEnd.doubleValue()) {
                                        int lastIndex = CollectionsKt.getLastIndex(merged);
                                        Object lastStart = last.getFirst();
                                        merged.set(lastIndex, new Pair(lastStart, Math.max(lastEnd.doubleValue(), rangeEnd)));
                                        continue;
                                    }
                                }
                                merged.add(new Pair(rangeStart, rangeEnd));
                            }
                            // Each merged range becomes one travelled slice; a range for which
                            // slice returns null is skipped.
                            ArrayList done = new ArrayList<>();
                            int mergedCount = merged.size();
                            int index = 0;
                            while (index < mergedCount) {
                                Object item = merged.get(index);
                                index++;
                                Pair range = (Pair) item;
                                Slice slice = routeLine.slice(((Number) range.getFirst()).doubleValue(), ((Number) range.getSecond()).doubleValue());
                                if (slice != null) {
                                    done.add(slice);
                                }
                            }
                            // Gaps between the merged ranges are the remaining route
                            ArrayList remaining = new ArrayList<>();
                            int mergedCount1 = merged.size();
                            int index1 = 0;
                            // covered holds the furthest travelled distance seen so far, and any
                            // stretch before the next range's start becomes a remaining slice.
                            // Merged ranges 0 to 300 and 400 to 700 yield the gap 300 to 400 here
                            // and leave covered at 700.
                            double covered = 0.0;
                            while (index1 < mergedCount1) {
                                Object item = merged.get(index1);
                                index1++;
                                Pair range = (Pair) item;
                                double rangeStart = ((Number) range.getFirst()).doubleValue();
                                double rangeEnd = ((Number) range.getSecond()).doubleValue();
                                if (rangeStart > covered) {
                                    Slice gap = routeLine.slice(covered, rangeStart);
                                    if (gap != null) {
                                        remaining.add(gap);
                                    }
                                }
                                covered = Math.max(covered, rangeEnd);
                            }
                            // The tail runs from the last covered distance to routeLine.totalLength().
                            // It is added unless slice returns null.
                            Slice tail = routeLine.slice(covered, routeLine.totalLength());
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
                // The remembered value is either the parts or null. partsSlot is assigned as well,
                // so this pass uses the fresh result instead of the stale slot.
                composer.updateRememberedValue(parts);
                partsSlot = parts;
            }
            TripParts tripParts = (TripParts) partsSlot;
            // The depot point is built only when the trip has both depot coordinates; otherwise
            // operationPoint keeps its initial null.
            if (trip != null) {
                Double operationLatitude = trip.depotLatitude;
                Double operationLongitude = trip.depotLongitude;
                if (operationLatitude != null && operationLongitude != null) {
                    operationPoint = new MapPoint(operationLatitude, operationLongitude);
                }
            }
            // Top bar and body are remembered composable wrappers, so the scaffold slots stay
            // stable while the wrapped objects capture the current values on each pass. The body
            // receives the derived lists, the line parts, the depot point, the request function
            // and the second launcher.
            Material3.scaffold(null, (Function2) ComposableLambdaKt.rememberComposableLambda(-1671308055, true, new RouteTopBarContent(snapshot, pairing, statusState, showConfirmDialog), composer, 54), null, null, null, 0, 0L, 0L, null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-85465612, true,
                    new RouteBodyContent(snapshot, pairing, requestPermissions, bluetoothLauncher, trip, statusState, hasPermission, pins, selectedStop, stateHolder, following, tripParts, operationPoint, stops, unlocated, showUnlocatedDialog, context), composer, 54), composer,
                    805306416, 509);
            // Each dialog branch opens a replace group with its own key, and the hidden branch
            // opens a different key. This lets the composer tell a shown dialog from a hidden one
            // and discard its slots when it closes.
            if ((Boolean) showUnlocatedDialog.getValue()) {
                composer.startReplaceGroup(-1929966600);
                Object dismissSlot = composer.rememberedValue();
                if (dismissSlot == empty) {
                    dismissSlot = new FlagUpdater(showUnlocatedDialog, 1);
                    composer.updateRememberedValue(dismissSlot);
                }
                Function0 dismiss = (Function0) dismissSlot;
                // The confirm button captures the dialog flag. The text captures the unlocated
                // list and context, so an open dialog follows the latest snapshot.
                ComposableLambda confirmButton = ComposableLambdaKt.rememberComposableLambda(-6745096, true, new DialogButton(showUnlocatedDialog, 0), composer, 54);
                ComposableLambda dialogText = ComposableLambdaKt.rememberComposableLambda(-1109506989, true, new ComposableCallback(3, unlocated, context), composer, 54);
                Material3.alertDialog(dismiss, (Function2) confirmButton, null, null, (Function2) unlocatedTitle, (Function2) dialogText, null, 0L, 0L, 0L, 0L, 0.0F, null, composer, 1769526, 16284);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(292018973);
                composer.endReplaceGroup();
            }
            // For the unpair confirmation, both branches open a replace group, and the single
            // endReplaceGroup after the if closes whichever one was opened.
            if ((Boolean) showConfirmDialog.getValue()) {
                composer.startReplaceGroup(-1929951845);
                Object dismissSlot = composer.rememberedValue();
                if (dismissSlot == empty) {
                    dismissSlot = new FlagUpdater(showConfirmDialog, 3);
                    composer.updateRememberedValue(dismissSlot);
                }
                // The confirm button content receives the composition scope, stateHolder and the
                // flag; the dismiss button content receives only the flag.
                Material3.alertDialog((Function0) dismissSlot, (Function2) ComposableLambdaKt.rememberComposableLambda(98769967, true, new RouteStatusContent(scope, stateHolder, showConfirmDialog, 1), composer, 54), null,
                        (Function2) ComposableLambdaKt.rememberComposableLambda(-2037113235, true, new DialogButton(showConfirmDialog, 1), composer, 54), (Function2) unpairTitle, (Function2) unpairText, null, 0L, 0L, 0L, 0L, 0.0F, null, composer, 1772598,
                        16276);
            } else {
                composer.startReplaceGroup(292018973);
            }
            composer.endReplaceGroup();
        } else {
            // No parameter changed and no forced run is set, so the composer keeps the previous
            // output of the whole group.
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns a scope only when this group can be recomposed on its own. The
        // restart object built from the same arguments and the original changed flags lets Compose
        // re-run just RouteScreen.
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new ComposableCallback(changed, 5, stateHolder, pairing));
        }
    }

    /**
     * The menu button for an open route. The expanded flag is local to this call; the menu content
     * gets onUnpair, the pairing and the flag.
     */
    public static final void OpenRouteActionRow(DriverPairing pairing, Function0 onUnpair, Composer composer, int changed) {
        composer.startRestartGroup(-161258345);
        // Only pairing is tracked in dirty, as 4 for a new instance and 2 otherwise.
        int dirty = changed | (composer.changedInstance(pairing) ? 4 : 2);
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            // The expanded flag is remembered per call position, so two rows keep separate menus.
            Object expandedSlot = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (expandedSlot == empty) {
                expandedSlot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(expandedSlot);
            }
            MutableState expanded = (MutableState) expandedSlot;
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier modifier = ComposedModifierKt.materializeModifier(composer, Modifier.Companion);
            ComposeUiNode.Companion.getClass();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // This is an inline Box: the node is created while inserting and reused otherwise. Its
            // measure policy, composition locals, key hash and modifier are then written through
            // Updater.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            Updater.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The composite key hash is written only on insertion or when it differs from the
            // remembered value, which avoids a node update on every pass.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                Outlines.rememberAndApply(compositeKey, composer, compositeKey, setCompositeKey);
            }
            Updater.set(composer, modifier, ComposeUiNode.Companion.getSetModifier());
            // Both the open and the dismiss handlers capture only the remembered flag, so each is
            // created once and not rebuilt.
            Object openSlot = composer.rememberedValue();
            if (openSlot == empty) {
                openSlot = new FlagUpdater(expanded, 8);
                composer.updateRememberedValue(openSlot);
            }
            IconButtonKt.IconButton((Function0) openSlot, null, false, null, null, (Function2) moreIcon, composer, 196614, 30);
            // Reading the flag here subscribes this row to it, so changing the flag recomposes the
            // row and shows or hides the menu.
            boolean isExpanded = (Boolean) expanded.getValue();
            Object dismissSlot = composer.rememberedValue();
            if (dismissSlot == empty) {
                dismissSlot = new FlagUpdater(expanded, 9);
                composer.updateRememberedValue(dismissSlot);
            }
            Material3.dropdownMenu(isExpanded, (Function0) dismissSlot, null, 0L, null, null, null, 0L, 0.0F, 0.0F,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(1991127756, true, new StopInfoContent(onUnpair, pairing, expanded, 1), composer, 54), composer, 48);
            // Closes the Box node started by startReusableNode above.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new ComposableCallback(changed, 4, pairing, onUnpair));
        }
    }

    /**
     * Renders a column of link warnings in three parts: a permission or Bluetooth row, then a
     * pairing card or an empty-route note, then one line listing outdated-route issues.
     */
    public static final void RouteStatusMessages(LinkStatus linkStatus, boolean hasPermission, RouteSnapshot routeSnapshot, DriverPairing pairing, Function0 onRequestPermissions, Function0 onEnableBluetooth, Composer composer, int changed) {
        composer.startRestartGroup(-1979064452);
        // Each of the six parameters takes a three-bit slot starting at bit 1. The same/changed
        // values are 2/4 for linkStatus, 16/32 for hasPermission, then 128/256, 1024/2048,
        // 8192/16384 and 65536/131072 for the rest.
        int dirty = changed | (composer.changedInstance(linkStatus) ? 4 : 2) | (composer.changed(hasPermission) ? 32 : 16) | (composer.changedInstance(routeSnapshot) ? 256 : 128) | (composer.changedInstance(pairing) ? 2048 : 1024)
                | (composer.changedInstance(onRequestPermissions) ? 16384 : 8192) | (composer.changedInstance(onEnableBluetooth) ? 131072 : 65536);
        // 0x12493 keeps bit 0 plus the "unchanged" bit of every parameter. 74898 is 2 + 16 + 128 +
        // 1024 + 8192 + 65536, so the body is skipped only when all six are unchanged and no
        // forced run is set.
        if (composer.shouldExecute((0x12493 & dirty) != 74898, dirty & 1)) {
            Modifier fillWidth = Foundation.fillMaxWidth;
            Modifier columnModifier = Foundation.padding(fillWidth, 12, 0.0F, 2);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Foundation.spacedBy(4), Alignment.Companion.getStart(), composer, 6);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
            ComposeUiNode.Companion.getClass();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // This opens the outer Column node. The constructor and setters read here are reused
            // for the inner Row nodes below.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            Updater.set(composer, columnPolicy, setMeasurePolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(composer, locals, setLocals);
            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKey)) {
                Outlines.rememberAndApply(compositeKey, composer, compositeKey, setCompositeKey);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            Updater.set(composer, materialized, setModifier);
            Modifier baseModifier = Modifier.Companion;
            LinkState state;
            // The permission row takes precedence. It shows when hasPermission is false or when
            // the link reports NoPermission, and the Bluetooth check runs only otherwise. With
            // permission and any state other than BluetoothOff, no row is shown.
            if (hasPermission && (state = linkStatus.state) != LinkState.NoPermission) {
                if (state == LinkState.BluetoothOff) {
                    composer.startReplaceGroup(527905427);
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), composer, 48);
                    int rowKey = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, baseModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(composer, rowPolicy, setMeasurePolicy);
                    Updater.set(composer, rowLocals, setLocals);
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKey)) {
                        Outlines.rememberAndApply(rowKey, composer, rowKey, setCompositeKey);
                    }
                    Updater.set(composer, rowModifier, setModifier);
                    long errorColor = Material3.error((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                    TextStyle bodyStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodySmall();
                    if (!(1.0F > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero");
                    }
                    // The weight of 1 with fill true lets the text take the row width the button
                    // leaves free.
                    Material3.text("El Bluetooth est\u00e1 apagado: no llegan los cambios de la ruta.",
                            new LayoutWeightElement(1.0F, true), errorColor, 0L, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65528);
                    // dirty >> 15 & 0xe moves onEnableBluetooth's flags into the first-parameter
                    // slot of TextButton, so an unchanged 65536 becomes 2. 0x30000000 marks the
                    // shared label lambda as static.
                    ButtonKt.TextButton(onEnableBluetooth, null, false, null, null, null, null, null, null, (Function3) enableLabel, composer, dirty >> 15 & 0xe | 0x30000000, 510);
                    composer.endNode();
                } else {
                    composer.startReplaceGroup(-826713284);
                }
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(527891453);
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), composer, 48);
                int rowKey = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, baseModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updater.set(composer, rowPolicy, setMeasurePolicy);
                Updater.set(composer, rowLocals, setLocals);
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKey)) {
                    Outlines.rememberAndApply(rowKey, composer, rowKey, setCompositeKey);
                }
                Updater.set(composer, rowModifier, setModifier);
                long errorColor = Material3.error((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                TextStyle bodyStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodySmall();
                if (!(1.0F > 0.0)) {
                    InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero");
                }
                Material3.text("Sin el permiso de dispositivos cercanos no llegan los cambios de la ruta.",
                        new LayoutWeightElement(1.0F, true), errorColor, 0L, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65528);
                // Same shift for onRequestPermissions, whose slot starts at bit 13: an unchanged
                // 8192 >> 12 becomes 2.
                ButtonKt.TextButton(onRequestPermissions, null, false, null, null, null, null, null, null, (Function3) allowLabel, composer, dirty >> 12 & 0xe | 0x30000000, 510);
                composer.endNode();
                composer.endReplaceGroup();
            }
            // A null snapshot shows a card built from the pairing. A snapshot with no stops shows
            // a short note, and a snapshot with stops shows neither.
            if (routeSnapshot == null) {
                composer.startReplaceGroup(-814399061);
                CardKt.Card(fillWidth, null, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(247458073, true, new ContentRenderer(3, pairing), composer, 54), composer, 196614, 30);
                composer.endReplaceGroup();
            } else {
                if (routeSnapshot.stops.isEmpty()) {
                    composer.startReplaceGroup(-813827855);
                    Material3.text("No quedan paradas en tr\u00e1nsito.", null, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                            ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyMedium(), composer, 6, 0, 65534);
                } else {
                    composer.startReplaceGroup(-826713284);
                }
                composer.endReplaceGroup();
            }
            OutdatedInfo warnings;
            if (routeSnapshot != null) {
                warnings = routeSnapshot.outdated;
            } else {
                warnings = null;
            }
            if (warnings == null) {
                composer.startReplaceGroup(-813693037);
            } else {
                composer.startReplaceGroup(-813693036);
                int pausedStops = warnings.pausedStops;
                int missingTransitStops = warnings.missingTransitStops;
                boolean prioritiesIgnored = warnings.prioritiesIgnored;
                int staleAddresses = warnings.staleAddresses;
                // listOfNotNull keeps only the issues that apply, in a fixed order: paused stops,
                // missing transit stops, ignored priorities, stale addresses. A count of 1 picks
                // the singular text, any other nonzero count the plural built by Outlines.concat,
                // and 0 omits the issue.
                List issues = CollectionsKt.listOfNotNull(new String[]{pausedStops != 0
                        ? pausedStops != 1 ? Outlines.concat(pausedStops, "pasa por ", " paradas pausadas") : "pasa por 1 parada pausada" : null,
                        missingTransitStops != 0
                        ? missingTransitStops != 1 ? Outlines.concat(missingTransitStops, "no incluye ", " paradas en tr\u00e1nsito")
                        : "no incluye 1 parada en tr\u00e1nsito" : null, prioritiesIgnored ? "no respeta las prioridades" : null,
                        staleAddresses != 0
                        ? staleAddresses != 1 ? Outlines.concat(staleAddresses, "no tiene la direcci\u00f3n cambiada de ", " paradas")
                        : "no tiene la direcci\u00f3n cambiada de 1 parada" : null});
                String joined;
                // One or two issues are joined with " y ". Three or more list all but the last
                // with commas and add the last after " y ", so issues a, b and c give "a, b y c".
                if (issues.size() <= 2) {
                    joined = CollectionsKt.joinToString(issues, " y ", "", "", -1, "...", null);
                } else {
                    joined = CollectionsKt.joinToString(CollectionsKt.dropLast(issues, 1), ", ", "", "", -1, "...", null) + " y " + CollectionsKt.last(issues);
                }
                // When every count is 0 and priorities are respected, the joined text is empty and
                // no line is shown, though the warnings group still opens and closes.
                if (joined.length() > 0) {
                    composer.startReplaceGroup(69686920);
                    Material3.text("El recorrido " + joined + ": el transportista tiene que recalcularlo en Rutaplan.", null,
                            MapUi.colorForStatus("Paused"), 0L, 0L, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodySmall(), composer, 0, 0, 65530);
                } else {
                    composer.startReplaceGroup(2147143888);
                }
                composer.endReplaceGroup();
            }
            // Closes the group opened by either branch of the warnings null check.
            composer.endReplaceGroup();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new StopDetailWrapper(linkStatus, hasPermission, routeSnapshot, pairing, onRequestPermissions, onEnableBluetooth, changed));
        }
    }

    /**
     * The pairing screen. scanError starts as null and is shared by the scan result callback and the
     * screen content.
     */
    public static final void PairingScreen(StateHolder stateHolder, Composer composer, int changed) {
        composer.startRestartGroup(-1495960235);
        int dirty = changed | (composer.changedInstance(stateHolder) ? 4 : 2);
        // Only stateHolder is tracked. Mask 3 keeps bit 0 and its "unchanged" bit, so the body is
        // skipped only when the masked value is 2.
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            // stateHolder.link must be a LinkChannel; its unpair reason flow is collected, so each
            // new reason recomposes the screen content.
            State unpairReason = SnapshotStateKt.collectAsState((StateFlow) ((LinkChannel) stateHolder.link).unpairReason, EmptyCoroutineContext.INSTANCE, composer, 0, 1);
            Object scanErrorSlot = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (scanErrorSlot == empty) {
                scanErrorSlot = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(scanErrorSlot);
            }
            MutableState scanError = (MutableState) scanErrorSlot;
            LaunchContract contract = new LaunchContract(2);
            boolean changedHolder = composer.changedInstance(stateHolder);
            Object callbackSlot = composer.rememberedValue();
            // The scan callback captures stateHolder and scanError and is rebuilt when the holder
            // instance changes, so results land in the current holder.
            if (changedHolder || callbackSlot == empty) {
                callbackSlot = new EffectFactory(5, stateHolder, scanError);
                composer.updateRememberedValue(callbackSlot);
            }
            ManagedActivityResultLauncher scanLauncher = ActivityResultRegistryKt.rememberLauncherForActivityResult(contract, (Function1) callbackSlot, composer, 0);
            // The scaffold body receives the launcher, the unpair reason state and scanError. It
            // is a remembered composable wrapper, so the slot stays stable across passes.
            Material3.scaffold(null, null, null, null, null, 0, 0L, 0L, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-782680924, true, new StopInfoContent(scanLauncher, unpairReason, scanError, 2), composer, 54), composer,
                    805306368, 511);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new TopBarRestart(stateHolder, changed, 1));
        }
    }

    /**
     * Shows the card for one stop. Bit 2 of defaults means onClose was omitted; it is then null
     * both in the content and in the restart.
     */
    public static final void StopCard(SnapshotStop stop, Function0 onClose, Function0 onNavigate, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(533462572);
        // stop adds 4 for a new instance and 2 otherwise; onNavigate below adds 256 or 128 in the
        // same way.
        int dirty = (composer.changedInstance(stop) ? 4 : 2) | changed;
        int closeDefaulted = defaults & 2;
        // An omitted onClose is flagged with 0x30, the static state, so it counts as unchanged in
        // the skip test. A passed onClose is compared by instance like the other parameters.
        int dirtyAll = (closeDefaulted != 0 ? dirty | 0x30 : dirty | (composer.changedInstance(onClose) ? 32 : 16)) | (composer.changedInstance(onNavigate) ? 256 : 128);
        // 0x93 keeps bit 0 and the "unchanged" bits 2, 16 and 128 of the three parameters; the
        // body is skipped only when the masked value is 146.
        if (composer.shouldExecute((dirtyAll & 0x93) != 146, dirtyAll & 1)) {
            if (closeDefaulted != 0) {
                onClose = null;
            }
            // The card content captures onNavigate, the stop and onClose, which is null when it
            // was omitted.
            ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(-1099553634, true, new StopInfoContent(onNavigate, stop, onClose), composer, 54);
            CardKt.Card(Foundation.fillMaxWidth, null, null, null, null, (Function3) content, composer, 196614, 30);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new DeliveryActionsContent(stop, onClose, onNavigate, changed, defaults));
        }
    }

    public static final void RouteSummaryText(SnapshotTrip trip, Composer composer, int changed) {
        composer.startRestartGroup(-699682089);
        int dirty = changed | (composer.changedInstance(trip) ? 4 : 2);
        // Only trip is tracked; the body is skipped when the value masked with 3 is 2.
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            // Only the exact source "recalculated" picks the recalculated title with the formatted
            // compute time; any other source gets the fixed title.
            String title = Intrinsics.areEqual(trip.source, "recalculated") ? "Recalculado " + MapUi.formatInstantTime(trip.computedAt) : "Recorrido de LRA";
            double distance = trip.distanceM;
            ColorScheme colorScheme = MapUi.colorScheme;
            // Below 1000 m the distance is truncated to whole meters, so 850.7 becomes "850 m".
            // From 1000 on it is shown in km with one decimal in the es-AR locale, so 12345 gives
            // 12.3 written with that locale's decimal separator.
            String distanceText = distance < 1000.0 ? (int) distance + " m"
                    : String.format(Locale.forLanguageTag("es-AR"), "%.1f km",
                    Arrays.copyOf(new Object[]{Double.valueOf(distance / 1000)}, 1));
            // Duration is truncated to whole minutes with a floor of 1, so 30 s shows as 1 min and
            // 0 s does not show as 0 min.
            int minutes = (int) (trip.durationS / 60);
            if (minutes < 1) {
                minutes = 1;
            }
            // From 60 minutes on, the text switches to hours plus zero-padded minutes: 65 minutes
            // give "1 h 05 min" and 5400 s give "1 h 30 min".
            String summary = title + " \u00b7 " + distanceText + " \u00b7 " + (minutes < 60 ? minutes + " min"
                    : minutes / 60 + " h " + String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes % 60)}, 1))
                    + " min");
            TextStyle style = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodySmall();
            Material3.text(summary, Foundation.padding(Modifier.Companion, 12, 2), 0L, 0L, 0L, 0L, 0, false, 0, 0, style,
                    composer, 48, 0, 65532);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.updateScope(new SwitchLambda(changed, 4, trip));
        }
    }

    /**
     * Encodes text as UTF-8 form data, then turns "+" into "%20" so spaces read as spaces inside a
     * URI. A literal plus was already encoded as "%2B" and is left alone.
     */
    public static final String urlEncode(String text) {
        try {
            String encoded = URLEncoder.encode(text, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(encoded, "encode(...)");
            return StringsKt.replace(encoded, "+", "%20", false);
        } catch (Throwable th) {
            // URLEncoder.encode declares a checked encoding exception; rethrow passes any
            // throwable through as it is instead of wrapping it.
            throw rethrow(th);
        }
    }

    /**
     * With both coordinates, the URI centers on the point and labels it: 10.5, -20.25 and "A B"
     * give geo:10.5,-20.25?q=10.5,-20.25(A%20B). If either coordinate is null, it searches for the
     * label text from geo:0,0.
     */
    public static final String buildGeoUri(Double latitude, Double longitude, String label) {
        if (latitude != null && longitude != null) {
            String encodedLabel = urlEncode(label);
            return "geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + encodedLabel + ")";
        }
        return "geo:0,0?q=" + urlEncode(label);
    }

    public static final void openNavigation(Context context, SnapshotStop snapshotStop) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(snapshotStop, "stop");
        Double longitude = snapshotStop.longitude;
        Double latitude = snapshotStop.latitude;
        // The address joins the stop's line and locality with ", " and skips blank parts, so a
        // blank locality leaves only the line.
        Iterable addressParts = CollectionsKt.listOf(new String[]{snapshotStop.line, snapshotStop.locality});
        ArrayList nonBlankParts = new ArrayList<>();
        for (Object part : addressParts) {
            if (!StringsKt.isBlank((String) part)) {
                nonBlankParts.add(part);
            }
        }
        String address = CollectionsKt.joinToString(nonBlankParts, ", ", "", "", -1, "...", null);
        Intrinsics.checkNotNullParameter(address, "address");
        // Coordinates take priority. The encoded address becomes the query only when either
        // coordinate is null.
        Uri uri = Uri.parse(latitude != null && longitude != null ? "google.navigation:q=" + latitude + "," + longitude
                : "google.navigation:q=".concat(urlEncode(address)));
        // The first intent is pinned to one maps package. If no activity handles it, startActivity
        // throws ActivityNotFoundException, and the catch below tries an unpinned geo: intent
        // built from the same coordinates and address.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage("com.google.android.apps.maps");
        Intrinsics.checkNotNullExpressionValue(intent, "setPackage(...)");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // Fall back to any app that handles geo: URIs
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(buildGeoUri(latitude, longitude, address))));
            } catch (ActivityNotFoundException unused2) {
                // Last resort when no app handles geo: either. Nothing is thrown to the caller.
                Toast.makeText(context, "No hay una app de mapas instalada.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * T is erased, so the cast performs no check and any throwable, checked or not, propagates
     * unchanged. The RuntimeException return type lets callers write "throw rethrow(th)", although
     * the method always throws and never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
