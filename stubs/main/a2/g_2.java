package a2;

/** Stands in for the unidentified library object that SessionState's default kind keeps. */
public final class g_2 {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }
}
