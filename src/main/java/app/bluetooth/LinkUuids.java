/*
 * Holds fixed UUIDs for the link's GATT service, its two characteristics and the client
 * configuration descriptor, all parsed once at class load.
 */
package app.bluetooth;

import java.util.UUID;

public abstract class LinkUuids {

    public static final UUID SERVICE_UUID;
    public static final UUID FIRST_CHARACTERISTIC_UUID;
    public static final UUID SECOND_CHARACTERISTIC_UUID;
    public static final UUID CLIENT_CONFIG_UUID;

    static {
        // Also used as the service data key, both in the scan filter and when reading
        // advertisements.
        SERVICE_UUID = UUID.fromString("5f7c0e10-8a3d-4b6e-9c21-4d0b7a6e3f01");
        FIRST_CHARACTERISTIC_UUID = UUID.fromString("5f7c0e11-8a3d-4b6e-9c21-4d0b7a6e3f01");
        SECOND_CHARACTERISTIC_UUID = UUID.fromString("5f7c0e12-8a3d-4b6e-9c21-4d0b7a6e3f01");
        CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    }

}
