package app.bluetooth;

import b.HashUtil;
import k6.n0_2;
import m5.j_2;

/**
 * Immutable snapshot value. equals and hashCode cover all nine fields.
 */
public final class RouteSnapshot {
    public static final RouteSnapshotCompanion Companion;
    public static final y4.f_2[] childSerializers;
    public final OutdatedInfo outdated;
    public final boolean closed;
    public final java.lang.String code;
    public final java.lang.String generatedAt;
    public final java.lang.String name;
    public final java.lang.String routeId;
    public final java.util.List stops;
    public final SnapshotTrip trip;
    public final long version;

    static {
        RouteSnapshotCompanion companion = new RouteSnapshotCompanion();
        Companion = companion;
        // only the stops field (index 5) needs its own lazily created serializer
        a0.a_2 stopsSerializerInit = new a0.a_2(2);
        y4.g_2 mode = y4.g_2.PUBLICATION;
        // The array is indexed by field position. Null entries mean the serializer for that field
        // is given directly in RouteSnapshotSerializer.c().
        childSerializers = new y4.f_2[]{null, null, null, null, null, y4.a_2.c(mode, stopsSerializerInit), null, null, null};
    }

    public RouteSnapshot(int seen0, long version, java.lang.String routeId, java.lang.String code, java.lang.String name, boolean closed, java.util.List stops, SnapshotTrip trip, OutdatedInfo outdated, java.lang.String generatedAt) {
        super();
        // 303 is the bit mask of the required fields
        int i = seen0 & 303;
        if (303 != i) {
            n0_2.d(seen0, 0x12F, RouteSnapshotSerializer.INSTANCE.d());
            // If n0_2.d returns, throw null still aborts with a NullPointerException, so
            // construction never completes with a required field missing.
            throw null;
        }
        this.version = version;
        this.routeId = routeId;
        this.code = code;
        this.name = name;
        // An absent optional field takes its default (false or null) whatever argument was passed.
        if ((seen0 & 16) == 0) {
            this.closed = false;
        } else {
            this.closed = closed;
        }
        this.stops = stops;
        if ((seen0 & 64) == 0) {
            this.trip = null;
        } else {
            this.trip = trip;
        }
        if ((seen0 & 128) == 0) {
            this.outdated = null;
        } else {
            this.outdated = outdated;
        }
        this.generatedAt = generatedAt;
    }

    @Override
    public final boolean equals(java.lang.Object other) {
        if (this == (other)) {
            return true;
        }
        if (!(other instanceof RouteSnapshot)) {
            return false;
        }
        RouteSnapshot snapshot = (RouteSnapshot) other;
        if (this.version != (snapshot.version)) {
            return false;
        }
        if (!j_2.a(this.routeId, snapshot.routeId)) {
            return false;
        }
        if (!j_2.a(this.code, snapshot.code)) {
            return false;
        }
        if (!j_2.a(this.name, snapshot.name)) {
            return false;
        }
        if (this.closed != snapshot.closed) {
            return false;
        }
        if (!j_2.a(this.stops, snapshot.stops)) {
            return false;
        }
        if (!j_2.a(this.trip, snapshot.trip)) {
            return false;
        }
        if (!j_2.a(this.outdated, snapshot.outdated)) {
            return false;
        }
        if (!j_2.a(this.generatedAt, snapshot.generatedAt)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashing is a 31-multiplier chain over the fields in equals order.
        int base = HashUtil.d(HashUtil.c(HashUtil.c(HashUtil.c(Long.hashCode(this.version) * 31, 31, this.routeId), 31, this.code), 31, this.name), 31, this.closed);
        // stops and generatedAt are dereferenced without a null check because they are required
        // fields.
        int withStops = (this.stops.hashCode() + base) * 31;
        SnapshotTrip snapshotTrip = this.trip;
        int withTrip = (withStops + (snapshotTrip == null ? 0 : snapshotTrip.hashCode())) * 31;
        OutdatedInfo outdatedInfo = this.outdated;
        int withOutdated = (withTrip + (outdatedInfo != null ? outdatedInfo.hashCode() : 0)) * 31;
        return this.generatedAt.hashCode() + withOutdated;
    }

    @Override
    public final java.lang.String toString() {
        return "RouteSnapshot(version=" + this.version + ", routeId=" + this.routeId + ", code=" + this.code + ", name=" + this.name + ", closed=" + this.closed + ", stops=" + this.stops + ", trip=" + this.trip + ", outdated=" + this.outdated + ", generatedAt=" + this.generatedAt + ")";
    }
}
