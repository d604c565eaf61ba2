package pointer;

/** Stand-in for Compose UI's private PointerInputChangeEventProducer.PointerInputData. */
public final class PreviousData {
    public final long uptime;
    public final long screenPosition;
    public final boolean down;

    public PreviousData(long uptime, long screenPosition, boolean down) {
        this.uptime = uptime;
        this.screenPosition = screenPosition;
        this.down = down;
    }
}
