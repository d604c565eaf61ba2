package app.bluetooth;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** Pasa los resultados del escaneo BLE al hilo del handler. */
public final class ScanCallbackAdapter extends ScanCallback {
    public final LinkClient link;

    public ScanCallbackAdapter(LinkClient nodalLinkClient) {
        super();
        this.link = nodalLinkClient;
    }

    /**
     * Scanner callbacks only post to the handler, so results and failures are handled on its
     * thread in arrival order.
     */
    @Override
    public final void onBatchScanResults(List list) {
        Intrinsics.checkNotNullParameter(list, "results");
        LinkClient nodalLinkClient = this.link;
        nodalLinkClient.handler.post(new LinkTask(list, nodalLinkClient));
    }

    @Override
    public final void onScanFailed(int i) {
        LinkClient nodalLinkClient = this.link;
        // The scanner's failure code i is not forwarded.
        nodalLinkClient.handler.post(new DelayedTask(6, nodalLinkClient));
    }

    @Override
    public final void onScanResult(int i, ScanResult scanResult) {
        Intrinsics.checkNotNullParameter(scanResult, "result");
        LinkClient nodalLinkClient = this.link;
        // Single results use the LinkTask constructor with 2, and batches use the list
        // constructor.
        nodalLinkClient.handler.post(new LinkTask(2, nodalLinkClient, scanResult));
    }
}
