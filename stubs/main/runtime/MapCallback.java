package runtime;

/** Stand-in for a Compose runtime handle that SwitchLambda kind 2 releases (library code nothing in the app runs). */
public interface MapCallback {
    void release();
}
