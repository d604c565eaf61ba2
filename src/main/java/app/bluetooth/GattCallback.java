package app.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import app.core.holder.MutableValueFlow;
import app.core.holder.ReadonlyValueFlow;
import app.core.holder.TaggedHolder;
import app.pairing.PairingManager;
import app.pairing.UnpairReason;
import app.services.ServiceLocator;
import m5.j_2;

import java.nio.ByteBuffer;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;

/** Callback GATT: MTU, descubrimiento de servicios, notificaciones y protocolo de sesión. */
public final class GattCallback extends BluetoothGattCallback {
    public final NodalLinkClient link;

    public GattCallback(NodalLinkClient link) {
        this.link = link;
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        j_2.e("g", gatt);
        j_2.e("characteristic", characteristic);
        j_2.e("value", value);
        LinkConnection conn = this.link.session;
        // Notifications from other characteristics, or with no session, are ignored.
        if (conn != null && j_2.a(characteristic.getUuid(), LinkUuids.NOTIFY_CHARACTERISTIC)) {
            DelayedTask r = this.link.writeRetry;
            Handler handler = this.link.handler;
            // Con la sesión ya sincronizada, cada notificación reinicia el temporizador.
            if (conn.ready && conn == this.link.session) {
                handler.removeCallbacks(r);
                handler.postDelayed(r, 2000L);
            }
            byte[] v = null;
            try {
                v = conn.state.reassemble(value);
            } catch (LinkException e) {
                NodalLinkClient.finishConnection(this.link, false, (String) null, 6);
                return;
            }
            // A null result means the message is still incomplete, so wait for more fragments.
            if (v == null) {
                return;
            }
            TaggedHolder cache = this.link.store;
            ServiceLocator services = (ServiceLocator) cache.target;
            // An empty message has no type byte, so it ends the connection.
            if (v.length == 0) {
                NodalLinkClient.finishConnection(this.link, false, (String) null, 6);
                return;
            }
            try {
                AesGcmChannel channel = conn.session;
                // Before a channel exists, only type 2 (the handshake reply) or Byte.MAX_VALUE is
                // accepted. Anything else is a protocol error.
                if (channel == null) {
                    byte type = v[0];
                    if (type == (byte) 2) {
                        SessionState state = conn.listener;
                        if (state == null) {
                            throw new LinkException("respuesta sin saludo");
                        }
                        y4.h_2 handshakeResult = state.performHandshake(v);
                        byte[] reply = (byte[]) handshakeResult.d;
                        AesGcmChannel newChannel = (AesGcmChannel) handshakeResult.e;
                        // The channel is installed before the reply is written, so later
                        // notifications take the decrypt path.
                        conn.listener = null;
                        conn.session = newChannel;
                        this.link.setState(LinkState.Syncing);
                        this.link.writeData(conn, reply);
                        RouteSnapshot snapshot = (RouteSnapshot) ((ReadonlyValueFlow) ((PairingManager) services.pairing).routeSnapshot).flow.getValue();
                        // The request carries the local snapshot version as an 8-byte big-endian
                        // long, or 0 when there is no snapshot. For example, version 5 becomes 00
                        // 00 00 00 00 00 00 05.
                        byte[] request = newChannel.encrypt((byte) 16, ByteBuffer.allocate(8).putLong(snapshot != null ? snapshot.version : 0L).array());
                        this.link.writeData(conn, request);
                        return;
                    }
                    if (type == Byte.MAX_VALUE) {
                        NodalLinkClient.finishConnection(this.link, false, (String) null, 6);
                        return;
                    }
                    throw new LinkException("mensaje inesperado");
                }
                y4.h_2 message = channel.decrypt(v);
                byte messageType = ((Number) message.d).byteValue();
                byte[] payload = (byte[]) message.e;
                // Type 17 carries state. Type 18 ends with "sin cambios", 32 ends and unpairs as
                // Unpaired, and 33 marks the link rejected and unpairs as Rejected.
                if (messageType != 17) {
                    if (messageType != 18) {
                        if (messageType != 32) {
                            if (messageType == 33) {
                                this.link.rejected = true;
                                NodalLinkClient.finishConnection(this.link, false, (String) null, 4);
                                ((PairingManager) services.pairing).unpair(UnpairReason.Rejected);
                                return;
                            }
                            throw new LinkException("mensaje inesperado");
                        }
                        NodalLinkClient.finishConnection(this.link, true, (String) null, 4);
                        ((PairingManager) services.pairing).unpair(UnpairReason.Unpaired);
                        return;
                    }
                    conn.scanning = true;
                    NodalLinkClient.finishConnection(this.link, true, "sin cambios", 2);
                    return;
                }
                // A null version means the payload was not accepted and is treated as a protocol
                // error.
                Long version = cache.handlePayload(payload);
                if (version == null) {
                    throw new LinkException("estado inválido");
                }
                long stateVersion = version;
                Log.d("NodalLink", "estado v" + stateVersion + " (" + payload.length + " bytes) a los " + (SystemClock.elapsedRealtime() - conn.createdAt) + " ms");
                // These flags are set only after a state has been applied. `ready` enables the
                // timer reset on later notifications, and `scanning` is passed to finishConnection
                // on disconnect.
                conn.scanning = true;
                conn.ready = true;
                MutableValueFlow stateFlow = this.link.stateFlow;
                LinkStatus status = LinkStatus.copy((LinkStatus) stateFlow.getValue(), null, null, System.currentTimeMillis(), 3);
                stateFlow.getClass();
                stateFlow.updateState(null, status);
                byte[] protocolBytes = LinkConstants.PROTOCOL_BYTES;
                // The acknowledgement (type 19) echoes the applied version in the same 8-byte
                // format.
                this.link.writeData(conn, channel.encrypt((byte) 19, ByteBuffer.allocate(8).putLong(stateVersion).array()));
            } catch (LinkException e2) {
                // Every protocol error ends the connection with its message prefixed by
                // "protocolo: ".
                NodalLinkClient.finishConnection(this.link, false, "protocolo: " + e2.getMessage(), 2);
            }
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        j_2.e("g", gatt);
        j_2.e("characteristic", characteristic);
        LinkConnection conn = this.link.session;
        if (conn == null) {
            return;
        }
        // `closing` is cleared on every write callback, whether it succeeded or failed.
        conn.closing = false;
        if (status == 0) {
            this.link.onWriteComplete(conn);
        } else {
            NodalLinkClient.finishConnection(this.link, false, (String) null, 6);
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        j_2.e("g", gatt);
        // Callbacks from a gatt other than the current one only close that gatt.
        if (gatt != this.link.gatt) {
            try {
                gatt.close();
                return;
            } catch (Throwable e) {
                y4.a_2.b(e);
                return;
            }
        }
        // Only a successful transition to connected (state 2, status 0) continues. It cancels the
        // connect timeout and asks for MTU 517, and service discovery then follows from
        // onMtuChanged.
        if (newState == 2 && status == 0) {
            this.link.handler.removeCallbacks(this.link.connectTimeout);
            if (!gatt.requestMtu(517)) {
                NodalLinkClient.finishConnection(this.link, false, "requestMtu falló", 2);
                return;
            }
            return;
        }
        LinkConnection conn = this.link.session;
        // Any other transition ends the connection, passing whether the session had reached
        // `scanning`.
        NodalLinkClient.finishConnection(this.link, conn != null && conn.scanning, "desconectado (estado " + newState + ", código " + status + ")", 2);
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Checked exceptions from KeyPairGenerator are rethrown unchecked through rethrow.
        try {
            j_2.e("g", gatt);
            j_2.e("descriptor", descriptor);
            LinkConnection conn = this.link.session;
            if (conn == null) {
                return;
            }
            if (status == 0) {
                // Notifications are now enabled. High connection priority (1) is requested before
                // the hello is sent.
                gatt.requestConnectionPriority(1);
                SessionState pairing = conn.config;
                SessionState config = (SessionState) pairing.primary;
                byte[] firstToken = (byte[]) pairing.tertiary;
                byte[] secondToken = (byte[]) pairing.secondary;
                SessionState handshake = new SessionState();
                handshake.primary = config;
                // Both tokens must be exactly 16 bytes, because the hello layout is fixed.
                if (firstToken.length != 16 || secondToken.length != 16) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                byte[] protocolBytes = LinkConstants.PROTOCOL_BYTES;
                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC");
                keyPairGenerator.initialize(new ECGenParameterSpec("secp256r1"));
                KeyPair keyPair = keyPairGenerator.generateKeyPair();
                j_2.d("generateKeyPair(...)", keyPair);
                handshake.secondary = keyPair;
                conn.listener = handshake;
                byte[] encoded = ((KeyPair) handshake.secondary).getPublic().getEncoded();
                // Saludo: 1, 1, dos tokens de 16 bytes, 32 bytes aleatorios, largo y clave pública.
                ByteBuffer buffer = ByteBuffer.allocate(encoded.length + 67).put((byte) 1).put((byte) 1).put(firstToken).put(secondToken);
                byte[] nonce = new byte[32];
                CryptoUtils.RANDOM.nextBytes(nonce);
                byte[] hello = buffer.put(nonce).put((byte) encoded.length).put(encoded).array();
                handshake.tertiary = hello;
                j_2.b(hello);
                this.link.writeData(conn, hello);
                return;
            }
            NodalLinkClient.finishConnection(this.link, false, (String) null, 6);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        j_2.e("g", gatt);
        LinkConnection conn = this.link.session;
        if (conn != null) {
            // When negotiation fails, the default ATT MTU of 23 is used.
            int i = 23;
            if (status == 0) {
                i = mtu;
            }
            conn.mtu = i;
            if (!gatt.discoverServices()) {
                NodalLinkClient.finishConnection(this.link, false, (String) null, 6);
            }
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        j_2.e("g", gatt);
        LinkConnection conn = this.link.session;
        if (conn != null) {
            BluetoothGattService service = gatt.getService(LinkUuids.SERVICE);
            BluetoothGattCharacteristic characteristic = service != null ? service.getCharacteristic(LinkUuids.WRITE_CHARACTERISTIC) : null;
            BluetoothGattCharacteristic characteristic2 = service != null ? service.getCharacteristic(LinkUuids.NOTIFY_CHARACTERISTIC) : null;
            BluetoothGattDescriptor descriptor = characteristic2 != null ? characteristic2.getDescriptor(LinkUuids.CCC_DESCRIPTOR) : null;
            // The service, both characteristics and the notify descriptor are all required, and
            // the discovery status must be 0.
            if (status != 0 || characteristic == null || characteristic2 == null || descriptor == null) {
                NodalLinkClient.finishConnection(this.link, false, (String) null, 6);
                return;
            }
            conn.characteristic = characteristic;
            gatt.setCharacteristicNotification(characteristic2, true);
            // A non-zero return means the descriptor write was not started, so onDescriptorWrite
            // will not drive the hello.
            if (gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) != 0) {
                NodalLinkClient.finishConnection(this.link, false, (String) null, 6);
            }
        }
    }

    // Relanza cualquier Throwable sin declararlo.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
