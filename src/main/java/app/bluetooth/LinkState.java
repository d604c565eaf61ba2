package app.bluetooth;

/** The states a link can be in. */
public enum LinkState
{
    /**
     * A LinkStatus built without arguments starts in Stopped.
     */
    Stopped, NoPermission, BluetoothOff, Searching, Connecting, Syncing,
    Rejected, Failed
}
