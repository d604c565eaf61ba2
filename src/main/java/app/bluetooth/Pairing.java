/*
 * Immutable pairing record filled by PairingSerializer, holding a version, five strings and an
 * expiry time. Its constructor receives the bitmask of elements the decoder saw. It rejects a
 * record that lacks any required element, and it falls back to version 1 when no version was
 * given. equals and hashCode cover all seven fields, so two records are equal only when every
 * field matches.
 */
package app.bluetooth;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import util.Outlines;

public final class Pairing {

    /**
     * Lets callers reach the serializer through Pairing.Companion.serializer().
     */
    public static final PairingCompanion Companion = new PairingCompanion();
    public final int version;
    public final String linkId;
    public final String secret;
    public final String routeId;
    public final String routeCode;
    public final String mapToken;
    public final long expiresAt;

    /**
     * Bit i of seen is set when element i was decoded, from version at value 1 up to expiresAt at
     * value 64.
     */
    public Pairing(int seen, int version, String linkId, String secret, String routeId, String routeCode, String mapToken, long expiresAt) {
        // Every field except the version is required
        if (126 != (seen & 126)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 126, PairingSerializer.INSTANCE.getDescriptor());
            throw null;
        } else {
            if ((seen & 1) == 0) {
                // The passed version is ignored when bit 1 is clear, so an absent "v" element
                // reads as version 1.
                this.version = 1;
            } else {
                this.version = version;
            }

            this.linkId = linkId;
            this.secret = secret;
            this.routeId = routeId;
            this.routeCode = routeCode;
            this.mapToken = mapToken;
            this.expiresAt = expiresAt;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Pairing)) {
            return false;
        } else {
            Pairing that = (Pairing)other;
            if (this.version != that.version) {
                return false;
            } else if (!Intrinsics.areEqual(this.linkId, that.linkId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.secret, that.secret)) {
                return false;
            } else if (!Intrinsics.areEqual(this.routeId, that.routeId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.routeCode, that.routeCode)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mapToken, that.mapToken)) {
               return false;
            } else {
                return this.expiresAt == that.expiresAt;
            }
        }
    }

    @Override
    public int hashCode() {
        // The version hash is multiplied by 31 before the strings are folded in, and the expiry
        // hash is added at the end without a final multiply.
        int result = Integer.hashCode(this.version);
        result = Outlines.hashString(result * 31, 31, this.linkId);
        result = Outlines.hashString(result, 31, this.secret);
        result = Outlines.hashString(result, 31, this.routeId);
        result = Outlines.hashString(result, 31, this.routeCode);
        result = Outlines.hashString(result, 31, this.mapToken);
        return result + Long.hashCode(this.expiresAt);
    }

    @Override
    public String toString() {
        int version = this.version;
        String linkId = this.linkId;
        String secret = this.secret;
        String routeId = this.routeId;
        String routeCode = this.routeCode;
        String mapToken = this.mapToken;
        long expiresAt = this.expiresAt;
        return "Pairing(version=" + version + ", linkId=" + linkId + ", secret=" + secret + ", routeId=" + routeId + ", routeCode=" + routeCode + ", mapToken=" + mapToken + ", expiresAt=" + expiresAt + ")";
    }
}
