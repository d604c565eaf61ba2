/*
 * Gives callers the single SnapshotStopSerializer instance through serializer().
 */
package app.bluetooth;

import kotlinx.serialization.KSerializer;

public final class SnapshotStopCompanion {

  public final KSerializer serializer() {
    return app.bluetooth.SnapshotStopSerializer.INSTANCE;
  }
}
