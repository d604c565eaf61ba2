package app.pairing;

import g6.KSerializer;

public final class DriverPairingCompanion {
   /**
    * Returns the shared instance rather than a new serializer per call.
    */
   public final KSerializer serializer() {
      return DriverPairingSerializer.INSTANCE;
   }
}
