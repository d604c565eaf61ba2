package config;

/** Stand-in for an unidentified library's standard presets, read by TaggedHolder kind 29. */
public final class Presets {
    public static final Object standard = new Object();
}
