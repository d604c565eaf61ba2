/*
 * Status and accent colors stored as packed longs for Compose and computed once when the class
 * initializes. MapUi.colorForStatus picks among them by status string, and MapUi.colorScheme
 * reuses the accent and not-visited entries.
 */
package app.location;

import androidx.compose.ui.graphics.ColorKt;

public abstract class StatusColors {
    public static final long colorAccent;
    public static final long colorDefault;
    public static final long colorInTransit;
    public static final long colorNotVisited;
    public static final long colorPaused;
    public static final long colorVisited;

    static {
        colorAccent = ColorKt.Color(4280241804L);
        colorInTransit = ColorKt.Color(4280250321L);
        colorVisited = ColorKt.Color(4281236786L);
        colorNotVisited = ColorKt.Color(4291176488L);
        colorDefault = ColorKt.Color(4285887861L);
        colorPaused = ColorKt.Color(4293880832L);
    }
}
