package rss;

/** Stands in for ZXing's package-private CurrentParsingState (rss.expanded.decoders): position ({@code b_3}) and encoding ({@code c}: 1 numeric, 2 alpha, 3 ISO/IEC 646). */
public final class CurrentParsingState {
    public int b_3;
    public int c = 1;
}
