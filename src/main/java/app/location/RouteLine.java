/*
 * Turns a longitude/latitude polyline into flat local coordinates in meters around its first
 * vertex, then indexes each vertex by its distance along the line. lowerBound, segmentIndex and
 * segmentFraction search and interpolate that index, and slice combines them to cut out the piece
 * between two distances. The lats array is indexed by the length of lngs, so it must be at least
 * as long.
 */
package app.location;

import kotlin.ranges.RangesKt;

/** A trip polyline with its local metric projection and cumulative-distance index. */
public final class RouteLine {
    public final double[] lngs;
    public final double[] lats;
    /** Cumulative meters from the start, per vertex. */
    public final double[] distances;
    public final double originLng;
    public final double originLat;
    public final double metersPerLng;
    public final double metersPerLat;
    public final double[] xs;
    public final double[] ys;

    public RouteLine(double[] lngs, double[] lats) {
        this.lngs = lngs;
        this.lats = lats;
        this.originLng = lngs.length == 0 ? 0.0 : lngs[0];
        this.originLat = lats.length == 0 ? 0.0 : lats[0];
        // A degree of longitude shrinks with the cosine of the origin latitude, for example
        // 111,194.93 m at latitude 0 and about 55,597.46 m at latitude 60; the origin's scale is
        // used for every vertex.
        this.metersPerLng = Math.cos(this.originLat * Math.PI / 180.0) * Math.PI / 180.0 * 6_371_000.0;
        // One degree of latitude on a sphere of radius 6,371 km.
        this.metersPerLat = 111194.92664455874;

        double[] px = new double[lngs.length];
        for (int i = 0; i < lngs.length; i++) px[i] = (lngs[i] - this.originLng) * this.metersPerLng;
        this.xs = px;
        double[] py = new double[lngs.length];
        for (int i = 0; i < lngs.length; i++) py[i] = (lats[i] - this.originLat) * this.metersPerLat;
        this.ys = py;

        double[] dist = new double[lngs.length];
        for (int i = 1; i < lngs.length; i++) {
            double dx = xs[i] - xs[i - 1];
            double dy = ys[i] - ys[i - 1];
            // Example: longitudes 0, 0.001 and 0.002 on the equator give distances 0, about 111.19
            // and about 222.39 m. Repeated vertices add 0, so the values never decrease, which the
            // binary searches rely on.
            dist[i] = dist[i - 1] + Math.sqrt(dx * dx + dy * dy);
        }
        this.distances = dist;
    }

    /** First index i in [0, size] with distances[i] >= target when [strict], else with distances[i] > target. */
    public final int lowerBound(double target, boolean strict) {
        int lo = 0, hi = distances.length;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            // Example with distances 0, 100, 200 and target 100: strict gives 1 and non-strict
            // gives 2; a target past the end gives the size.
            if (distances[mid] < target || (!strict && distances[mid] == target)) lo = mid + 1;
            else hi = mid;
        }
        return lo;
    }

    public final double segmentFraction(double distance, int segment) {
        double span = distances[segment + 1] - distances[segment];
        // A zero-length segment from repeated vertices returns 0 instead of dividing by zero; the
        // clamp pins distances outside the segment to its endpoints.
        if (span == 0.0) return 0.0;
        return RangesKt.coerceIn((distance - distances[segment]) / span, 0.0, 1.0);
    }

    /** Sub-polyline between two distances, with its exact start and end points. */
    public final Slice slice(double fromDistance, double toDistance) {
        // Fewer than two vertices, or an empty or reversed range, gives null.
        if (lngs.length < 2 || toDistance <= fromDistance) return null;
        int fromSeg = segmentIndex(fromDistance);
        int toSeg = segmentIndex(toDistance);
        double startLng = lngs[fromSeg] + (lngs[fromSeg + 1] - lngs[fromSeg]) * segmentFraction(fromDistance, fromSeg);
        double startLat = lats[fromSeg] + (lats[fromSeg + 1] - lats[fromSeg]) * segmentFraction(fromDistance, fromSeg);
        // Vertices vStart up to vEnd - 1 lie strictly inside the range: with distances 0, 100,
        // 200, a slice from 50 to 150 gets vStart 1 and vEnd 2, with its ends halfway along
        // segments 0 and 1.
        int vStart = lowerBound(fromDistance, false);
        int vEnd = lowerBound(toDistance, true);
        double endLng = lngs[toSeg] + (lngs[toSeg + 1] - lngs[toSeg]) * segmentFraction(toDistance, toSeg);
        double endLat = lats[toSeg] + (lats[toSeg + 1] - lats[toSeg]) * segmentFraction(toDistance, toSeg);
        return new Slice(startLng, startLat, vStart, vEnd, endLng, endLat);
    }

    /** Segment containing [distance], found by binary search over the cumulative index. */
    public final int segmentIndex(double distance) {
        // Finds the first segment whose end distance reaches the target: with distances 0, 100,
        // 200, 150 gives 1 and 100 gives 0. Values past either end give the last or first segment,
        // and fewer than two vertices give 0.
        int lo = 0, hi = lngs.length - 2;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (distances[mid + 1] < distance) lo = mid + 1;
            else hi = mid;
        }
        return Math.max(0, lo);
    }

    public final double totalLength() {
        // An empty line has no last distance to read, so it reports 0.
        return lngs.length == 0 ? 0.0 : distances[distances.length - 1];
    }
}
