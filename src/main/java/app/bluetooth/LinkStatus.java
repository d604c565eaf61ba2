/*
 * Immutable value pairing a LinkState with two nullable timestamps, vectosSeenAt and syncedAt; the
 * no-argument constructor gives Stopped with both unset. copy returns a new instance rather than
 * changing one, and equals, hashCode and toString all cover the same three fields, so two statuses
 * with equal state and times are interchangeable as map keys.
 */
package app.bluetooth;

/**
 * A link's state with the times the peer was last seen and last synced.
 */
public final class LinkStatus
{
    public final Long vectosSeenAt;
    public final Long syncedAt;
    public final LinkState state;

    public LinkStatus()
    {
        this(LinkState.Stopped, null, null);
    }

    public LinkStatus(final LinkState state, final Long vectosSeenAt, final Long syncedAt)
    {
        this.state = state;
        this.vectosSeenAt = vectosSeenAt;
        this.syncedAt = syncedAt;
    }

    /** Copies the status; each set bit of the mask keeps the matching value of the original. */
    public static LinkStatus copy(LinkStatus status, LinkState state, Long vectosSeenAt, Long syncedAt, int mask)
    {
        // Bit 1 keeps state, bit 2 keeps vectosSeenAt and bit 4 keeps syncedAt; for example mask 6
        // with state Syncing yields Syncing plus both of the original's times, while mask 0 takes
        // all three arguments as given.
        if ((mask & 1) != 0) {
            state = status.state;
        }
        if ((mask & 2) != 0) {
            vectosSeenAt = status.vectosSeenAt;
        }
        if ((mask & 4) != 0) {
            syncedAt = status.syncedAt;
        }

        if (status == null) throw null;
        // The state chosen after masking must not be null, or this throws.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
        return new LinkStatus(state, vectosSeenAt, syncedAt);
    }

    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkStatus)) {
            return false;
        }
        final LinkStatus other = (LinkStatus)obj;
        return this.state == other.state && kotlin.jvm.internal.Intrinsics.areEqual(this.vectosSeenAt, other.vectosSeenAt) && kotlin.jvm.internal.Intrinsics.areEqual(this.syncedAt, other.syncedAt);
    }

    public final int hashCode() {
        final int hashCode = this.state.hashCode();
        final Long vectosSeenAt = this.vectosSeenAt;
        final int n = 0;
        int hashCode2;
        if (vectosSeenAt == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = vectosSeenAt.hashCode();
        }
        final Long syncedAt = this.syncedAt;
        int hashCode3 = n;
        if (syncedAt != null) {
            hashCode3 = syncedAt.hashCode();
        }
        // A null time contributes 0, so for a state hash h and both times null the result is h *
        // 961.
        return (hashCode * 31 + hashCode2) * 31 + hashCode3;
    }

    public final String toString() {
        return "Status(state=" + this.state + ", vectosSeenAt=" + this.vectosSeenAt + ", syncedAt=" + this.syncedAt + ")";
    }
}
