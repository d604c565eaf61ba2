/*
 * Gives callers the single SnapshotTripSerializer instance through serializer().
 */
package app.bluetooth;

import kotlinx.serialization.KSerializer;

public final class SnapshotTripCompanion {

  public final KSerializer serializer() {
    return app.bluetooth.SnapshotTripSerializer.INSTANCE;
  }
}
