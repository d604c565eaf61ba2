package clock;

/** Stand-in for an unidentified library's system clock, read by TaggedHolder kind 19. */
public final class Clocks {
    public static final Object system = new Object();
}
