package app.location;

// Enum que representa el estado de la señal de ubicación del dispositivo
public enum SignalState {
    /**
     * LocationState compares these constants by identity and takes their hashCode.
     */
    NoPermission, // Permiso no otorgado
    Off,          // Servicio de ubicación apagado
    Searching,    // Buscando señal de ubicación
    Ok            // Señal de ubicación obtenida correctamente
}
