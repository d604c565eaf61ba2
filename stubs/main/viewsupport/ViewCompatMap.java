package viewsupport;

import java.util.WeakHashMap;

/** Stand-in for androidx.core ViewCompat's private view map, read (for class init) by EffectFactory kind 15. */
public final class ViewCompatMap {
    public static final WeakHashMap a = new WeakHashMap();
}
