/*
 * Immutable record of one stop in a trip snapshot, built by SnapshotStopSerializer from fourteen
 * decoded elements. The constructor receives the serializer's seen bit mask, fails through
 * throwMissingFieldException when any of the seven required elements is absent, and fills defaults
 * for optional elements that were not read. equals and hashCode cover all fourteen fields, and
 * Companion returns the serializer so callers can reach it from the class.
 */
package app.bluetooth;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import util.Outlines;

/** One stop of a trip snapshot. */
public final class SnapshotStop
{
    public static final SnapshotStopCompanion Companion = new SnapshotStopCompanion();
    public final String id;
    public final int number;
    public final Double latitude;
    public final Double longitude;
    public final String line;
    public final String locality;
    public final String floor;
    public final String unit;
    public final String reference;
    public final String operation;
    public final int parcels;
    public final String customer;
    public final boolean retrying;
    public final String priority;

    /**
     * seen is the bit mask built by SnapshotStopSerializer.deserialize, with bit 1 << i set when
     * descriptor element i was read.
     */
    public SnapshotStop(int seen, String id, int number, Double latitude, Double longitude, String line, String locality, String floor, String unit, String reference, String operation, int parcels, String customer, boolean retrying, String priority) {
        // 3635 is the mask of the required fields
        if ((seen & 3635) != 3635) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3635, app.bluetooth.SnapshotStopSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        this.number = number;
        // Presence is decided by the bit, not by the argument, so with bit 4 clear latitude is
        // null even if a non-null value was passed.
        if ((seen & 4) == 0) {
            this.latitude = null;
        } else {
            this.latitude = latitude;
        }
        if ((seen & 8) == 0) {
            this.longitude = null;
        } else {
            this.longitude = longitude;
        }
        this.line = line;
        this.locality = locality;
        if ((seen & 64) == 0) {
            this.floor = null;
        } else {
            this.floor = floor;
        }
        if ((seen & 128) == 0) {
            this.unit = null;
        } else {
            this.unit = unit;
        }
        if ((seen & 256) == 0) {
            this.reference = null;
        } else {
            this.reference = reference;
        }
        this.operation = operation;
        this.parcels = parcels;
        this.customer = customer;
        // The defaults false and "none" are the same values the serializer leaves out when
        // writing, so an omitted retrying or priority decodes back to what was encoded.
        if ((seen & 4096) == 0) {
            this.retrying = false;
        } else {
            this.retrying = retrying;
        }
        if ((seen & 8192) == 0) {
            this.priority = "none";
        } else {
            this.priority = priority;
        }
    }

    /**
     * Fields are compared in declaration order and the first mismatch returns false; nullable
     * fields go through areEqual, so null equals only null.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SnapshotStop)) {
            return false;
        }
        SnapshotStop stop = (SnapshotStop)other;
        if (!Intrinsics.areEqual(this.id, stop.id)) {
            return false;
        }
        if (this.number != stop.number) {
            return false;
        }
        if (!Intrinsics.areEqual(this.latitude, stop.latitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.longitude, stop.longitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.line, stop.line)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.locality, stop.locality)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.floor, stop.floor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unit, stop.unit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reference, stop.reference)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.operation, stop.operation)) {
            return false;
        }
        if (this.parcels != stop.parcels) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customer, stop.customer)) {
            return false;
        }
        if (this.retrying != stop.retrying) {
            return false;
        }
        if (!Intrinsics.areEqual(this.priority, stop.priority)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // id is a required field and is dereferenced directly; the nullable latitude, longitude,
        // floor, unit and reference contribute 0 when null.
        int result = this.id.hashCode() * 31;
        result = Outlines.hashInt(this.number, result, 31);
        Double latitudeValue = this.latitude;
        result = (result + (latitudeValue == null ? 0 : latitudeValue.hashCode())) * 31;
        Double longitudeValue = this.longitude;
        result = Outlines.hashString(Outlines.hashString((result + (longitudeValue == null ? 0 : longitudeValue.hashCode())) * 31, 31, this.line), 31, this.locality);
        String floorValue = this.floor;
        result = (result + (floorValue == null ? 0 : floorValue.hashCode())) * 31;
        String unitValue = this.unit;
        result = (result + (unitValue == null ? 0 : unitValue.hashCode())) * 31;
        String referenceValue = this.reference;
        result = Outlines.hashString((result + (referenceValue != null ? referenceValue.hashCode() : 0)) * 31, 31, this.operation);
        result = Outlines.hashBoolean(Outlines.hashString(Outlines.hashInt(this.parcels, result, 31), 31, this.customer), 31, this.retrying);
        // priority is added after the last multiply by 31 rather than being folded in like the
        // other fields.
        return this.priority.hashCode() + result;
    }

    public final String toString() {
        return "SnapshotStop(id=" + this.id + ", number=" + this.number + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", line=" + this.line + ", locality=" + this.locality + ", floor=" + this.floor + ", unit=" + this.unit + ", reference=" + this.reference + ", operation=" + this.operation + ", parcels=" + this.parcels + ", customer=" + this.customer + ", retrying=" + this.retrying + ", priority=" + this.priority + ")";
    }
}
