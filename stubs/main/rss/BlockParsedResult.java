package rss;

/** Stands in for ZXing's package-private BlockParsedResult (rss.expanded.decoders): finished ({@code d}) and its information ({@code e}). */
public final class BlockParsedResult {
    public final boolean d;
    public final rss.DecodedInformation e;

    public BlockParsedResult(rss.DecodedInformation e, boolean d) {
        this.e = e;
        this.d = d;
    }
}
