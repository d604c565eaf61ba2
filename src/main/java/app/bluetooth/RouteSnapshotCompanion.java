package app.bluetooth;

public final class RouteSnapshotCompanion {
    /**
     * Always returns the one shared serializer instance.
     */
    public final g6.a_2 serializer() {
        return RouteSnapshotSerializer.INSTANCE;
    }

}
