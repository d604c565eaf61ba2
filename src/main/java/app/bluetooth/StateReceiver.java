package app.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.power.ChargingMonitor;
import app.power.ChargingTask;
import kotlin.jvm.internal.Intrinsics;

/**
 * Receptor compartido: el tipo 0 sigue el estado del adaptador Bluetooth;
 * cualquier otro sigue si el equipo está conectado a la corriente.
 */
public final class StateReceiver extends BroadcastReceiver {
    /**
     * Kind 0 casts target to LinkClient, and every other kind casts it to ChargingMonitor. A
     * mismatched pair fails with ClassCastException on the first broadcast.
     */
    public final int kind;
    public final Object target;

    public StateReceiver(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                LinkClient client = (LinkClient) this.target;
                // Handling is posted to the client's handler, so state changes run on that
                // handler's thread.
                client.handler.post(new ConnectionTask(state, client));
                return;
            default:
                if (Intrinsics.areEqual("android.intent.action.BATTERY_CHANGED", intent.getAction())) {
                    boolean unplugged = false;
                    // A missing extra (-1) or 0 counts as not plugged in, which sets unplugged to true.
                    if (intent.getIntExtra("plugged", -1) <= 0) {
                        unplugged = true;
                    }
                    ChargingMonitor monitor = (ChargingMonitor) this.target;
                    monitor.handler.post(new ChargingTask(1, this, unplugged));
                    return;
                }
                return;
        }
    }
}
