/*
 * Coroutine body with two jobs, selected by variant. Variant 0 turns trip parts and a shared point
 * list into a GeoJSON FeatureCollection with up to three features, each tagged by a "part"
 * property: traveled lines, remaining lines and a depot point. Variant 1 POSTs an empty JSON
 * object with a bearer token to the revoke endpoint under the configured base URL, then reports
 * null or the caught exception through MapScreenKt.resultOf. invoke always goes through create, so
 * each run gets a fresh task built from the same captured values.
 */
package app.location;

import app.core.holder.StateHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.MultiLineString;
import org.maplibre.geojson.Point;

// Variant 0 builds the route GeoJSON; variant 1 revokes the viewer session.
public final class RouteLayerTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The two constructors set only 0 or 1; create and invokeSuspend send every non-zero value to
     * the variant-1 path.
     */
    public final int variant;
    /**
     * Not final because create stores the coroutine scope here for variant 1 after construction.
     */
    public Object input;
    public final Object $depotOrClient;
    public final Object $pointsOrToken;

    /**
     * Fields are shared by both variants here: input holds the trip parts, $pointsOrToken the
     * points state and $depotOrClient the depot.
     */
    public RouteLayerTask(TripParts tripParts, Lazy pointsState, MapPoint mapPoint, Continuation completion) {
        super(2, completion);
        this.variant = 0;
        this.input = tripParts;
        this.$pointsOrToken = pointsState;
        this.$depotOrClient = mapPoint;
    }

    /**
     * Here $pointsOrToken holds the bearer token and $depotOrClient the client holder.
     */
    public RouteLayerTask(String token, StateHolder clientHolder, Continuation completion) {
        super(2, completion);
        this.variant = 1;
        this.$pointsOrToken = token;
        this.$depotOrClient = clientHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        switch (this.variant) {
            case 0:
                // For variant 0 the scope argument obj is ignored; only the captured values carry
                // over.
                return new RouteLayerTask((TripParts) this.input, (Lazy) this.$pointsOrToken, (MapPoint) this.$depotOrClient, completion);
            default:
                RouteLayerTask routeLayerTask = new RouteLayerTask((String) this.$pointsOrToken, (StateHolder) this.$depotOrClient, completion);
                routeLayerTask.input = obj;
                return routeLayerTask;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        FeatureCollection fromFeatures;
        Object result;
        Request.Builder requestBuilder;
        switch (this.variant) {
            case 0:
                // Rethrows if the resume value is a failure, before any work is done.
                ResultKt.throwOnFailure(obj);
                TripParts tripParts = (TripParts) this.input;
                Lazy pointsState = (Lazy) this.$pointsOrToken;
                // A null points state leaves points null, so no route lines are built and only the
                // depot can appear.
                List points = pointsState != null ? (List) pointsState.getValue() : null;
                MapPoint mapPoint = (MapPoint) this.$depotOrClient;
                ArrayList<Feature> features = new ArrayList<>();
                // A null tripParts skips both line features, and an empty slice list skips its own
                // feature, so no line feature is added for an empty list.
                if (tripParts != null) {
                    Object remaining = tripParts.remaining;
                    Object traveled = tripParts.traveled;
                    if (points != null) {
                        if (!((Collection) traveled).isEmpty()) {
                            Iterable<Slice> iterable = (Iterable) traveled;
                            // Presized to the slice count, since traveled is a Collection.
                            ArrayList traveledLines = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                            for (Slice slice : iterable) {
                                // Each slice becomes one line of points taken from the shared
                                // list; for example, two traveled slices give one MultiLineString
                                // with two lines.
                                traveledLines.add(MapScreenKt.segmentPoints(slice, points));
                            }
                            Feature traveledFeature = Feature.fromGeometry(MultiLineString.fromLngLats(traveledLines));
                            traveledFeature.addStringProperty("part", "traveled");
                            features.add(traveledFeature);
                        }
                        if (!((Collection) remaining).isEmpty()) {
                            Iterable<Slice> iterable2 = (Iterable) remaining;
                            ArrayList remainingLines = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                            for (Slice slice2 : iterable2) {
                                remainingLines.add(MapScreenKt.segmentPoints(slice2, points));
                            }
                            Feature remainingFeature = Feature.fromGeometry(MultiLineString.fromLngLats(remainingLines));
                            remainingFeature.addStringProperty("part", "remaining");
                            features.add(remainingFeature);
                        }
                    }
                }
                if (mapPoint != null) {
                    // GeoJSON positions are ordered longitude first, then latitude.
                    Feature depotFeature = Feature.fromGeometry(Point.fromLngLat(mapPoint.longitude, mapPoint.latitude));
                    depotFeature.addStringProperty("part", "depot");
                    features.add(depotFeature);
                }
                // With nothing added, this still yields an empty collection rather than null.
                fromFeatures = FeatureCollection.fromFeatures(features);
                Intrinsics.checkNotNullExpressionValue(fromFeatures, "fromFeatures(...)");
                return fromFeatures;
            default:
                CoroutineScope scope = (CoroutineScope) this.input;
                ResultKt.throwOnFailure(obj);
                String token = (String) this.$pointsOrToken;
                StateHolder clientHolder = (StateHolder) this.$depotOrClient;
                try {
                    requestBuilder = new Request.Builder();
                    // Every trailing slash is trimmed first, so a base ending in "/" or "//" still
                    // gets exactly one slash before v1.
                    requestBuilder.url(StringsKt.trimEnd(clientHolder.config.url, new char[]{'/'}) + "/v1/viewer-session/revoke");
                    requestBuilder.header("Authorization", "Bearer ".concat(token));
                    // The body is the two bytes of an empty JSON object, sent with a null media
                    // type.
                    byte[] bytes = "{}".getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    int length = bytes.length;
                    // The offset is 0 and the count is the full length, so this check passes for
                    // this array.
                    Util.checkOffsetAndCount(bytes.length, 0, length);
                    requestBuilder.method("POST", RequestBody.create(bytes, null, 0, length));
                    Request request = requestBuilder.build();
                    // The derived client keeps the holder client's settings and connection pool
                    // but caps the whole call at 10 seconds.
                    OkHttpClient.Builder clientBuilder = clientHolder.http.newBuilder();
                    clientBuilder.callTimeout(10, TimeUnit.SECONDS);
                    OkHttpClient client = new OkHttpClient(clientBuilder);
                    // The response is closed at once and its status is not read, so any completed
                    // HTTP exchange counts as success; only an exception becomes a failure.
                    client.newCall(request).execute().close();
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    // Any Throwable is captured rather than propagated; the caller always gets a
                    // result holding either Unit or the captured failure.
                    result = ResultKt.createFailure(th);
                }
                // resultOf receives null on success or the captured exception on failure.
                return MapScreenKt.resultOf(result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Both variants do the same here: build a fresh task through create, then run invokeSuspend with
                // Unit.
                return ((RouteLayerTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((RouteLayerTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
