package app.pairing;

/**
 * Motivo por el que un enlace ya no existe; cada motivo trae el mensaje
 * para el chofer.
 */
public enum UnpairReason {
   Unpaired("El transportista desvinculó este teléfono."),
   RouteClosed("La ruta se cerró."),
   Expired("La sesión venció. Pedile al transportista un código nuevo."),
   SessionEnded("La sesión del mapa terminó: el transportista desvinculó este teléfono, cerró la ruta o venció."),
   Rejected("Otro teléfono ya está vinculado con ese código. Pedile al transportista un código nuevo."),
   Left("Desvinculaste este teléfono.");

   /**
    * Shown to the driver as is. SessionEnded's text names the Unpaired, RouteClosed and Expired
    * causes together.
    */
   public final String message;

   private UnpairReason(String message) {
      this.message = message;
   }
}
