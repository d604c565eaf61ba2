/*
 * Exposes the shared DriverPairing serializer through serializer().
 */
package app.pairing;

import kotlinx.serialization.KSerializer;

public final class DriverPairingCompanion {
   public final KSerializer serializer() {
      return DriverPairingSerializer.INSTANCE;
   }
}
