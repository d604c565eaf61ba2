package pointer;

/** Stand-in for Compose UI's private PointerInputChangeEventProducer.PointerInputData. */
public final class PreviousData {
    public final long uptime;
    public final long positionOnScreen;
    public final boolean down;

    public PreviousData(long uptime, long positionOnScreen, boolean down) {
        this.uptime = uptime;
        this.positionOnScreen = positionOnScreen;
        this.down = down;
    }
}
