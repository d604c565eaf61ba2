/*
 * Runs on the link's handler, where StateReceiver posts it with an adapter state from a broadcast.
 * Turning on starts a scan. Off and turning off end the session, stop scanning and may mark the
 * link as Bluetooth off.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;

/**
 * Reacciona al estado del adaptador Bluetooth: 12 (encendido) arranca el
 * escaneo; 10 y 13 (apagado o apagándose) cierran la conexión.
 */
public final class ConnectionTask implements Runnable {
    public final int state;
    public final LinkClient link;

    public ConnectionTask(int state, LinkClient link) {
        this.state = state;
        this.link = link;
    }

    @Override
    public final void run() {
        int state = this.state;
        LinkClient link = this.link;
        if (state != BluetoothAdapter.STATE_OFF) {
            if (state != BluetoothAdapter.STATE_ON) {
                if (state != BluetoothAdapter.STATE_TURNING_OFF) {
                    return;
                }
            } else {
                link.startScan();
                return;
            }
        }
        LinkClient.finishSession$default(link, false, null, 4);
        link.stopScan();
        // BluetoothOff is set only when credentials exist; without them the link state is left
        // unchanged.
        if (link.credentials != null) {
            link.setState(app.bluetooth.LinkState.BluetoothOff);
        }
    }
}
