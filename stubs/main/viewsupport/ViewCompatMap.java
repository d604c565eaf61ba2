// Stands in for androidx.core ViewCompat's private per-view map as the R8-merged app/cache/EffectFactory.java (kind 15)
// and app/cache/UnregisterTask.java (kind 4) read it (for class init). Only the member those files use.
package viewsupport;

import java.util.WeakHashMap;

public final class ViewCompatMap {
    public static final WeakHashMap views = new WeakHashMap();

    private ViewCompatMap() {
    }
}
