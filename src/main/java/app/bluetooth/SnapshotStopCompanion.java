package app.bluetooth;

public final class SnapshotStopCompanion {

  /**
   * Always returns the one shared SnapshotStopSerializer instance.
   */
  public final g6.a_2 serializer() {
    return app.bluetooth.SnapshotStopSerializer.INSTANCE;
  }
}
