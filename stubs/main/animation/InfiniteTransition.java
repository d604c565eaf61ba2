package animation;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for animation-core's InfiniteTransition internals (its private animation list), used by EffectFactory kinds 6 and 7. */
public final class InfiniteTransition {
    public final List g = new ArrayList();
}
