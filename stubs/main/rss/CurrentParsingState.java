package rss;

/** Stands in for ZXing's package-private CurrentParsingState (rss.expanded.decoders): position and encoding (1 numeric, 2 alpha, 3 ISO/IEC 646). */
public final class CurrentParsingState {
    public int position;
    public int encoding = 1;
}
