package pointer;

import collection.LongMap;

/** Stand-in for Compose UI's InternalPointerEvent over the stand-in change map, returned by TaggedHolder.produce. */
public final class Event {
    public final LongMap changes;
    public final Object source;

    public Event(LongMap changes, Object source) {
        this.changes = changes;
        this.source = source;
    }
}
