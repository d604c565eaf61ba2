/*
 * Turns two flags into the location source's tracking switch, and keeps pluggedIn current through
 * a battery receiver registered in the constructor. Battery changes reach pluggedIn through
 * StateReceiver and ChargingTask, while appInForeground is set from outside. Either change only
 * affects the source when refresh runs.
 */
package app.power;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import app.bluetooth.StateReceiver;
import app.location.LocationSource;

/**
 * Decides when the driver's position is tracked: while the app is in the foreground or the phone
 * is plugged in. MainActivity sets appInForeground; the battery broadcast (StateReceiver kind 1)
 * sets pluggedIn through ChargingTask.
 */
public final class ChargingMonitor {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LocationSource source;
    public boolean appInForeground;
    public boolean pluggedIn;

    public ChargingMonitor(Context context, LocationSource source) {
        this.source = source;
        StateReceiver receiver = new StateReceiver(1, this);
        // BATTERY_CHANGED is sticky: registering hands back the current state at once.
        Intent current = context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // registerReceiver returns null when the system has no battery intent yet, and pluggedIn
        // then stays false until the first broadcast. Otherwise the current intent goes through
        // the receiver at once.
        if (current != null) {
            receiver.onReceive(context, current);
        }
    }

    public final void refresh() {
        // Example: in the background while charging, false || true keeps tracking on, and
        // unplugging gives false. update runs on every refresh, even when the value did not
        // change.
        this.source.setTracking(this.appInForeground || this.pluggedIn);
        this.source.update();
    }
}
