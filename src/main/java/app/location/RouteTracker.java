package app.location;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/** Projects positions onto the route polyline. */
public final class RouteTracker {
    public final RouteLine line;
    public double traveledMeters;
    public int segmentIndex;
    public double lastLng;
    public double lastLat;
    /** Route distance of the point found by the last call to [projectedDistSq]. */
    public double routeDistance;

    public RouteTracker(RouteLine line) {
        Intrinsics.checkNotNullParameter(line, "line");
        this.line = line;
        this.traveledMeters = RangesKt.coerceIn(0.0, 0.0, line.totalLength());
    }

    /**
     * Projects the point ([x], [y]), in meters of the line's local projection, onto the route
     * between [progressMeters] and [progressWindowMeters]; null when no segment lies within
     * [toleranceMeters]. When given, [headingDegrees] (clockwise from north) must be within 60
     * degrees of the segment's bearing. Returns the route distance of the match.
     */
    public final Double matchOnRoute(double x, double y, Double headingDegrees, double toleranceMeters, double progressMeters, double progressWindowMeters) {
        // Returns null when the window is negative or progress lies beyond the route's end.
        if (progressWindowMeters < 0.0 || progressMeters > this.line.totalLength()) return null;
        int start = this.line.segmentIndex(Math.max(0.0, progressMeters));
        double bestDist = toleranceMeters * toleranceMeters;
        boolean found = false;
        // The scan stops at the first segment that starts beyond the window.
        for (int i = start; i < this.line.lngs.length - 1 && this.line.distances[i] <= progressWindowMeters; i++) {
            double distSq = projectedDistSq(i, x, y);
            // routeDistance must be read right after projectedDistSq, which overwrites it on every
            // call.
            if (distSq <= bestDist && progressMeters <= this.routeDistance && this.routeDistance <= progressWindowMeters && headingMatches(i, headingDegrees)) {
                bestDist = distSq;
                found = true;
            }
        }
        if (!found) return null;
        // The second pass accepts the earliest segment within the best distance plus 3 m, so a
        // close match nearer current progress beats a slightly closer one further on. A 4 m best
        // gives slack 49 m².
        double tol = Math.sqrt(bestDist) + 3.0;
        double slack = tol * tol;
        for (int i2 = start; i2 < this.line.lngs.length - 1 && this.line.distances[i2] <= progressWindowMeters; i2++) {
            double distSq2 = projectedDistSq(i2, x, y);
            if (distSq2 <= slack && progressMeters <= this.routeDistance && this.routeDistance <= progressWindowMeters && headingMatches(i2, headingDegrees)) {
                return Double.valueOf(this.routeDistance);
            }
        }
        return null;
    }

    public final double projectedDistSq(int i, double x, double y) {
        double ax = this.line.xs[i];
        double ay = this.line.ys[i];
        double dx = this.line.xs[i + 1] - ax;
        double dy = this.line.ys[i + 1] - ay;
        double len = (dx * dx) + (dy * dy);
        // t locates the foot of the perpendicular along the segment. A zero-length segment uses
        // its start vertex.
        double t = len == 0.0 ? 0.0 : RangesKt.coerceIn(((y - ay) * dy + (x - ax) * dx) / len, 0.0, 1.0);
        double diffX = (ax + (dx * t)) - x;
        double diffY = (ay + (dy * t)) - y;
        this.routeDistance = this.line.distances[i] + ((this.line.distances[i + 1] - this.line.distances[i]) * t);
        return (diffX * diffX) + (diffY * diffY);
    }

    public final boolean headingMatches(int i, Double d) {
        if (d == null) return true;
        double dx = this.line.xs[i + 1] - this.line.xs[i];
        double dy = this.line.ys[i + 1] - this.line.ys[i];
        // A zero-length segment has no bearing and never matches a heading.
        if (dx == 0.0 && dy == 0.0) return false;
        // atan2(dx, dy) gives a bearing clockwise from north, so dx = 1, dy = 0 gives 90°.
        double segDegrees = (Math.atan2(dx, dy) * 180.0) / Math.PI;
        // Wraps the difference into [-180, 180). A heading of 350 against a segment at 10 gives
        // -20.
        double delta = ((((d.doubleValue() - segDegrees) % 360.0) + 540.0) % 360.0) - 180.0;
        return Math.abs(delta) <= 60.0;
    }
}
