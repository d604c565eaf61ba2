/*
 * An immutable value pairing a SignalState with a precise flag, compared and hashed by both
 * fields.
 */
package app.location;

public final class LocationState {
    public final boolean precise;
    public final SignalState signal;

    public LocationState(SignalState signalState, boolean precise) {
        this.signal = signalState;
        this.precise = precise;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationState)) {
            return false;
        }
        LocationState locationState = (LocationState) obj;
        // The signal is compared with ==, which works because each SignalState constant is a
        // single instance.
        return this.signal == locationState.signal && this.precise == locationState.precise;
    }

    public final int hashCode() {
        // Computed as signal.hashCode() * 31 plus Boolean.hashCode(precise), which is 1231 for
        // true and 1237 for false. A null signal throws here.
        return Boolean.hashCode(this.precise) + (this.signal.hashCode() * 31);
    }

    public final String toString() {
        return "State(signal=" + this.signal + ", precise=" + this.precise + ")";
    }
}
