package node;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Compose UI's currentValueOf(CompositionLocal) on a modifier node, as TaggedHolder.color calls it. */
public final class Nodes {
    public static final Map values = new HashMap();

    public static Object currentValueOf(Object node, Object key) {
        return values.get(key);
    }
}
