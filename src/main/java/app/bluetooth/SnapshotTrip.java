/*
 * Holds one trip's route snapshot as an immutable value built by kotlinx.serialization. The
 * generated constructor checks a presence bitmask and fills absent optional fields with defaults.
 * equals, hashCode and toString cover all ten fields in the serialized order, revision through
 * computedAt.
 */
package app.bluetooth;

import java.util.List;

import util.Outlines;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SnapshotTrip {
    public static final SnapshotTripCompanion Companion = new SnapshotTripCompanion();
    /**
     * Indexed by serialized field position; only positions 5 and 6, the two lists, hold a
     * list-of-int serializer. It is built lazily in PUBLICATION mode, where concurrent first uses
     * may each build one but a single value is kept.
     */
    public static final Lazy[] childSerializers;
    public final String computedAt;
    public final double distanceM;
    /**
     * Depot coordinates stay null when absent from the input, while legEnds and doneLegs become
     * empty lists instead.
     */
    public final Double depotLatitude;
    public final Double depotLongitude;
    public final double durationS;
    public final String geometry;
    public final List legEnds;
    public final List doneLegs;
    public final String revision;
    public final String source;

    static {
        Function0 legEndsSerializer = () -> BuiltinSerializersKt.ListSerializer(IntSerializer.INSTANCE);
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        childSerializers = new Lazy[]{null, null, null, null, null, LazyKt.lazy(mode, legEndsSerializer), LazyKt.lazy(mode, () -> BuiltinSerializersKt.ListSerializer(IntSerializer.INSTANCE)), null, null, null};
    }

    public SnapshotTrip(int seen, String revision, String source, double distanceM, double durationS, String geometry, List legEnds, List doneLegs, Double depotLatitude, Double depotLongitude, String computedAt) {
        // Bits 0-4 y 9 de `seen` son obligatorios; 5-8 marcan los campos opcionales presentes.
        if (543 != (seen & 543)) {
                // The following throw null ends this branch for the compiler. Example: seen = 31
                // gives 31 & 543 = 31, which is not 543, so the missing field is computedAt at bit
                // 9.
                PluginExceptionsKt.throwMissingFieldException(seen, 543, SnapshotTripSerializer.INSTANCE.getDescriptor());
                throw null;
            }
            this.revision = revision;
            this.source = source;
            this.distanceM = distanceM;
            this.durationS = durationS;
            this.geometry = geometry;
            // One shared empty list serves both list defaults. With seen = 543 no optional bit is
            // set, so both lists are empty and both coordinates are null; seen = 1023 takes every
            // argument.
            List emptyList = CollectionsKt.emptyList();
            if ((seen & 32) == 0) {
                this.legEnds = emptyList;
            } else {
                this.legEnds = legEnds;
            }
            if ((seen & 64) == 0) {
                this.doneLegs = emptyList;
            } else {
                this.doneLegs = doneLegs;
            }
            if ((seen & 128) == 0) {
                this.depotLatitude = null;
            } else {
                this.depotLatitude = depotLatitude;
            }
            if ((seen & 256) == 0) {
                this.depotLongitude = null;
            } else {
                this.depotLongitude = depotLongitude;
            }
            // computedAt is required by bit 9 and is always taken from the argument.
            this.computedAt = computedAt;
        }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SnapshotTrip)) {
            return false;
        }
        SnapshotTrip other = (SnapshotTrip) obj;
        if (!Intrinsics.areEqual(this.revision, other.revision)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.source, other.source)) {
            return false;
        }
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(this.distanceM, other.distanceM) != 0) {
            return false;
        }
        if (Double.compare(this.durationS, other.durationS) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.geometry, other.geometry)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.legEnds, other.legEnds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.doneLegs, other.doneLegs)) {
            return false;
        }
        // The nullable coordinates go through areEqual, so two nulls compare equal.
        if (!Intrinsics.areEqual(this.depotLatitude, other.depotLatitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.depotLongitude, other.depotLongitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.computedAt, other.computedAt)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order as equals, with multiplier 31. The non-null fields
        // are dereferenced directly, and a null depot coordinate adds 0.
        int code = Outlines.hashString(this.revision.hashCode() * 31, 31, this.source);
        int code2 = (Double.hashCode(this.distanceM) + code) * 31;
        int code3 = Outlines.hashString((Double.hashCode(this.durationS) + code2) * 31, 31, this.geometry);
        int code4 = (this.legEnds.hashCode() + code3) * 31;
        int code5 = (this.doneLegs.hashCode() + code4) * 31;
        Double d = this.depotLatitude;
        int code6 = (code5 + (d == null ? 0 : d.hashCode())) * 31;
        Double d2 = this.depotLongitude;
        return this.computedAt.hashCode() + (code6 + (d2 == null ? 0 : d2.hashCode())) * 31;
    }

    @Override
    public final String toString() {
        // Fields are printed in the serialized order, not the declaration order of the fields
        // above.
        return "SnapshotTrip(revision=" + this.revision + ", source=" + this.source + ", distanceM=" + this.distanceM + ", durationS=" + this.durationS + ", geometry=" + this.geometry + ", legEnds=" + this.legEnds + ", doneLegs=" + this.doneLegs + ", depotLatitude=" + this.depotLatitude + ", depotLongitude=" + this.depotLongitude + ", computedAt=" + this.computedAt + ")";
    }
}
