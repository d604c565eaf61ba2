/*
 * Value holder for one numbered stop pin: a non-null id, its sequence number and its coordinates.
 * Two pins are equal only when the id, the number and both coordinates match, compared with
 * Double.compare, so NaN coordinates equal each other.
 */
package app.location;

import util.Outlines;

import kotlin.jvm.internal.Intrinsics;

/** A numbered stop marker on the map. */
public final class StopPin {

    public final String stopId;
    public final int number;
    public final double lat;
    public final double lng;

    public StopPin(String id, int num, double lat, double lng) {
        // A null id fails here with Kotlin's null-parameter exception instead of later in equals
        // or hashCode.
        Intrinsics.checkNotNullParameter(id, "id");
        this.stopId = id;
        this.number = num;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StopPin) {
            StopPin stopPin = (StopPin) obj;
            if (Intrinsics.areEqual(this.stopId, stopPin.stopId) && this.number == stopPin.number && Double.compare(this.lat, stopPin.lat) == 0 && Double.compare(this.lng, stopPin.lng) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the same four fields that equals compares, so equal pins always hash alike.
        return Boolean.hashCode(false) + ((Double.hashCode(this.lng) + ((Double.hashCode(this.lat) + Outlines.hashInt(this.number, this.stopId.hashCode() * 31, 31)) * 31)) * 31 - 997432021) * 31;
    }

    @Override
    public final String toString() {
        return "StopPin(id=" + this.stopId + ", number=" + this.number + ", lat=" + this.lat + ", lng=" + this.lng + ", status=In-Transit, failed=false)";
    }
}
