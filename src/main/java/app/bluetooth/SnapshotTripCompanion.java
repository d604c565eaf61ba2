package app.bluetooth;

public final class SnapshotTripCompanion {

  /**
   * Always returns the one shared SnapshotTripSerializer instance.
   */
  public final g6.a_2 serializer() {
    return app.bluetooth.SnapshotTripSerializer.INSTANCE;
  }
}
