/*
 * Drives one BLE session through the Android GATT callbacks in a fixed order. A successful connect
 * requests a larger MTU, the MTU result starts service discovery, discovery enables notifications
 * on the second characteristic, and the descriptor write queues a hello carrying a fresh P-256
 * public key. Notifications are then reassembled into messages: the first reply completes the
 * handshake into an AesGcmChannel, and later encrypted messages apply state, report no change or
 * unpair. Each callback reads the shared LinkClient session and ends it through finishSession when
 * a step fails.
 */
package app.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import app.core.holder.TaggedHolder;
import app.pairing.PairingManager;
import app.pairing.UnpairReason;
import app.core.holder.StateHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.nio.ByteBuffer;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;

/** Callback GATT: MTU, descubrimiento de servicios, notificaciones y protocolo de sesión. */
public final class GattCallback extends BluetoothGattCallback {
    /**
     * Shared client whose session, handler, gatt, store and state flow the callbacks read and
     * change; this callback keeps no other state of its own.
     */
    public final LinkClient link;

    public GattCallback(LinkClient link) {
        this.link = link;
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        Intrinsics.checkNotNullParameter(gatt, "g");
        Intrinsics.checkNotNullParameter(characteristic, "characteristic");
        Intrinsics.checkNotNullParameter(value, "value");
        // Notifications are dropped when no session exists or when they come from any
        // characteristic other than the second one.
        LinkConnection conn = this.link.session;
        if (conn != null && Intrinsics.areEqual(characteristic.getUuid(), LinkUuids.SECOND_CHARACTERISTIC_UUID)) {
            DelayedTask retry = this.link.writeRetry;
            Handler handler = this.link.handler;
            // Con la sesión ya sincronizada, cada notificación reinicia el temporizador.
            if (conn.ready && conn == this.link.session) {
                handler.removeCallbacks(retry);
                // Removing before posting leaves a single pending retry, due 2000 ms after the
                // latest notification.
                handler.postDelayed(retry, 2000L);
            }
            byte[] message = null;
            try {
                // Each notification is fed to the session's reassembler; a LinkException there
                // ends the session with no reason text.
                message = conn.state.reassemble(value);
            } catch (LinkException e) {
                LinkClient.finishSession$default(this.link, false, null, 6);
                return;
            }
            // On null the notification is consumed with nothing else done; only a complete message
            // goes on.
            if (message == null) {
                return;
            }
            TaggedHolder store = this.link.store;
            // The store's target is cast to StateHolder, and its sessionRepository is cast to
            // PairingManager below for the snapshot and for unpairing.
            StateHolder holder = (StateHolder) store.target;
            // An empty message ends the session here, before message[0] or decryption is reached.
            if (message.length == 0) {
                LinkClient.finishSession$default(this.link, false, null, 6);
                return;
            }
            try {
                AesGcmChannel channel = conn.channel;
                // With no channel yet, only the handshake reply is handled: type 2 completes it,
                // type 127 ends the session quietly, and any other type becomes a protocol error.
                if (channel == null) {
                    byte type = message[0];
                    if (type == 2) {
                        SessionState handshake = conn.handshake;
                        if (handshake == null) {
                            // This LinkException is caught at the end of the method and ends the
                            // session with the text "protocolo: respuesta sin saludo".
                            throw new LinkException("respuesta sin saludo");
                        }
                        // performHandshake returns the reply bytes to send and the new channel as
                        // a pair.
                        kotlin.Pair handshakeResult = handshake.performHandshake(message);
                        byte[] reply = (byte[]) handshakeResult.getFirst();
                        AesGcmChannel newChannel = (AesGcmChannel) handshakeResult.getSecond();
                        // Once the handshake is cleared and the channel installed, every later
                        // notification on this session takes the decrypt path.
                        conn.handshake = null;
                        conn.channel = newChannel;
                        this.link.setState(LinkState.Syncing);
                        // The plain handshake reply is queued ahead of the first encrypted
                        // message.
                        this.link.enqueueMessage(conn, reply);
                        RouteSnapshot snapshot = (RouteSnapshot) ((PairingManager) holder.sessionRepository).routeSnapshot.getValue();
                        // Type 16 carries the local snapshot version as an 8-byte big-endian long,
                        // or 0 when there is no snapshot. For example, version 5 gives the bytes
                        // 00 00 00 00 00 00 00 05.
                        byte[] request = newChannel.encrypt((byte) 16, ByteBuffer.allocate(8).putLong(snapshot != null ? snapshot.version : 0L).array());
                        this.link.enqueueMessage(conn, request);
                        return;
                    }
                    if (type == Byte.MAX_VALUE) {
                        LinkClient.finishSession$default(this.link, false, null, 6);
                        return;
                    }
                    throw new LinkException("mensaje inesperado");
                }
                kotlin.Pair decrypted = channel.decrypt(message);
                byte messageType = ((Number) decrypted.getFirst()).byteValue();
                byte[] payload = (byte[]) decrypted.getSecond();
                // Encrypted types: 17 applies a state, 18 reports no change, 32 unpairs, 33 marks
                // a rejection. Any other type is a protocol error.
                if (messageType != 17) {
                    if (messageType != 18) {
                        if (messageType != 32) {
                            if (messageType == 33) {
                                // rejected is set before the session ends, and the pairing is then
                                // dropped with reason Rejected.
                                this.link.rejected = true;
                                LinkClient.finishSession$default(this.link, false, null, 4);
                                ((PairingManager) holder.sessionRepository).unpair(UnpairReason.Rejected);
                                return;
                            }
                            throw new LinkException("mensaje inesperado");
                        }
                        // Type 32 ends the session as synced, then drops the pairing with reason
                        // Unpaired.
                        LinkClient.finishSession$default(this.link, true, null, 4);
                        ((PairingManager) holder.sessionRepository).unpair(UnpairReason.Unpaired);
                        return;
                    }
                    // Type 18 changes no local state but still counts as synced, and the session
                    // ends with the reason "sin cambios".
                    conn.synced = true;
                    LinkClient.finishSession$default(this.link, true, "sin cambios", 2);
                    return;
                }
                // applyPayload returns the version of the applied state; null is treated as an
                // invalid state and fails as a protocol error.
                Long version = store.applyPayload(payload);
                if (version == null) {
                    throw new LinkException("estado inválido");
                }
                long stateVersion = version;
                // The elapsed time uses elapsedRealtime, the monotonic clock that createdAt is
                // compared against.
                Log.d("NodalLink", "estado v" + stateVersion + " (" + payload.length + " bytes) a los " + (SystemClock.elapsedRealtime() - conn.createdAt) + " ms");
                // These flags are set only after a state has been applied. `ready` enables the
                // timer reset on later notifications, and `synced` is passed to finishSession
                // on disconnect.
                conn.synced = true;
                conn.ready = true;
                MutableStateFlow stateFlow = this.link.stateFlow;
                // The status copy gets the current wall-clock time, and the flow is set to it so
                // observers see when state last arrived.
                LinkStatus status = LinkStatus.copy((LinkStatus) stateFlow.getValue(), null, null, System.currentTimeMillis(), 3);
                stateFlow.getClass();
                stateFlow.setValue(status);
                byte[] protocolBytes = LinkConstants.SESSION_LABEL;
                // Type 19 acknowledges with the version just applied, in the same 8-byte
                // big-endian form as the type 16 request.
                this.link.enqueueMessage(conn, channel.encrypt((byte) 19, ByteBuffer.allocate(8).putLong(stateVersion).array()));
            } catch (LinkException e2) {
                // Protocol errors end the session as not synced, with the exception message after
                // the prefix "protocolo: ".
                LinkClient.finishSession$default(this.link, false, "protocolo: " + e2.getMessage(), 2);
            }
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Intrinsics.checkNotNullParameter(gatt, "g");
        Intrinsics.checkNotNullParameter(characteristic, "characteristic");
        LinkConnection conn = this.link.session;
        // Write results that arrive with no session are ignored.
        if (conn == null) {
            return;
        }
        // `writing` is cleared on every write callback, whether it succeeded or failed.
        conn.writing = false;
        // On success pumpWrites continues with the queued data. A failed write ends the session.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            this.link.pumpWrites(conn);
        } else {
            LinkClient.finishSession$default(this.link, false, null, 6);
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Intrinsics.checkNotNullParameter(gatt, "g");
        // A callback from a gatt other than the client's current one is stale: that gatt is closed
        // and the event ignored, and any failure while closing is captured and discarded.
        if (gatt != this.link.gatt) {
            try {
                gatt.close();
                return;
            } catch (Throwable e) {
                kotlin.ResultKt.createFailure(e);
                return;
            }
        }
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            // Once connected, the connect timeout is cancelled and setup continues in
            // onMtuChanged.
            this.link.handler.removeCallbacks(this.link.connectTimeout);
            // requestMtu returns false when the request could not be started, so the session ends
            // with that reason.
            if (!gatt.requestMtu(517)) {
                LinkClient.finishSession$default(this.link, false, "requestMtu falló", 2);
                return;
            }
            return;
        }
        LinkConnection conn = this.link.session;
        // Any other transition ends the connection, passing whether the session had reached
        // `synced`.
        LinkClient.finishSession$default(this.link, conn != null && conn.synced, "desconectado (estado " + newState + ", código " + status + ")", 2);
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // The whole body sits in a catch that rethrows through rethrow. This lets checked
        // key-generation exceptions and the token-length failure leave the callback without being
        // declared.
        try {
            Intrinsics.checkNotNullParameter(gatt, "g");
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            LinkConnection conn = this.link.session;
            if (conn == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                // The credentials hold the keys in primary and two tokens. tertiary is written
                // into the hello first and secondary second.
                SessionState credentials = conn.credentials;
                SessionState keys = (SessionState) credentials.primary;
                byte[] firstToken = (byte[]) credentials.tertiary;
                byte[] secondToken = (byte[]) credentials.secondary;
                // The handshake keeps the credential keys in primary, the fresh key pair in
                // secondary and the sent hello in tertiary.
                SessionState handshake = new SessionState();
                handshake.primary = keys;
                if (firstToken.length != 16 || secondToken.length != 16) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                byte[] protocolBytes = LinkConstants.SESSION_LABEL;
                // A new secp256r1 key pair is generated for every descriptor-write success, so
                // each session uses a fresh key.
                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
                keyPairGenerator.initialize(new ECGenParameterSpec("secp256r1"));
                KeyPair keyPair = keyPairGenerator.generateKeyPair();
                Intrinsics.checkNotNullExpressionValue(keyPair, "generateKeyPair(...)");
                handshake.secondary = keyPair;
                // conn.handshake is set before the hello is queued, so a type 2 reply handled in
                // onCharacteristicChanged can find it.
                conn.handshake = handshake;
                byte[] encoded = ((KeyPair) handshake.secondary).getPublic().getEncoded();
                // Saludo: 1, 1, dos tokens de 16 bytes, 32 bytes aleatorios, largo y clave pública.
                ByteBuffer buffer = ByteBuffer.allocate(encoded.length + 67).put((byte) 1).put((byte) 1).put(firstToken).put(secondToken);
                // The fixed part is 67 bytes: 1 + 1 + 16 + 16 + 32 + 1. A 91-byte encoded key
                // gives a 158-byte hello.
                byte[] nonce = new byte[32];
                CryptoUtils.RANDOM.nextBytes(nonce);
                byte[] hello = buffer.put(nonce).put((byte) encoded.length).put(encoded).array();
                // The exact hello bytes are kept on the handshake state.
                handshake.tertiary = hello;
                Intrinsics.checkNotNull(hello);
                this.link.enqueueMessage(conn, hello);
                return;
            }
            // A failed descriptor write means notifications are not enabled, so the session ends.
            LinkClient.finishSession$default(this.link, false, null, 6);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        Intrinsics.checkNotNullParameter(gatt, "g");
        LinkConnection conn = this.link.session;
        if (conn != null) {
            // 23 is the default ATT MTU of the Bluetooth LE standard and is used when negotiation
            // failed; otherwise the agreed MTU is stored on the connection.
            int attMtu = 23;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                attMtu = mtu;
            }
            conn.mtu = attMtu;
            // discoverServices returns false when discovery could not start, which ends the
            // session.
            if (!gatt.discoverServices()) {
                LinkClient.finishSession$default(this.link, false, null, 6);
            }
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        Intrinsics.checkNotNullParameter(gatt, "g");
        LinkConnection conn = this.link.session;
        if (conn != null) {
            // The service must expose both characteristics and the second one's client-config
            // descriptor. Any missing piece, or a failed discovery, ends the session.
            BluetoothGattService service = gatt.getService(LinkUuids.SERVICE_UUID);
            BluetoothGattCharacteristic characteristic = service != null ? service.getCharacteristic(LinkUuids.FIRST_CHARACTERISTIC_UUID) : null;
            BluetoothGattCharacteristic characteristic2 = service != null ? service.getCharacteristic(LinkUuids.SECOND_CHARACTERISTIC_UUID) : null;
            BluetoothGattDescriptor descriptor = characteristic2 != null ? characteristic2.getDescriptor(LinkUuids.CLIENT_CONFIG_UUID) : null;
            if (status != BluetoothGatt.GATT_SUCCESS || characteristic == null || characteristic2 == null || descriptor == null) {
                LinkClient.finishSession$default(this.link, false, null, 6);
                return;
            }
            // The first characteristic is kept on the connection, and notifications are enabled on
            // the second.
            conn.characteristic = characteristic;
            gatt.setCharacteristicNotification(characteristic2, true);
            // Notifications need both the local setCharacteristicNotification and the remote
            // descriptor write. The write's result continues in onDescriptorWrite.
            if (gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) != BluetoothStatusCodes.SUCCESS) {
                LinkClient.finishSession$default(this.link, false, null, 6);
            }
        }
    }

    // Relanza cualquier Throwable sin declararlo.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, this cast is not checked at run time and the original throwable
        // propagates unchanged. The RuntimeException return type lets callers write throw
        // rethrow(th).
        throw (T) thrown;
    }
}
