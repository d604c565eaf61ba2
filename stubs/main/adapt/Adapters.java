package adapt;

/** Stand-in for an unidentified library's default adapter configuration, read by TaggedHolder. */
public final class Adapters {
    public static final Object standard = new Object();
}
