package app.location;

public abstract class StatusColors {
    public static final long colorAccent;
    public static final long colorDefault;
    public static final long colorInTransit;
    public static final long colorNotVisited;
    public static final long colorPaused;
    public static final long colorVisited;

    static {
        // Values are fixed once at class initialization. colorForStatus picks among them by status
        // string.
        colorAccent = z0.x_2.c(4280241804L);
        colorInTransit = z0.x_2.c(4280250321L);
        colorVisited = z0.x_2.c(4281236786L);
        colorNotVisited = z0.x_2.c(4291176488L);
        colorDefault = z0.x_2.c(4285887861L);
        colorPaused = z0.x_2.c(4293880832L);
    }
}
