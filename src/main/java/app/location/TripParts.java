/*
 * Value holder pairing a RouteLine with its traveled and remaining lists; equality and hashing go
 * field by field.
 */
package app.location;

import java.util.List;

/** A route line with its traveled and remaining parts. */
public final class TripParts {
    public final RouteLine line;
    public final Object traveled;
    public final Object remaining;

    public TripParts(RouteLine line, List traveled, List remaining) {
        this.line = line;
        this.traveled = traveled;
        this.remaining = remaining;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TripParts) {
                TripParts tripParts = (TripParts) obj;
                // RouteLine does not override equals, so lines match only as the same instance,
                // while the lists compare element by element. All three fields must be non-null,
                // because equals and hashCode call methods on them.
                if (this.line.equals(tripParts.line) && this.traveled.equals(tripParts.traveled) && this.remaining.equals(tripParts.remaining)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.remaining.hashCode() + ((this.traveled.hashCode() + (this.line.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "TripParts(line=" + this.line + ", traveled=" + this.traveled + ", remaining=" + this.remaining + ")";
    }
}
