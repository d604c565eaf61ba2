package cache;

import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for an unidentified library's time-bounded cache (TaggedHolder kind 19); nothing in the app builds it. */
public final class ExpiringCache {
    public final Object clock;
    public final ConcurrentHashMap entries = new ConcurrentHashMap();

    public ExpiringCache(Object clock) {
        this.clock = clock;
    }
}
