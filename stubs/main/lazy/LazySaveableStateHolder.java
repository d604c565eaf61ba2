package lazy;

import androidx.collection.MutableScatterSet;

import java.util.Map;

/** Stand-in for foundation's package-private LazySaveableStateHolder, used by EffectFactory kinds 16 and 17. */
public final class LazySaveableStateHolder {
    public final Object registry;
    public final Map restored;
    public final Object holder;
    public final MutableScatterSet previouslyComposedKeys = new MutableScatterSet();

    public LazySaveableStateHolder(Object registry, Map restored, Object holder) {
        this.registry = registry;
        this.restored = restored;
        this.holder = holder;
    }
}
