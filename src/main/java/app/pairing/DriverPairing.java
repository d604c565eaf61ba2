/*
 * Holds a driver's link (the Pairing, the driver id and the pairing time) and turns the link
 * secret plus the driver id into a four-digit code. generateCode decodes the base64url secret and
 * derives an auth key from it. It MACs the label "code" together with the decoded driver id and
 * reduces the first four bytes to a zero-padded number below 10000. Equality and hashing cover all
 * three fields. DriverPairingSerializer uses the seen-mask constructor when decoding.
 */
package app.pairing;

import app.bluetooth.CryptoUtils;
import app.bluetooth.Pairing;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Arrays;

import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Enlace del chofer: el [Pairing], más quién es este chofer
 * (`driver_id`) y cuándo se vinculó (`paired_at`).
 */
public final class DriverPairing {
   public static final DriverPairingCompanion Companion = new DriverPairingCompanion();
   public final Pairing pairing;
   public final String driverId;
   public final long pairedAt;

   // Código de 4 dígitos derivado del secreto del enlace y del id del chofer.
   public final String generateCode() {
      byte[] secret = CryptoUtils.fromBase64Url(this.pairing.secret);
      // The secret must decode to exactly 32 bytes; any other length throws before a key is
      // derived.
      if (secret.length != 32) {
         throw new IllegalArgumentException("el secreto del enlace tiene 32 bytes");
      }
      Object[] args = new Object[1];
      byte[] secretCopy = Arrays.copyOf(secret, secret.length);
      // The auth key comes from the secret with an empty salt and the auth label, 32 bytes long,
      // so changing the label changes every code.
      byte[] authKey = CryptoUtils.deriveKey(secretCopy, new byte[0], CryptoUtils.toBytes("nodal-link/v1/auth"), 32);
      CryptoUtils.deriveKey(secretCopy, new byte[0], CryptoUtils.toBytes("nodal-link/v1/advert"), 32);
      byte[][] parts = new byte[2][];
      byte[] driverIdBytes = CryptoUtils.fromBase64Url(this.driverId);
      SecureRandom random = CryptoUtils.RANDOM;
      parts[0] = CryptoUtils.toBytes("code");
      parts[1] = driverIdBytes;
      // ByteBuffer reads big-endian and the mask makes the value unsigned, so the remainder lies
      // in 0..9999; for example, leading bytes 00 00 30 39 give 12345, which becomes 2345.
      args[0] = (ByteBuffer.wrap(CryptoUtils.mac(authKey, parts), 0, 4).getInt() & 0xffffffffL) % 10000;
      // %04d zero-pads, so a value of 42 becomes "0042".
      return String.format("%04d", Arrays.copyOf(args, 1));
   }

   public DriverPairing(Pairing pairing, String driverId, long pairedAt) {
      super();
      this.pairing = pairing;
      this.driverId = driverId;
      this.pairedAt = pairedAt;
   }

   @Override
   public final String toString() {
      return "DriverPairing(pairing=" + this.pairing + ", driverId=" + this.driverId + ", pairedAt=" + this.pairedAt + ")";
   }

   @Override
   public final int hashCode() {
      // Mixes the same three fields that equals compares, using factor 31, so equal objects hash
      // alike.
      return (this.pairing.hashCode() * 31 + this.driverId.hashCode()) * 31 + Long.hashCode(this.pairedAt);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DriverPairing)) {
         return false;
      } else {
         DriverPairing that = (DriverPairing)other;
         if (!Intrinsics.areEqual(this.pairing, that.pairing)) {
            return false;
         } else if (!Intrinsics.areEqual(this.driverId, that.driverId)) {
            return false;
         } else {
            return this.pairedAt == that.pairedAt;
         }
      }
   }

   public DriverPairing(int seen0, Pairing pairing, String driverId, long pairedAt) {
      // Bits 1, 2 and 4 mark pairing, driverId and pairedAt as read, and all three are required; a
      // mask of 3, with no paired_at, fails here.
      if (7 != (seen0 & 7)) {
         PluginExceptionsKt.throwMissingFieldException(seen0, 7, DriverPairingSerializer.INSTANCE.getDescriptor());
         throw null;
      }
      this.pairing = pairing;
      this.driverId = driverId;
      this.pairedAt = pairedAt;
   }
}
