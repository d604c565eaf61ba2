/*
 * Gives callers the single RouteSnapshotSerializer instance.
 */
package app.bluetooth;

import kotlinx.serialization.KSerializer;

public final class RouteSnapshotCompanion {
    public final KSerializer serializer() {
        return RouteSnapshotSerializer.INSTANCE;
    }

}
