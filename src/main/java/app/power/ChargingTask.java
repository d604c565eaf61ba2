/*
 * Moves one battery reading from StateReceiver onto ChargingMonitor: run reaches the monitor
 * through the receiver's target, stores the negated flag as pluggedIn and refreshes tracking.
 */
package app.power;

import app.bluetooth.StateReceiver;

/** Applies a battery broadcast on the monitor's handler: unplugged is true when no power source is attached. */
public final class ChargingTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean unplugged;

    public ChargingTask(int kind, Object target, boolean unplugged) {
        this.kind = kind;
        this.target = target;
        this.unplugged = unplugged;
    }

    @Override
    public final void run() {
        // target must be a StateReceiver whose target is a ChargingMonitor; any other pairing
        // throws ClassCastException.
        ChargingMonitor monitor = (ChargingMonitor) ((StateReceiver) this.target).target;
        monitor.pluggedIn = !this.unplugged;
        monitor.refresh();
    }
}
