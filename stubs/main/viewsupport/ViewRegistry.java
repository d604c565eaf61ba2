// Stands in for androidx.core ViewCompat's private per-view map as the R8-merged app/cache/UnregisterTask.java
// (kind 4) reads it. Only the member that file uses.
package viewsupport;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static final WeakHashMap views = new WeakHashMap();

    private ViewRegistry() {
    }
}
