package app.location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.MultiLineString;
import org.maplibre.geojson.Point;

// Variant 0 builds the route GeoJSON; variant 1 revokes the viewer session.
public final class RouteLayerTask extends e5.i_2 implements l5.e_2 {
    public final int variant;
    public Object input;
    public final Object $depot;
    public final Object $remainingSlices;

    /**
     * Field names do not match contents here: input holds the trip parts, $remainingSlices the
     * points state and $depot the depot.
     */
    public RouteLayerTask(TripParts tripParts, y4.f_2 pointsState, MapPoint mapPoint, c5.c_2 completion) {
        super(2, completion);
        this.variant = 0;
        this.input = tripParts;
        this.$remainingSlices = pointsState;
        this.$depot = mapPoint;
    }

    /**
     * Here $remainingSlices holds the bearer token and $depot the client holder.
     */
    public RouteLayerTask(String token, b3.v_2 clientHolder, c5.c_2 completion) {
        super(2, completion);
        this.variant = 1;
        this.$remainingSlices = token;
        this.$depot = clientHolder;
    }

    @Override
    public final c5.c_2 l(c5.c_2 completion, Object obj) {
        switch (this.variant) {
            case 0:
                return new RouteLayerTask((TripParts) this.input, (y4.f_2) this.$remainingSlices, (MapPoint) this.$depot, completion);
            default:
                RouteLayerTask routeLayerTask = new RouteLayerTask((String) this.$remainingSlices, (b3.v_2) this.$depot, completion);
                routeLayerTask.input = obj;
                return routeLayerTask;
        }
    }

    @Override
    public final Object o(Object obj) {
        FeatureCollection fromFeatures;
        Object result;
        a2.d_2 requestBuilder;
        switch (this.variant) {
            case 0:
                y4.a_2.e(obj);
                TripParts tripParts = (TripParts) this.input;
                y4.f_2 pointsState = (y4.f_2) this.$remainingSlices;
                // A null points state leaves list null, so no route lines are built and only the
                // depot can appear.
                List list = pointsState != null ? (List) pointsState.getValue() : null;
                MapPoint mapPoint = (MapPoint) this.$depot;
                ArrayList<Feature> arrayList = new ArrayList<>();
                if (tripParts != null) {
                    Object list2 = tripParts.remaining;
                    Object list3 = tripParts.traveled;
                    if (list != null) {
                        // An empty slice list adds no feature at all rather than an empty line.
                        // With nothing traveled and a depot set, the collection holds two
                        // features: remaining and depot.
                        if (!((Collection) list3).isEmpty()) {
                            Iterable<Slice> iterable = (Iterable) list3;
                            ArrayList arrayList2 = new ArrayList(z4.m_2.i(iterable, 10));
                            for (Slice slice : iterable) {
                                arrayList2.add(MapScreenKt.buildPointList(slice, list));
                            }
                            // Each slice becomes one line string inside a single MultiLineString.
                            Feature fromGeometry = Feature.fromGeometry(MultiLineString.fromLngLats(arrayList2));
                            // The part property tells the traveled, remaining and depot features
                            // apart within one collection.
                            fromGeometry.addStringProperty("part", "traveled");
                            arrayList.add(fromGeometry);
                        }
                        if (!((Collection) list2).isEmpty()) {
                            Iterable<Slice> iterable2 = (Iterable) list2;
                            ArrayList arrayList3 = new ArrayList(z4.m_2.i(iterable2, 10));
                            for (Slice slice2 : iterable2) {
                                arrayList3.add(MapScreenKt.buildPointList(slice2, list));
                            }
                            Feature fromGeometry2 = Feature.fromGeometry(MultiLineString.fromLngLats(arrayList3));
                            fromGeometry2.addStringProperty("part", "remaining");
                            arrayList.add(fromGeometry2);
                        }
                    }
                }
                if (mapPoint != null) {
                    // GeoJSON points take longitude first, then latitude.
                    Feature fromGeometry3 = Feature.fromGeometry(Point.fromLngLat(mapPoint.longitude, mapPoint.latitude));
                    fromGeometry3.addStringProperty("part", "depot");
                    arrayList.add(fromGeometry3);
                }
                // With no trip parts and no depot this is an empty collection, never null.
                fromFeatures = FeatureCollection.fromFeatures(arrayList);
                m5.j_2.d("fromFeatures(...)", fromFeatures);
                return fromFeatures;
            default:
                x5.s_2 scope = (x5.s_2) this.input;
                y4.a_2.e(obj);
                String token = (String) this.$remainingSlices;
                b3.v_2 clientHolder = (b3.v_2) this.$depot;
                try {
                    requestBuilder = new a2.d_2();
                    requestBuilder.l(u5.h_2.p0("https://api.service.example", '/') + "/v1/viewer-session/revoke");
                    requestBuilder.h("Authorization", "Bearer ".concat(token));
                    // The body is the empty JSON object, two bytes long.
                    byte[] bytes = "{}".getBytes(u5.a_2.a);
                    m5.j_2.d("this as java.lang.String).getBytes(charset)", bytes);
                    int length = bytes.length;
                    p6.b_2.b(bytes.length, 0, length);
                    requestBuilder.j("POST", new o6.t_2(null, length, bytes));
                    o6.s_2 request = requestBuilder.e();
                    // A new client is built from the held client's builder, so the held client is
                    // left unchanged.
                    o6.p_2 clientBuilder = ((o6.q_2) clientHolder.d).a();
                    TimeUnit unit = TimeUnit.SECONDS;
                    clientBuilder.a();
                    o6.q_2 client = new o6.q_2(clientBuilder);
                    // The response is closed unread and its status is never checked, so only a
                    // thrown exception turns the result into a failure.
                    new s6.i_2(client, request).g().close();
                    result = y4.w_2.a;
                } catch (Throwable th) {
                    // Any Throwable is captured rather than propagated; the caller always gets a
                    // y4.k_2 holding either y4.w_2.a or the captured failure.
                    result = y4.a_2.b(th);
                }
                return new y4.k_2(result);
        }
    }

    @Override // l5.e_2
    public final Object g(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Both variants do the same here: build a fresh task through l, then run o with
                // y4.w_2.a.
                return ((RouteLayerTask) l((c5.c_2) obj2, (x5.s_2) obj)).o(y4.w_2.a);
            default:
                return ((RouteLayerTask) l((c5.c_2) obj2, (x5.s_2) obj)).o(y4.w_2.a);
        }
    }
}
