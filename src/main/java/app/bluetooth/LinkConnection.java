package app.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.SystemClock;

/** State of one BLE GATT link. */
public final class LinkConnection
{
    /** The configuration this link was created with. */
    public final SessionState credentials;

    public SessionState handshake;

    public final LinkProgress state;

    public boolean ready;

    /** ATT MTU; 23 is the BLE default. */
    public int mtu = 23;
    public int messageCounter;
    public boolean synced;

    public BluetoothGattCharacteristic characteristic;

    public AesGcmChannel channel;
    public final kotlin.collections.ArrayDeque writeQueue;

    /** When this link was created, in elapsed realtime. */
    public final long createdAt;

    public boolean writing;

    public LinkConnection(SessionState credentials)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(credentials, "config");
        this.credentials = credentials;
        // The progress index is overridden to -1 right after the state is created.
        LinkProgress state = new LinkProgress(0);
        state.counter = -1;
        this.state = state;
        this.writeQueue = new kotlin.collections.ArrayDeque();
        // elapsedRealtime is monotonic and counts deep sleep, so ages measured from createdAt are
        // unaffected by wall-clock changes.
        this.createdAt = SystemClock.elapsedRealtime();
    }
}
