/*
 * Watches Bluetooth LE advertisements for the link service. It checks each advertisement's
 * rotating tag against the stored secret and unmasks the version it carries. When that version
 * differs from the stored route snapshot's and any retry backoff has passed, it opens a GATT
 * connection. Connection callbacks and the scan, connect, session and write-retry timers run on
 * the handler of a dedicated HandlerThread. Progress is published as LinkStatus values in a
 * MutableStateFlow, exposed read-only through state. enqueueMessage cuts outgoing messages into
 * numbered packets and pumpWrites sends them one per call, while finishSession$default cancels the
 * timers, closes the connection, updates the backoff and picks the next state.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelUuid;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.core.holder.StateHolder;
import app.core.holder.TaggedHolder;
import kotlin.collections.ArrayDeque;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import site.zallarix.vectos.driver.DriverApp;

public final class LinkClient {
    public final Context context;
    public final BluetoothManager bluetoothManager;
    public final TaggedHolder store;
    public final MutableStateFlow stateFlow;
    public final StateFlow state;
    /**
     * Null means no pairing is active: scanning does not start, advertisements are ignored and a
     * finished session falls back to Stopped. Its primary is itself a SessionState whose secondary
     * holds the secret bytes used to check advertisements.
     */
    public SessionState credentials;
    /**
     * While true, scan results never open a connection, and the state after a finished session or
     * a scan start is Rejected instead of Searching.
     */
    public boolean rejected;
    public final Handler handler;
    public boolean receiverRegistered;
    /**
     * Set only after startScan has really started the scanner, and cleared by stopScan, so a
     * second startScan call does nothing while a scan runs.
     */
    public boolean scanning;

    /**
     * Posted 1,500,000 ms (25 minutes) after each successful scan start and cancelled by stopScan.
     */
    public final DelayedTask scanTimeout;
    public final ScanCallbackAdapter scanCallback;
    /**
     * Non-null from a successful connectGatt until finishSession$default; while it is set, scan
     * results open no further connection.
     */
    public BluetoothGatt gatt;
    /**
     * The connection being served; pumpWrites ignores any LinkConnection that is no longer this
     * one.
     */
    public LinkConnection session;
    /**
     * Posted 10 s after connectGatt and cancelled when the session finishes.
     */
    public final DelayedTask connectTimeout;
    /**
     * Posted 30 s after connectGatt, bounding the whole session.
     */
    public final DelayedTask sessionTimeout;
    /**
     * Posted 2 s after the write queue of a ready session runs empty.
     */
    public final DelayedTask writeRetry;
    /**
     * Zero after a success. On each failure with backoff it doubles and is clamped to 1000..10000
     * ms, so from zero it runs 1000, 2000, 4000, 8000, 10000, 10000.
     */
    public long backoffMillis;
    /**
     * Deadline on the elapsedRealtime clock before which scan results do not connect; zero means
     * no wait.
     */
    public long nextAttemptAt;
    public final GattCallback gattCallback;

    public final StateReceiver adapterReceiver;

    public LinkClient(DriverApp app, TaggedHolder store) {
        this.store = store;
        this.context = app.getApplicationContext();
        this.bluetoothManager = this.context.getSystemService(BluetoothManager.class);
        HandlerThread thread = new HandlerThread("teal-link-client");
        // The thread has to be started before its looper is read, since getLooper returns null for
        // a thread that was never started.
        thread.start();
        this.handler = new Handler(thread.getLooper());
        MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(new LinkStatus());
        this.stateFlow = stateFlow;
        this.state = FlowKt.asStateFlow(stateFlow);
        this.scanTimeout = new DelayedTask(2, this);
        this.scanCallback = new ScanCallbackAdapter(this);
        this.connectTimeout = new DelayedTask(3, this);
        this.sessionTimeout = new DelayedTask(4, this);
        this.writeRetry = new DelayedTask(5, this);
        this.gattCallback = new GattCallback(this);
        this.adapterReceiver = new StateReceiver(0, this);
    }

    /**
     * Handles one scan result; nothing happens without credentials, a scan record, or service data
     * under the service UUID.
     */
    public static final void onScanResult(LinkClient client, ScanResult result) {
        SessionState credentials = client.credentials;
        if (credentials != null) {
            ScanRecord record = result.getScanRecord();
            if (record != null) {
                byte[] serviceData = record.getServiceData(new ParcelUuid(LinkUuids.SERVICE_UUID));
                if (serviceData != null) {
                    SessionState keys = (SessionState) credentials.primary;
                    long epochSeconds = System.currentTimeMillis() / 1000L;
                    byte[] secret = (byte[]) keys.secondary;
                    Long version = null;
                    // Service data: a 5-byte tag for a 10-minute window (current, previous or next), then a 4-byte masked version
                    if (serviceData.length == 9) {
                        byte[] tag = ArraysKt.copyOfRange(serviceData, 0, 5);
                        // The candidates are the current 600-second bucket and its two neighbours.
                        // At epochSeconds 1,000,000 the bucket is 1666, so 1666, 1665 and 1667 are
                        // tried, which accepts a peer whose clock is off by up to one window.
                        long bucket = Math.floorDiv(epochSeconds, 600L);
                        long[] buckets = new long[]{bucket, bucket - 1L, bucket + 1L};
                        int i = 0;

                        for(int count = buckets.length; i < count; ++i) {
                            long candidate = buckets[i];
                            // The expected tag is the first 5 bytes of the MAC over the label
                            // "tag" and the bucket written as 8 big-endian bytes.
                            byte[] expected = Arrays.copyOf(CryptoUtils.mac(secret, new byte[][]{CryptoUtils.toBytes("tag"), ByteBuffer.allocate(8).putLong(candidate).array()}), 5);
                            // MessageDigest.isEqual compares the whole arrays rather than stopping
                            // at the first differing byte; the first bucket that matches is used.
                            if (MessageDigest.isEqual(tag, expected)) {
                                // Bytes 5 to 8 of the service data, read big-endian.
                                int maskedInt = ByteBuffer.wrap(serviceData, 5, 4).getInt();
                                byte[] mixMask = CryptoUtils.mac(secret, new byte[][]{CryptoUtils.toBytes("version"), ByteBuffer.allocate(8).putLong(candidate).array()});
                                byte[] maskBytes = Arrays.copyOf(mixMask, 4);
                                int mask = ByteBuffer.wrap(maskBytes).getInt();
                                // The mask is the first 4 bytes of a second MAC over "version" and
                                // the same bucket. The XOR result is widened without its sign, so
                                // -1 becomes 4294967295.
                                version = ((long)(maskedInt ^ mask) & 0xffffffffL);
                                break;
                            }
                        }
                    } else {
                        // Any length other than 9 bytes leaves the version null, and the result is
                        // ignored.
                        version = null;
                    }

                    if (version != null) {
                        long advertised = version;
                        MutableStateFlow flow = client.stateFlow;
                        LinkStatus current = (LinkStatus) flow.getValue();
                        // Every recognised advertisement stamps the current time into the status,
                        // whether or not a connection follows.
                        flow.setValue(LinkStatus.copy(current, null, System.currentTimeMillis(), null, 5));
                        if (client.gatt == null && !client.rejected) {
                            // A missing route snapshot counts as version 0.
                            RouteSnapshot value = (RouteSnapshot) ((StateHolder) client.store.target).sessionRepository.routeSnapshot.getValue();
                            long storedVersion = value != null ? value.version : 0L;
                            // Only the low 32 bits of the stored version are compared, to match
                            // the 32-bit advertised value. A stored 0x100000003 equals an
                            // advertised 3, so no connection is made.
                            if (advertised != (storedVersion & 0xffffffffL) && SystemClock.elapsedRealtime() >= client.nextAttemptAt) {
                                BluetoothDevice peer = result.getDevice();
                                Handler h = client.handler;
                                // Set before the connection attempt, so finishSession$default logs
                                // and times a failed attempt against this session.
                                client.setState(LinkState.Connecting);
                                client.session = new LinkConnection(credentials);
                                Object opened;
                                try {
                                    // Direct connection (autoConnect false) over LE, preferring
                                    // the 1M PHY, with callbacks delivered on the client's
                                    // handler.
                                    opened = peer.connectGatt(client.context, false, client.gattCallback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK, h);
                                } catch (Throwable e) {
                                    opened = kotlin.ResultKt.createFailure(e);
                                }

                                // A thrown exception and a null return both leave gatt null.
                                client.gatt = (BluetoothGatt)(opened instanceof kotlin.Result.Failure ? null : opened);
                                if (client.gatt == null) {
                                    // Mask 2 applies the backoff and keeps the given reason.
                                    finishSession$default(client, false, "connectGatt fall\u00f3", 2);
                                } else {
                                    // finishSession$default removes both timers again.
                                    h.postDelayed(client.connectTimeout, 10000L);
                                    h.postDelayed(client.sessionTimeout, 30000L);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Ends the current connection attempt or session. Mask bit 2 turns on backoff for a failure
     * and bit 4 replaces the reason with an empty string, so callers pass 6 for a bare failure
     * with backoff. It also works with no session or connection.
     */
    public static void finishSession$default(LinkClient client, boolean success, String reason, int mask) {
        boolean backoff = (mask & 2) != 0;
        if ((mask & 4) != 0) {
            reason = "";
        }

        MutableStateFlow flow = client.stateFlow;
        Handler h = client.handler;
        // All three timers are cancelled first so none of them fires against the cleared session.
        h.removeCallbacks(client.connectTimeout);
        h.removeCallbacks(client.sessionTimeout);
        h.removeCallbacks(client.writeRetry);
        LinkConnection current = client.session;
        if (current != null) {
            // The session age uses elapsedRealtime, the same clock as createdAt, and is only
            // logged.
            long millis = SystemClock.elapsedRealtime() - current.createdAt;
            String outcome = success ? "bien" : "falla";
            android.util.Log.d("TealLink", "fin de la sesi\u00f3n: " + outcome + " " + reason + ", " + millis + " ms");
        }

        BluetoothGatt gatt = client.gatt;
        if (gatt != null) {
            // disconnect and close are tried separately so that a failure in one does not skip the
            // other; their exceptions are swallowed.
            try {
                gatt.disconnect();
            } catch (Throwable e) {
                kotlin.ResultKt.createFailure(e);
            }

            try {
                gatt.close();
            } catch (Throwable e) {
                kotlin.ResultKt.createFailure(e);
            }
        }

        LinkConnection ended = client.session;
        // Read before the session is cleared. If the ended session's synced flag is set,
        // syncedAt is stamped with the current time; otherwise the previous value is kept.
        boolean synced = ended != null ? ended.synced : false;
        client.gatt = null;
        client.session = null;
        if (success) {
            client.backoffMillis = 0L;
            client.nextAttemptAt = 0L;
        } else if (backoff) {
            client.backoffMillis = RangesKt.coerceIn(client.backoffMillis * 2, 1000L, 10000L);
            client.nextAttemptAt = SystemClock.elapsedRealtime() + client.backoffMillis;
        }

        LinkStatus status = (LinkStatus) flow.getValue();
        // No credentials gives Stopped, rejection gives Rejected, and otherwise the client goes
        // back to Searching.
        LinkState next = client.credentials == null ? LinkState.Stopped : (client.rejected ? LinkState.Rejected : LinkState.Searching);
        Long syncedAt;
        if (synced) {
            syncedAt = System.currentTimeMillis();
        } else {
            syncedAt = ((LinkStatus) flow.getValue()).syncedAt;
        }

        flow.setValue(LinkStatus.copy(status, next, null, syncedAt, 2));
    }

    /**
     * Sends at most one packet per call. Calls for a busy or superseded session do nothing.
     */
    public final void pumpWrites(LinkConnection session) {
        // A session that is still writing, or is no longer the current one, returns at once.
        if (!session.writing && session == this.session) {
            ArrayDeque writeQueue = session.writeQueue;
            byte[] packet = (byte[]) (writeQueue.isEmpty() ? null : writeQueue.removeFirst());
            if (packet == null) {
                // An empty queue on a ready session schedules writeRetry 2 s later, replacing any
                // pending one. An empty queue on a session that is not yet ready does nothing.
                if (session.ready && session == this.session) {
                    Handler h = this.handler;
                    DelayedTask retry = this.writeRetry;
                    h.removeCallbacks(retry);
                    h.postDelayed(retry, 2000L);
                    return;
                }
            } else {
                BluetoothGatt gatt = this.gatt;
                if (gatt == null) {
                    return;
                }

                BluetoothGattCharacteristic write = session.characteristic;
                // A missing write characteristic ends the session as a failure with backoff.
                if (write == null) {
                    finishSession$default(this, false, null, 6);
                    return;
                }

                // Write type 2 is the default write with response, and 0 is the success status.
                // The writing flag then blocks further sends until it is cleared.
                if (gatt.writeCharacteristic(write, packet, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothStatusCodes.SUCCESS) {
                    session.writing = true;
                    return;
                }

                // Any status other than success ends the session the same way.
                finishSession$default(this, false, null, 6);
            }
        }
    }

    /**
     * Splits a message into packets that fit the connection's MTU, queues them all, advances the
     * message counter and starts sending.
     */
    public final void enqueueMessage(LinkConnection connection, byte[] message) {
        ArrayDeque queue = connection.writeQueue;
        // 3 bytes of each ATT packet go to the protocol header, and the chunk is capped at 512
        // bytes. An MTU of 23 gives 20-byte packets with 18 data bytes each.
        int chunkSize = Math.min(connection.mtu - 3, 512);
        int counter = connection.messageCounter;
        // Each packet carries a 2-byte header: message counter and first/last fragment flags
        int maxDataPerChunk = chunkSize - 2;
        // An MTU of 5 or less leaves no room for data, so the call throws.
        if (maxDataPerChunk <= 0) {
            throw new IllegalArgumentException("MTU demasiado chica");
        } else {
            // Ceiling division with a floor of one packet, so an empty message still sends a
            // header-only packet flagged both first and last (3). Example: 40 bytes at 18 per
            // chunk give 3 packets holding 18, 18 and 4 bytes, flagged 1, 0 and 2.
            int totalChunks = Math.max(1, (message.length + maxDataPerChunk - 1) / maxDataPerChunk);
            List packets = new ArrayList(totalChunks);
            int i = 0;

            while(i < totalChunks) {
                int start = i * maxDataPerChunk;
                int end = Math.min(message.length, start + maxDataPerChunk);
                int fragmentFlags = 0 | (i == 0 ? 1 : 0) | (i == totalChunks - 1 ? 2 : 0);
                byte[] packet = new byte[end + 2 - start];
                // Only the low byte of the counter is stored, which matches its wrap at 256.
                packet[0] = (byte)counter;
                packet[1] = (byte)fragmentFlags;
                ArraysKt.copyInto(message, packet, 2, start, end);
                packets.add(packet);
                ++i;
            }

            queue.addAll(packets);
            // The counter goes from 255 back to 0. Every packet of this message keeps the value
            // read before the increment.
            connection.messageCounter = connection.messageCounter + 1 & 255;
            // Sends at most the first packet now; the rest go out on later pumpWrites calls.
            this.pumpWrites(connection);
        }
    }

    public final void setState(LinkState state) {
        MutableStateFlow flow = this.stateFlow;
        LinkStatus current = (LinkStatus) flow.getValue();
        flow.setValue(LinkStatus.copy(current, state, null, null, 6));
    }

    /**
     * Does nothing without credentials or while already scanning. Each failure path reports its
     * cause through the state instead of throwing.
     */
    public final void startScan() {
        if (this.credentials != null && !this.scanning) {
            List required = CollectionsKt.listOf(new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"});
            if (!required.isEmpty()) {
                Iterator iterator = required.iterator();

                while(iterator.hasNext()) {
                    String permission = (String)iterator.next();
                    // The first missing permission sets NoPermission and returns, and scanning
                    // stays false, so a later call can try again.
                    if (this.context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        this.setState(LinkState.NoPermission);
                        return;
                    }
                }
            }

            // A missing manager or adapter, a disabled adapter, or no LE scanner all report
            // BluetoothOff.
            BluetoothAdapter adapter = this.bluetoothManager != null ? this.bluetoothManager.getAdapter() : null;
            if (adapter != null && adapter.isEnabled()) {
                BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                if (scanner == null) {
                    this.setState(LinkState.BluetoothOff);
                    return;
                }

                // Empty service data with an empty mask matches any payload under the service
                // UUID; onScanResult checks the length and the tag.
                List filters = CollectionsKt.listOf((new ScanFilter.Builder()).setServiceData(new ParcelUuid(LinkUuids.SERVICE_UUID), new byte[0], new byte[0]).build());
                // Low-latency mode, every matching advertisement reported, and no batching delay.
                ScanSettings settings = (new ScanSettings.Builder()).setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES).setReportDelay(0L).build();

                Object outcome;
                try {
                    scanner.startScan(filters, settings, this.scanCallback);
                    outcome = kotlin.Unit.INSTANCE;
                } catch (Throwable e) {
                    outcome = kotlin.ResultKt.createFailure(e);
                }

                // If starting the scanner throws, the state becomes Failed and scanning stays
                // false.
                if (outcome instanceof kotlin.Result.Failure) {
                    this.setState(LinkState.Failed);
                    return;
                }

                this.scanning = true;
                Handler h = this.handler;
                DelayedTask timeout = this.scanTimeout;
                // Any pending timeout is removed first, so only one is ever queued.
                h.removeCallbacks(timeout);
                h.postDelayed(timeout, 1500000L);
                // A running session keeps its own state; only an idle client shows Searching or
                // Rejected.
                if (this.session == null) {
                    this.setState(this.rejected ? LinkState.Rejected : LinkState.Searching);
                }

            } else {
                this.setState(LinkState.BluetoothOff);
            }
        }
    }

    /**
     * Scans again with the stored credentials, as after a permission grant or a return to the app.
     */
    public final void resume() {
        this.startScan();
    }

    /**
     * Cancels the scan timeout even when no scan is running. A failure to stop is swallowed, and
     * scanning is cleared in every case.
     */
    public final void stopScan() {
        this.handler.removeCallbacks(this.scanTimeout);
        if (this.scanning) {
            try {
                BluetoothManager bluetoothManager = this.bluetoothManager;
                if (bluetoothManager != null) {
                    BluetoothAdapter adapter = bluetoothManager.getAdapter();
                    if (adapter != null) {
                        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                        if (scanner != null) {
                            scanner.stopScan(this.scanCallback);
                        }
                    }
                }
            } catch (Throwable e) {
                kotlin.ResultKt.createFailure(e);
            }
        }

        this.scanning = false;
    }
}
