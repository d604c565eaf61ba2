/*
 * Holds one route snapshot: version, ids and name, a closed flag, the list of stops, an optional
 * trip and outdated record, and a generation timestamp. RouteSnapshotSerializer.deserialize
 * collects the fields into a seen bit mask and calls the constructor, which rejects the snapshot
 * when a required field is absent and fills absent optional fields with defaults. Equality,
 * hashing and toString cover all nine fields.
 */
package app.bluetooth;

import util.Outlines;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RouteSnapshot {
    public static final RouteSnapshotCompanion Companion;
    /**
     * Shared with RouteSnapshotSerializer, which reads slot 5 both when encoding and when
     * decoding.
     */
    public static final Lazy[] childSerializers;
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
        Companion = new RouteSnapshotCompanion();
        // only the stops field (index 5) needs its own lazily created serializer
        Function0 stopsSerializerInit = () -> BuiltinSerializersKt.ListSerializer(SnapshotStopSerializer.INSTANCE);
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        // The array is indexed by field position. Null entries mean the serializer for that field
        // is given directly in RouteSnapshotSerializer.childSerializers().
        childSerializers = new Lazy[]{null, null, null, null, null, LazyKt.lazy(mode, stopsSerializerInit), null, null, null};
    }

    public RouteSnapshot(int seen0, long version, java.lang.String routeId, java.lang.String code, java.lang.String name, boolean closed, java.util.List stops, SnapshotTrip trip, OutdatedInfo outdated, java.lang.String generatedAt) {
        super();
        // 303 is the bit mask of the required fields
        if (303 != (seen0 & 303)) {
            // 0x12F is 303 in hex: bits 1, 2, 4, 8, 32 and 256 stand for version, routeId, code,
            // name, stops and generatedAt. A missing closed, trip or outdated never fails here.
            PluginExceptionsKt.throwMissingFieldException(seen0, 0x12F, RouteSnapshotSerializer.INSTANCE.getDescriptor());
            // If throwMissingFieldException returns, throw null still aborts with a NullPointerException, so
            // construction never completes with a required field missing.
            throw null;
        }
        this.version = version;
        this.routeId = routeId;
        this.code = code;
        this.name = name;
        // Bit 16 marks closed as present; when it is absent the field falls back to false.
        if ((seen0 & 16) == 0) {
            this.closed = false;
        } else {
            this.closed = closed;
        }
        this.stops = stops;
        // Bits 64 and 128 mark trip and outdated; each absent one becomes null.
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
        // Fields are compared in declaration order, with nullable values compared through
        // Intrinsics.areEqual.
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
        if (!Intrinsics.areEqual(this.routeId, snapshot.routeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, snapshot.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, snapshot.name)) {
            return false;
        }
        if (this.closed != snapshot.closed) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stops, snapshot.stops)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trip, snapshot.trip)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.outdated, snapshot.outdated)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.generatedAt, snapshot.generatedAt)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Version, routeId, code, name and closed are folded through the Outlines helpers with
        // multiplier 31.
        int base = Outlines.hashBoolean(Outlines.hashString(Outlines.hashString(Outlines.hashString(Long.hashCode(this.version) * 31, 31, this.routeId), 31, this.code), 31, this.name), 31, this.closed);
        // The remaining fields are added one at a time; every sum is multiplied by 31 except the
        // last one, which adds generatedAt.
        int withStops = (this.stops.hashCode() + base) * 31;
        SnapshotTrip snapshotTrip = this.trip;
        // A null trip or outdated contributes 0 to the hash.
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
