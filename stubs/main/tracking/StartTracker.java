// Stands in for the started flag of the library observer whose LifecycleEventObserver R8 merged into
// app/cache/MapLifecycleObserver.java (default kind; its origin isn't known and nothing builds it). Only the member
// that file uses.
package tracking;

public final class StartTracker {
    public boolean started;
}
