package app.bluetooth;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;

import m5.j_2;

/** Pasa los resultados del escaneo BLE al hilo del handler. */
public final class ScanCallbackAdapter extends ScanCallback {
    public final NodalLinkClient link;

    public ScanCallbackAdapter(NodalLinkClient nodalLinkClient) {
        super();
        this.link = nodalLinkClient;
    }

    /**
     * Scanner callbacks only post to the handler, so results and failures are handled on its
     * thread in arrival order.
     */
    @Override
    public final void onBatchScanResults(List list) {
        j_2.e("results", list);
        NodalLinkClient nodalLinkClient = this.link;
        nodalLinkClient.handler.post(new LinkTask(list, nodalLinkClient));
    }

    @Override
    public final void onScanFailed(int i) {
        NodalLinkClient nodalLinkClient = this.link;
        // The scanner's failure code i is not forwarded.
        nodalLinkClient.handler.post(new DelayedTask(6, nodalLinkClient));
    }

    @Override
    public final void onScanResult(int i, ScanResult scanResult) {
        j_2.e("result", scanResult);
        NodalLinkClient nodalLinkClient = this.link;
        // Single results use the LinkTask constructor with 2, and batches use the list
        // constructor.
        nodalLinkClient.handler.post(new LinkTask(2, nodalLinkClient, scanResult));
    }
}
