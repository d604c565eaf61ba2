/*
 * Runs one of nine jobs picked by an integer kind, with three untyped inputs that invoke() casts
 * to the types that kind needs. The jobs are: choosing the visibility of the "osm" map layer from
 * the visible region and a list of rings, and releasing location tracking before resetting camera
 * padding. They also build an OkHttpClient with two extra interceptors, swap composer state around
 * a change-list recording, and close a dialog before launching a session coroutine. The rest build
 * a Compose stack trace, settle bring-into-view requests, create a lazy-list item provider, and
 * compute a relocated rectangle. All fields are final and set only in the constructors, so an
 * instance always runs the same job. TaskForwarder calls invoke() each time the map camera goes
 * idle.
 */
package app.cache;

import android.graphics.PointF;
import android.view.View;

import androidx.collection.MutableIntIntMap;
import androidx.compose.foundation.gestures.BringIntoViewSpec;
import androidx.compose.foundation.gestures.UpdatableAnimationState;
import androidx.compose.foundation.internal.InlineClassHelperKt;
import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap;
import androidx.compose.runtime.Anchor;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SlotReader;
import androidx.compose.runtime.SlotWriter;
import androidx.compose.runtime.State;
import androidx.compose.runtime.changelist.ChangeList;
import androidx.compose.runtime.changelist.OperationErrorContext;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.runtime.tooling.ComposeStackTraceBuilderKt;
import androidx.compose.runtime.tooling.ComposeStackTraceFrame;
import androidx.compose.ui.layout.LayoutCoordinates;

import app.auth.TokenStore;
import app.core.holder.StateHolder;

import changes.ComposerChangeListWriter;

import http.HttpSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import lazylist.ItemProvider;
import lazylist.ListState;

import network.ClientInterceptor;

import okhttp3.OkHttpClient;

import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.geometry.VisibleRegion;
import org.maplibre.android.location.LocationComponent;
import org.maplibre.android.location.modes.CameraMode;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Projection;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.LayoutPropertyValue;

import reveal.BringIntoViewResponderNode;

import runtime.ComposerImpl;

import scrolling.BringIntoViewRequestPriorityQueue;
import scrolling.ContentInViewNode;
import scrolling.Request;

import shared.Area;

import site.zallarix.vectos.driver.DriverApp;

import tasks.SessionTask;

import units.SizeOps;

/**
 * Runs one of nine jobs chosen by kind. inputA to inputC are cast to the types that kind expects.
 * Most kinds return Unit.INSTANCE; some return null when their target is absent.
 */
public final class BackgroundTask implements Function0 {
    /**
     * Selects the branch in invoke(). Only 0 to 7 have their own branch; every other value,
     * negatives included, runs the default branch.
     */
    public final int kind;
    /**
     * Typed Object so one class can carry every job's arguments. If the kind and the input types
     * disagree, the failure shows up only as a ClassCastException inside invoke().
     */
    public final Object inputA;
    public final Object inputB;
    public final Object inputC;

    /**
     * Fixes kind at 3, so the first three arguments are later read as composer, change list and
     * slot reader.
     */
    public BackgroundTask(ComposerImpl inputA, ChangeList inputB, SlotReader inputC, MovableContentStateReference reference) {
        this.kind = 3;
        this.inputA = inputA;
        this.inputB = inputB;
        this.inputC = inputC;
    }

    /**
     * General constructor with kind as the last argument. The kind is stored as given, with no
     * range check.
     */
    public BackgroundTask(Object inputA, Object inputB, Object inputC, int kind) {
        this.kind = kind;
        this.inputA = inputA;
        this.inputB = inputB;
        this.inputC = inputC;
    }

    /**
     * Builds nothing in advance: every input is cast and read only when invoked. The return value
     * depends on kind: Unit or null, an OkHttpClient, a List of frames, an ItemProvider, or an
     * Area or null.
     */
    @Override
    public final Object invoke() {
        // Shared result. Branches whose target turns out to be absent overwrite it with null
        // before returning.
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                {
                    MapLibreMap map = (MapLibreMap) this.inputA;
                    List rings = (List) this.inputB;
                    Style style = (Style) this.inputC;
                    // The projection turns screen pixels into geographic points. The view's pixel
                    // size gives the box whose center and four corners are projected below.
                    Projection projection = map.getProjection();
                    View mapView = (MapView) projection.mapView;
                    float width = mapView.getWidth();
                    float height = mapView.getHeight();
                    // (width - 0) / 2 + 0 is just the midpoint, e.g. a 1080 by 1920 view gives
                    // PointF(540, 960).
                    LatLng center = projection.fromScreenLocation(new PointF((width - 0.0F) / 2.0F + 0.0F, (height - 0.0F) / 2.0F + 0.0F));
                    LatLng topLeft = projection.fromScreenLocation(new PointF(0.0F, 0.0F));
                    LatLng topRight = projection.fromScreenLocation(new PointF(width, 0.0F));
                    LatLng bottomRight = projection.fromScreenLocation(new PointF(width, height));
                    LatLng bottomLeft = projection.fromScreenLocation(new PointF(0.0F, height));
                    // Corners go in clockwise order from the top right. The order matters only for
                    // ties in the maximum tests below, because those tests use strict greater-than
                    // and keep the first corner found.
                    ArrayList viewCorners = new ArrayList();
                    viewCorners.add(topRight);
                    viewCorners.add(bottomRight);
                    viewCorners.add(bottomLeft);
                    viewCorners.add(topLeft);
                    // North starts at the lowest latitude and south at the highest, so the first
                    // corner sets both. The distance maxima start at 0, so any positive distance
                    // replaces them.
                    double northLat = -90.0;
                    double southLat = 90.0;
                    double maxLeft = 0.0;
                    double maxRight = 0.0;
                    double rightLongitude = 0.0;
                    double leftLongitude = 0.0;
                    Iterator it = viewCorners.iterator();
                    while (it.hasNext()) {
                        LatLng latLng = (LatLng) it.next();
                        double centerLon = Math.toRadians(center.getLongitude());
                        double pointLon = Math.toRadians(latLng.getLongitude());
                        double centerLat = Math.toRadians(center.getLatitude());
                        double pointLat = Math.toRadians(latLng.getLatitude());
                        // The terms below form the initial-bearing formula atan2(sin dLon cos
                        // lat2, cos lat1 sin lat2 - sin lat1 cos lat2 cos dLon), with the center
                        // as point 1 and the corner as point 2.
                        double deltaLon = pointLon - centerLon;
                        double sinDelta = Math.sin(deltaLon);
                        double y = Math.cos(pointLat) * sinDelta;
                        double cosCenter = Math.cos(centerLat);
                        double x1 = Math.sin(pointLat) * cosCenter;
                        double sinCenter = Math.sin(centerLat);
                        double x2 = Math.cos(pointLat) * sinCenter;
                        // Bearing from the center to the corner, in degrees
                        if (Math.atan2(y, x1 - Math.cos(deltaLon) * x2) % 6.283185307179586 * 180.0
                                / Math.PI >= 0.0) {
                            // A non-negative bearing treats the corner as lying east of the
                            // center. Its eastward gap is the raw difference when the corner's
                            // longitude is larger, else 360 minus it, so a view across the
                            // antimeridian still measures eastward. E.g. center 170 and corner
                            // -175 give |−175 − 170| = 345, and since -175 is not greater, the
                            // distance is 15.
                            double cornerLongitude = latLng.getLongitude();
                            double centerLongitude = center.getLongitude();
                            double distance = Math.abs(cornerLongitude - centerLongitude);
                            if (!(cornerLongitude > centerLongitude)) {
                                distance = 360.0 - distance;
                            }
                            // The corner with the largest eastward gap becomes the east edge.
                            if (distance > maxRight) {
                                rightLongitude = latLng.getLongitude();
                                maxRight = distance;
                            }
                        } else {
                            // Negative bearing: the mirror case, measuring westward. The corner
                            // with the largest westward gap becomes the west edge.
                            double centerLongitude = center.getLongitude();
                            double cornerLongitude = latLng.getLongitude();
                            double distance = Math.abs(centerLongitude - cornerLongitude);
                            if (!(centerLongitude > cornerLongitude)) {
                                distance = 360.0 - distance;
                            }
                            if (distance > maxLeft) {
                                leftLongitude = latLng.getLongitude();
                                maxLeft = distance;
                            }
                        }
                        // Latitude extremes are taken over all four corners, whatever their
                        // bearing.
                        if (northLat < latLng.getLatitude()) {
                            northLat = latLng.getLatitude();
                        }
                        if (southLat > latLng.getLatitude()) {
                            southLat = latLng.getLatitude();
                        }
                    }
                    // An east edge numerically below the west edge means the view crosses the
                    // antimeridian, so 360 is added to the east value. E.g. east -175 and west 170
                    // become east 185 and west 170. The arguments go in as north, east, south,
                    // west.
                    VisibleRegion visibleRegion = rightLongitude < leftLongitude
                            ? new VisibleRegion(topLeft, topRight, bottomLeft, bottomRight, LatLngBounds.from(northLat, rightLongitude + 360.0, southLat, leftLongitude))
                            : new VisibleRegion(topLeft, topRight, bottomLeft, bottomRight, LatLngBounds.from(northLat, rightLongitude, southLat, leftLongitude));
                    // Shows the "osm" layer unless zoomed in with the visible bounds lying inside the rings
                    String visibility;
                    resolved: {
                        show: {
                            // Below zoom 8 none of the ring tests run and the result is "visible".
                            if (!(map.getCameraPosition().zoom < 8.0)) {
                                Pair[] corners = new Pair[4];
                                LatLngBounds bounds = visibleRegion.latLngBounds;
                                double longitudeWest = bounds.longitudeWest;
                                double latitudeSouth = bounds.latitudeSouth;
                                double longitudeEast = bounds.longitudeEast;
                                double latitudeNorth = bounds.latitudeNorth;
                                // Throws if rings is null, but only at zoom 8 or more.
                                Intrinsics.checkNotNull(rings, "rings");
                                // Each corner is a (longitude, latitude) pair, matching the ring
                                // arrays where x is longitude and y is latitude.
                                corners[0] = new Pair(longitudeWest, latitudeSouth);
                                corners[1] = new Pair(longitudeWest, latitudeNorth);
                                corners[2] = new Pair(longitudeEast, latitudeSouth);
                                corners[3] = new Pair(longitudeEast, latitudeNorth);
                                List cornerList = CollectionsKt.listOf(corners);
                                // This block is left toward the ring-vertex check only after all
                                // four corners test inside. The first corner that tests outside
                                // breaks straight to "visible".
                                allCornersInside: {
                                    if (!cornerList.isEmpty()) {
                                        Iterator iterator = cornerList.iterator();
                                        int inside;
                                        do {
                                            if (!iterator.hasNext()) {
                                                break allCornersInside;
                                            }
                                            Pair corner = (Pair) iterator.next();
                                            double x = ((Number) corner.getFirst()).doubleValue();
                                            double y = ((Number) corner.getSecond()).doubleValue();
                                            // Reset for each corner, then flipped once per edge
                                            // crossing over every ring in the list. A point inside
                                            // two overlapping rings therefore ends up counted as
                                            // outside.
                                            inside = 0;
                                            // Even-odd point-in-polygon test across all rings
                                            for (Ring ring : (List<Ring>) rings) {
                                                double[] xs = ring.longitudes;
                                                // j is the previous vertex and starts at the last
                                                // one, so the closing edge from the last vertex back
                                                // to the first is also tested.
                                                int j = xs.length - 1;
                                                int length = xs.length;
                                                int i = 0;
                                                while (i < length) {
                                                    double[] longitudes = ring.longitudes;
                                                    double xi = longitudes[i];
                                                    double[] latitudes = ring.latitudes;
                                                    double yi = latitudes[i];
                                                    double xj = longitudes[j];
                                                    double yj = latitudes[j];
                                                    // An edge counts only when its two ends lie on
                                                    // opposite sides of the horizontal line through y.
                                                    // That also guarantees yj - yi is nonzero in the
                                                    // division below.
                                                    int above = yi > y ? 1 : 0;
                                                    int aboveOther;
                                                    if (yj > y) {
                                                        aboveOther = 1;
                                                    } else {
                                                        aboveOther = 0;
                                                    }
                                                    // Compares the corner's x with the point where the
                                                    // edge crosses height y. E.g. for the edge
                                                    // (0,0)-(10,10) and the corner (2,5), the crossing
                                                    // is 5 * 10 / 10 + 0 = 5, and 2 < 5 toggles inside.
                                                    if (above != aboveOther && x
                                                            < (y - yi) * (xj - xi) / (yj - yi) + xi) {
                                                        inside ^= 1;
                                                    }
                                                    // Moves j to the current vertex, then advances i.
                                                    j = i++;
                                                }
                                            }
                                        } while (inside != 0);
                                        break show;
                                    }
                                }
                                // Reached only when every corner tested inside. Any ring vertex
                                // within the inclusive bounds still makes the layer visible.
                                if (!rings.isEmpty()) {
                                    for (Ring ring : (List<Ring>) rings) {
                                        double[] longitudes = ring.longitudes;
                                        // Covers indices 0 to length-1 inclusive. An empty ring
                                        // gives the range 0 to -1, whose iterator yields nothing.
                                        IntProgression indices = new IntProgression(0, longitudes.length - 1, 1);
                                        if (indices instanceof Collection && ((Collection) indices).isEmpty()) {
                                            continue;
                                        }
                                        Iterator iterator = indices.iterator();
                                        while (true) {
                                            IntProgressionIterator indexIterator = (IntProgressionIterator) iterator;
                                            if (!indexIterator.hasNext()) {
                                                break;
                                            }
                                            int index = indexIterator.nextInt();
                                            double longitude = ring.longitudes[index];
                                            if (longitudeWest <= longitude && longitude <= longitudeEast) {
                                                double latitude = ring.latitudes[index];
                                                if (latitudeSouth <= latitude && latitude <= latitudeNorth) {
                                                    break show;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Hidden only when all four corners are inside and no ring vertex
                                // falls within the bounds.
                                visibility = "none";
                                break resolved;
                            }
                        }
                        visibility = "visible";
                    }
                    // A style without this layer makes the branch return null instead of Unit.
                    Layer layer = style.getLayer("osm");
                    if (layer != null) {
                        Layer.checkThread();
                        // The property is written only when it differs from the layer's current
                        // visibility, so repeated idle calls over an unchanged view do not set it
                        // again.
                        if (!Intrinsics.areEqual((String) layer.nativeGetVisibility(), visibility)) {
                            layer.setProperties(new LayoutPropertyValue("visibility", visibility));
                        }
                    } else {
                        unit = null;
                    }
                    return unit;
                }
            case 1:
                {
                    // The states are read when invoked, not at construction. The callback is
                    // always called with false first, even when the map is still null and the
                    // branch then returns null.
                    State callbackState = (MutableState) this.inputA;
                    State mapState = (MutableState) this.inputB;
                    State trackingState = (MutableState) this.inputC;
                    ((Function1) callbackState.getValue()).invoke(Boolean.FALSE);
                    MapLibreMap map = (MapLibreMap) mapState.getValue();
                    if (map != null) {
                        // With tracking on, the camera mode is set to NONE with a 750 transition,
                        // so the location camera stops following before the padding animation
                        // starts.
                        if ((Boolean) trackingState.getValue()) {
                            LocationComponent locationComponent = map.locationComponent;
                            locationComponent.checkActivationState();
                            locationComponent.locationCameraController.setCameraMode(CameraMode.NONE, locationComponent.lastLocation, 750L, null, null, null, new LocationComponent.CameraTransitionListener(null));
                            locationComponent.updateCompassListenerState(true);
                        }
                        // Zero padding on all four sides. Animation listeners are notified, then
                        // the change animates over 300.
                        CameraUpdate cameraTarget = CameraUpdateFactory.paddingTo(
                                new double[]{0.0, 0.0, 0.0, 0.0});
                        map.notifyDeveloperAnimationListeners();
                        map.transform.animateCamera(map, cameraTarget, 300, null);
                    } else {
                        unit = null;
                    }
                    return unit;
                }
            case 2:
                {
                    StateHolder session = (StateHolder) this.inputA;
                    AppConfig config = (AppConfig) this.inputB;
                    HttpSettings settings = (HttpSettings) this.inputC;
                    int initState = DriverApp.initState;
                    // The new client comes from the session's existing client through newBuilder,
                    // so that client's settings carry over. The auth interceptor is added before
                    // the client interceptor, so OkHttp runs it first.
                    OkHttpClient.Builder builder = ((OkHttpClient) session.http).newBuilder();
                    AuthInterceptor interceptor = new AuthInterceptor(config, new TokenStore(session, null));
                    List interceptors = builder.interceptors();
                    interceptors.add(interceptor);
                    interceptors.add(new ClientInterceptor(settings, session));
                    // This branch returns the built client rather than Unit.
                    return new OkHttpClient(builder);
                }
            case 3:
                {
                    ComposerImpl composer = (ComposerImpl) this.inputA;
                    ChangeList changeList = (ChangeList) this.inputB;
                    SlotReader reader = (SlotReader) this.inputC;
                    // Each field swapped in is restored in a finally block, innermost first. The
                    // composer and recorder thus get back their prior changes, reader, node
                    // count overrides and implicit root start even when the body throws.
                    ComposerChangeListWriter recorder = composer.changeListWriter;
                    ChangeList previousChanges = recorder.changeList;
                    try {
                        // From here the recorder writes into the given change list, and composer
                        // reads come from the given slot reader.
                        recorder.changeList = changeList;
                        SlotReader previousReader = composer.reader;
                        int[] previousCounts = composer.nodeCountOverrides;
                        MutableIntIntMap previousVirtualCounts = composer.nodeCountVirtualOverrides;
                        // nodeCountOverrides and nodeCountVirtualOverrides are cleared for the
                        // duration and restored afterwards.
                        composer.nodeCountOverrides = null;
                        composer.nodeCountVirtualOverrides = null;
                        try {
                            composer.reader = reader;
                            boolean previousImplicitRootStart = recorder.implicitRootStart;
                            try {
                                recorder.implicitRootStart = false;
                                throw null;
                            } finally {
                                recorder.implicitRootStart = previousImplicitRootStart;
                            }
                        } finally {
                            composer.reader = previousReader;
                            composer.nodeCountOverrides = previousCounts;
                            composer.nodeCountVirtualOverrides = previousVirtualCounts;
                        }
                    } finally {
                        recorder.changeList = previousChanges;
                    }
                }
            case 4:
                {
                    CoroutineScope scope = (CoroutineScope) this.inputA;
                    MutableState dialogState = (MutableState) this.inputB;
                    StateHolder session = (StateHolder) this.inputC;
                    // The dialog state is cleared right away, before the launched session work
                    // starts in the given scope.
                    dialogState.setValue(Boolean.FALSE);
                    // Launch is not awaited, so invoke returns Unit at once while the SessionTask
                    // runs in the scope.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionTask(session, null, 1));
                    return unit;
                }
            case 5:
                {
                    Anchor anchor = (Anchor) this.inputA;
                    SlotWriter writer = (SlotWriter) this.inputB;
                    OperationErrorContext errorContext = (OperationErrorContext) this.inputC;
                    // A null anchor keeps the writer where it is. Otherwise advanceBy gets the offset
                    // from the current position to the anchor.
                    if (anchor != null) {
                        writer.advanceBy(writer.anchorIndex(anchor) - writer.getCurrentGroup());
                    }
                    // The trace starts at the writer's current group, which is the anchor's group
                    // when an anchor was given.
                    List path = ComposeStackTraceBuilderKt.buildTrace(writer, null, writer.getCurrentGroup(), null);
                    // The group offset of the last frame becomes the key handed to the error
                    // context. An empty trace gives a null key.
                    ComposeStackTraceFrame lastEntry = (ComposeStackTraceFrame) CollectionsKt.lastOrNull(path);
                    Integer key;
                    if (lastEntry != null) {
                        key = lastEntry.getGroupOffset();
                    } else {
                        key = null;
                    }
                    List entries = errorContext.buildStackTrace(key);
                    // Only with a key and matching entries is the first entry replaced by a
                    // key-only ComposeStackTraceFrame. For example, [e0, e1, e2] becomes
                    // [ComposeStackTraceFrame(null, key), e1, e2].
                    if (key != null && !entries.isEmpty()) {
                        ComposeStackTraceFrame firstEntry = (ComposeStackTraceFrame) CollectionsKt.first(entries);
                        // rest is the entries without the first one. RandomAccess lists are copied
                        // by index and other lists through a list iterator from index 1. E.g. a
                        // size of 1 gives an empty rest, and a size of 2 gives just the last
                        // entry.
                        int remaining = entries.size() - 1;
                        List rest;
                        if (remaining <= 0) {
                            rest = CollectionsKt.emptyList();
                        } else if (remaining == 1) {
                            rest = CollectionsKt.listOf(CollectionsKt.last(entries));
                        } else {
                            ArrayList copy = new ArrayList<>(remaining);
                            if (entries instanceof RandomAccess) {
                                int size = entries.size();
                                for (int i = 1; i < size; i++) {
                                    copy.add(entries.get(i));
                                }
                            } else {
                                Iterator iterator = entries.listIterator(1);
                                while (iterator.hasNext()) {
                                    copy.add(iterator.next());
                                }
                            }
                            rest = copy;
                        }
                        firstEntry.getClass();
                        entries = CollectionsKt.plus(CollectionsKt.listOf(new ComposeStackTraceFrame(null, key)), rest);
                    }
                    // Returns the writer-side frames followed by the context entries, as a List
                    // rather than Unit.
                    return CollectionsKt.plus(path, entries);
                }
            case 6:
                {
                    ContentInViewNode node = (ContentInViewNode) this.inputA;
                    UpdatableAnimationState animationState = (UpdatableAnimationState) this.inputB;
                    BringIntoViewSpec spec = (BringIntoViewSpec) this.inputC;
                    BringIntoViewRequestPriorityQueue queue = node.bringIntoViewRequests;
                    // Resumes pending requests from the newest while their bounds are no longer needed
                    while (true) {
                        MutableVector requests = queue.requests;
                        int size = requests.getSize();
                        if (size == 0) {
                            break;
                        }
                        if (size == 0) {
                            throw new NoSuchElementException("MutableVector is empty.");
                        }
                        size--;
                        // The newest request sits at the end of the vector. A bounds supplier that
                        // returns null counts as visible, so that request is resumed too.
                        Area bounds = (Area) ((Request) requests.getContent()[size]).bounds.invoke();
                        if (bounds == null ? false : !node.isFullyVisible(bounds, node.viewportSize)) {
                            break;
                        }
                        // Removing the last element takes the same request just inspected.
                        // Resuming it with Unit lets the waiting caller continue.
                        MutableVector pending = queue.requests;
                        ((Request) pending.removeAt(pending.getSize() - 1)).continuation.resumeWith(unit);
                    }
                    // Focused-child tracking ends once the focused bounds are fully visible. Null
                    // focused bounds leave tracking on.
                    if (node.trackingFocusedChild) {
                        Area focused = node.focusedBounds();
                        if (focused != null ? node.isFullyVisible(focused, node.viewportSize) : false) {
                            node.trackingFocusedChild = false;
                        }
                    }
                    // The scroll delta is computed only after settled requests are removed, and is
                    // written into the animation state.
                    animationState.setValue(ContentInViewNode.calculateScrollDelta(node, spec));
                    return unit;
                }
            case 7:
                {
                    State contentHolder = (State) this.inputA;
                    ListState listState = (ListState) this.inputB;
                    LazyItemScopeImpl itemScope = (LazyItemScopeImpl) this.inputC;
                    LazyListIntervalContent content = (LazyListIntervalContent) contentHolder.getValue();
                    // The key index map is built over the list state's current nearest range and
                    // the content read from the holder, so the provider follows the latest content
                    // and scroll position.
                    NearestRangeKeyIndexMap keyIndexMap = new NearestRangeKeyIndexMap(listState.scrollPosition.getNearestRangeState().getValue(), content);
                    return new ItemProvider(listState, content, itemScope, keyIndexMap);
                }
            default:
                {
                    BringIntoViewResponderNode node = (BringIntoViewResponderNode) this.inputA;
                    Area result = null;
                    // A null rectangle from localRect makes this branch return null.
                    Area rect = BringIntoViewResponderNode.localRect(node, (LayoutCoordinates) this.inputB, (Function0) this.inputC);
                    if (rect != null) {
                        ContentInViewNode responder = node.responder;
                        // A packed viewport size of 0 means the parents have not been placed yet,
                        // and the helper throws IllegalStateException.
                        if (SizeOps.equal(responder.viewportSize, 0L)) {
                            InlineClassHelperKt.throwIllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.");
                        }
                        // Flips the sign bits of both packed offset components
                        result = rect.translate(responder.relocationOffset(rect, responder.viewportSize) ^ 0x8000000080000000L);
                    }
                    return result;
                }
        }
    }
}
