/*
 * Holds three fixed byte labels, built once with CryptoUtils.toBytes and shared by the link code.
 */
package app.bluetooth;

public abstract class LinkConstants {

    public static final byte[] SESSION_LABEL = CryptoUtils.toBytes("teal-link/v1/session");

    public static final byte[] V_LABEL = CryptoUtils.toBytes("V");

    public static final byte[] D_LABEL = CryptoUtils.toBytes("D");
}
