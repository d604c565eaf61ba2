/*
 * An immutable value holding a start coordinate pair, two int positions from and to, and an end
 * coordinate pair. Equality, hashing and the text form are all built from all six fields.
 */
package app.location;

import util.Outlines;

public final class Slice {
    public final double startLng;
    public final double startLat;
    public final int from;
    public final int to;
    public final double endLng;
    public final double endLat;

    public Slice(double startLng, double startLat, int from, int to, double endLng, double endLat) {
        this.startLng = startLng;
        this.startLat = startLat;
        this.from = from;
        this.to = to;
        this.endLng = endLng;
        this.endLat = endLat;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Slice)) {
            return false;
        }
        Slice slice = (Slice) other;
        // Double.compare is used instead of ==, so NaN matches NaN and 0.0 differs from -0.0,
        // which agrees with Double.hashCode.
        if (Double.compare(this.startLng, slice.startLng) != 0) {
            return false;
        }
        if (Double.compare(this.startLat, slice.startLat) != 0) {
            return false;
        }
        if (this.from != slice.from) {
            return false;
        }
        if (this.to != slice.to) {
            return false;
        }
        if (Double.compare(this.endLng, slice.endLng) != 0) {
            return false;
        }
        return Double.compare(this.endLat, slice.endLat) == 0;
    }

    public final int hashCode() {
        // Fields are folded in declaration order. Each double's hash is added to the running value
        // and the total is multiplied by 31, while the two ints go through Outlines.hashInt with
        // the running value and 31.
        int h0 = Double.hashCode(this.startLng) * 31;
        int h1 = (Double.hashCode(this.startLat) + h0) * 31;
        int h2 = Outlines.hashInt(this.from, h1, 31);
        int h3 = Outlines.hashInt(this.to, h2, 31);
        int h4 = (Double.hashCode(this.endLng) + h3) * 31;
        return Double.hashCode(this.endLat) + h4;
    }

    public final String toString() {
        return "Slice(startLng=" + this.startLng + ", startLat=" + this.startLat + ", from=" + this.from + ", to=" + this.to + ", endLng=" + this.endLng + ", endLat=" + this.endLat + ")";
    }
}
