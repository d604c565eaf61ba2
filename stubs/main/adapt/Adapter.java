package adapt;

import input.Source;

/** Stand-in for an unidentified library adapter (R8 merged into TaggedHolder's Source constructor); nothing in the app builds it. */
public final class Adapter {
    public final Object config;
    public final Source source;

    public Adapter(Object config, Source source) {
        this.config = config;
        this.source = source;
    }
}
