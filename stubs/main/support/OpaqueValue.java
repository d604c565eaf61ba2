package support;

/** Stands in for the unidentified library object that SessionState's default kind keeps. */
public final class OpaqueValue {
    public final int kind;

    public OpaqueValue(int kind) {
        this.kind = kind;
    }
}
