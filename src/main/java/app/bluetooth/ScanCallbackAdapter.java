/*
 * Moves BLE scanner callbacks onto the link's handler by posting tasks, rather than touching
 * LinkClient inside the callback. Single and batch results go as LinkTask objects, and a scan
 * failure goes as a DelayedTask.
 */
package app.bluetooth;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** Pasa los resultados del escaneo BLE al hilo del handler. */
public final class ScanCallbackAdapter extends ScanCallback {
    public final LinkClient link;

    public ScanCallbackAdapter(LinkClient client) {
        super();
        this.link = client;
    }

    @Override
    public final void onBatchScanResults(List results) {
        Intrinsics.checkNotNullParameter(results, "results");
        LinkClient client = this.link;
        client.handler.post(new LinkTask(results, client));
    }

    @Override
    public final void onScanFailed(int errorCode) {
        LinkClient client = this.link;
        // The scanner's errorCode is not forwarded.
        client.handler.post(new DelayedTask(6, client));
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult scanResult) {
        Intrinsics.checkNotNullParameter(scanResult, "result");
        LinkClient client = this.link;
        // callbackType is not passed on; only the scan result reaches the task.
        client.handler.post(new LinkTask(2, client, scanResult));
    }
}
