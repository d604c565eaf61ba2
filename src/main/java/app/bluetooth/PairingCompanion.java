package app.bluetooth;

/**
 * Gives access to Pairing's serializer.
 */
public final class PairingCompanion {

    public final g6.a_2 serializer() {
        return PairingSerializer.INSTANCE;
    }

}
