/*
 * Gives callers the single PairingSerializer instance for Pairing.
 */
package app.bluetooth;

import kotlinx.serialization.KSerializer;

public final class PairingCompanion {

    public final KSerializer serializer() {
        return PairingSerializer.INSTANCE;
    }

}
